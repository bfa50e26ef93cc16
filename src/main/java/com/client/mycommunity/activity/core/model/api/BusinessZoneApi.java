/*
 * Declares the business-zone endpoints for Retrofit. Three paged listings take a page number and a
 * keyword and return commodities, recruitments or housekeeping posts. Recruitment posts are
 * created with form fields. Housekeeping posts are created as multipart so an image can be
 * attached.
 */
package com.client.mycommunity.activity.core.model.api;

import com.client.mycommunity.activity.core.model.bean.Commodity;
import com.client.mycommunity.activity.core.model.bean.Housekeeping;
import com.client.mycommunity.activity.core.model.bean.Recruitment;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.StringRequestBody;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;

public interface BusinessZoneApi {
    /**
     * Each listing takes curr_page and keyword, so a caller pages a search by raising curr_page
     * while keeping the same keyword.
     */
    @FormUrlEncoded
    @POST("store/storeIndex/")
    Call<Result<List<Commodity>>> getCommodities(@Field("curr_page") int curr_page, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("store/recruitmentIndex/")
    Call<Result<List<Recruitment>>> getRecruitments(@Field("curr_page") int curr_page, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("store/housekeepingIndex")
    Call<Result<List<Housekeeping>>> gethousekeepings(@Field("curr_page") int curr_page, @Field("keyword") String keyword);

    /**
     * Form-encoded, so number_of_people is sent as the decimal text of the int.
     */
    @FormUrlEncoded
    @POST("Store/create")
    Call<Result<Void>> createRecruitment(@Field("user_login") String user_login, @Field("token") String token,
                                         @Field("post_title") String post_title, @Field("post_content") String post_content,
                                         @Field("post_excerpt") String post_excerpt, @Field("education_background") String education_background, @Field("number_of_people") int number_of_people,
                                         @Field("contact") String contact);

    /**
     * Carries the same fields as createRecruitment, but as text parts plus one image part.
     * number_of_people must therefore arrive already converted to a StringRequestBody.
     */
    @Multipart
    @POST("Store/createHouseKeeping")
    Call<Result<Void>> createHousekeeping(@Part("user_login") StringRequestBody user_login, @Part("token") StringRequestBody token,
                                         @Part("post_title") StringRequestBody post_title, @Part("post_content") StringRequestBody post_content,
                                         @Part("post_excerpt") StringRequestBody post_excerpt, @Part("education_background") StringRequestBody education_background, @Part("number_of_people") StringRequestBody number_of_people,
                                         @Part("contact") StringRequestBody contact, @Part("image")RequestBody image);

}
