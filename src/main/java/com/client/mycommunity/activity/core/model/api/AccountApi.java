/*
 * Declares the account, community, friend, profile and complaint endpoints as a Retrofit
 * interface, whose implementation comes from HttpEngine.create as in ComplaintModel. Each method
 * returns an unsent Call whose body is parsed into a Result wrapper. Most endpoints post
 * form-encoded fields. submitComplaint sends multipart parts instead, and getConversationItem uses
 * a GET query.
 */
package com.client.mycommunity.activity.core.model.api;

import com.client.mycommunity.activity.core.account.AccountFields;
import com.client.mycommunity.activity.core.account.Friend;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.bean.ApplicationMessage;
import com.client.mycommunity.activity.core.model.bean.Circle;
import com.client.mycommunity.activity.core.model.bean.Community;
import com.client.mycommunity.activity.core.model.bean.CommunityUserItem;
import com.client.mycommunity.activity.core.model.bean.ConversationItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.StringRequestBody;
import com.squareup.okhttp.RequestBody;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Query;

public interface AccountApi {
    /**
     * The phone argument goes out under the form key username.
     */
    @FormUrlEncoded
    @POST("session/create")
    Call<Result<User>> login(@Field("username") String phone, @Field("token") String token, @Field("password") String password, @Field("mac") String mac);

    @FormUrlEncoded
    @POST("captcha/create")
    Call<Result<Void>> captchaRequest(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("user/create")
    Call<Result<User>> register(@Field("phone") String phone, @Field("name") String name,
                                                      @Field("password") String password, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("user/update")
    Call<Result<Void>> ResetPassword(@Field("phone") String phone, @Field("captcha") String captcha, @Field("password") String password);

    /**
     * Pages through a community's users by page number and page size.
     */
    @FormUrlEncoded
    @POST("User/getAllUsers")
    Call<Result<List<CommunityUserItem>>> getCommunityUsers(@Field("id") String communityID, @Field("token") String token, @Field("page") int page, @Field("size") int size);

    @FormUrlEncoded
    @POST("Community/getAllSubCommunity")
    Call<Result<List<Community>>> getAllCommunity(@Field("user_login") String user_login);

    /**
     * Posts to the same path with the same four fields as getCommunityUsers, but parses the list
     * as Circle items.
     */
    @FormUrlEncoded
    @POST("User/getAllUsers")
    Call<Result<List<Circle>>> getCircles(@Field("id") String id, @Field("token") String token, @Field("page") int currPage, @Field("size") int size);

    /**
     * Paging here uses the key currPage rather than page.
     */
    @FormUrlEncoded
    @POST("User/search")
    Call<Result<List<CommunityUserItem>>> searchUsers(@Field("nickname") String userName, @Field("communityName") String communityName, @Field("currPage") int currPage, @Field("size") int size);

    /**
     * agreeStatus should be one of the Agree constants, 1 or 2.
     */
    @FormUrlEncoded
    @POST("Friends/agreeFriendApplication")
    Call<Result<List<Integer>>> agreeFriendApplication(@Field("user_login") String user_login, @Field("friendId") String friendId, @Field("agree") @Agree int agreeStatus);

    @FormUrlEncoded
    @POST("Friends/addFriend")
    Call<Result<Integer>> addFriend(@Field("friendId") long friendId, @Field("message") String message, @Field("user_login") String user_login);

    @Deprecated
    @FormUrlEncoded
    @POST("Friends/searchUser")
    Call<Result<List<Friend>>> searchFriends(@Field("nickname") String nickname, @Field("start") int start, @Field("end") int end);

    /**
     * Pages applications by start offset and limit rather than by page number.
     */
    @FormUrlEncoded
    @POST("Friends/getApplications")
    Call<Result<List<ApplicationMessage>>> getApplications(@Field("user_login") String user_login, @Field("start") int start, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("Friends/getFriends")
    Call<Result<List<Friend>>> getFriends(@Field("user_login") String user_login);

    /**
     * SOURCE retention keeps this annotation out of the class files, so it only guides tooling and
     * does not check values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Agree {
        int Agree = 1;
        int Refuse = 2;
    }

    /**
     * Sends user_login as a URL query parameter on a GET instead of a form field.
     */
    @GET("User/detail")
    Call<Result<ConversationItem>> getConversationItem(@Query("user_login") String user_login);

    /**
     * The image goes in as text in the pic_data field, and the response carries a string.
     */
    @FormUrlEncoded
    @POST("User/updateAvatar")
    Call<Result<String>> updateAvatar(@Field("id") String id, @Field("pic_data") String data);

    /**
     * The images map supplies one part per entry, and its keys become the part names, which
     * ComplaintModel fills with image and filename text.
     */
    @Multipart
    @POST("complaint/add")
    Call<Result> submitComplaint(@Part("user_login") StringRequestBody user_login,@Part("token") StringRequestBody token,
                                 @Part("content") StringRequestBody content, @PartMap Map<String,RequestBody> images,
                                 @Part("complaint_belong") StringRequestBody complaint_belong);
    /**
     * The nickname argument goes out under the form key nicename.
     */
    @FormUrlEncoded
    @POST("User/updateInfo")
    Call<Result<AccountFields>> updateInfo(@Field("user_login") String userId, @Field("nicename") String nickname, @Field("sex") String sex, @Field("birthday") String birthday, @Field("signature") String signature);
}
