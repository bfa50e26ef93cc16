/*
 * Declares the social-circle endpoints for Retrofit. It covers paged lists of posts, comments and
 * likers, one post's detail, and publishing with images. It also covers liking, commenting on and
 * deleting posts. The read calls and publishCircle send the user under username with a token keyed
 * Token. The write calls send userId and token.
 */
package com.client.mycommunity.activity.core.model.api;

import com.client.mycommunity.activity.core.model.bean.Circle;
import com.client.mycommunity.activity.core.model.bean.CircleComment;
import com.client.mycommunity.activity.core.model.bean.CircleDetail;
import com.client.mycommunity.activity.core.model.bean.CircleLikeUser;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.StringRequestBody;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;

public interface CircleApi {
    /**
     * Paging uses currPage and size, and the token goes under the capitalised key Token.
     */
    @FormUrlEncoded
    @POST("SNS/getAllMsg")
    Call<Result<List<Circle>>> getCircles(@Field("username") String username, @Field("Token") String token, @Field("currPage") int currPage, @Field("size") int size);

    @FormUrlEncoded
    @POST("SNS/getOneDetail")
    Call<Result<CircleDetail>> getCircleDetail(@Field("username") String username, @Field("Token") String token, @Field("id") String id);

    /**
     * Comments and likers of one post are paged by the post id plus currPage and size.
     */
    @FormUrlEncoded
    @POST("SNS/getOneComments")
    Call<Result<List<CircleComment>>> getComments(@Field("username") String username, @Field("Token") String token, @Field("id") String id, @Field("currPage") int currPage, @Field("size") int size);

    @FormUrlEncoded
    @POST("SNS/getLiker")
    Call<Result<List<CircleLikeUser>>> getLikes(@Field("username") String username, @Field("Token") String token, @Field("id") String id, @Field("currPage") int currPage, @Field("size") int size);

    /**
     * Multipart, so text fields travel as StringRequestBody parts. The images map keys become the
     * part names, as with AccountApi.submitComplaint.
     */
    @Multipart
    @POST("SNS/sendMsg")
    Call<Result<Void>> publishCircle(
            @Part("username") StringRequestBody username,
            @Part("Token") StringRequestBody token,
            @Part("content") StringRequestBody content,
            @PartMap Map<String, RequestBody> images
    );

    /**
     * userId is a long here and in sendComment, but a String in deleteCircle.
     */
    @FormUrlEncoded
    @POST("SNS/LikeOneMsg")
    Call<Result<Void>> thumbUp(@Field("userId") long userId, @Field("token") String token, @Field("dynamicId") String dynamicId);

    @FormUrlEncoded
    @POST("SNS/deleteOneMsg")
    Call<Result<Void>> deleteCircle(@Field("userId") String userId, @Field("token") String token, @Field("dynamicId") String dynamicId);

    /**
     * to_uid names the user the comment replies to, and dynamicId the post.
     */
    @FormUrlEncoded
    @POST("SNS/CommentOneMsg")
    Call<Result<Void>> sendComment(@Field("userId") long userId, @Field("token") String token, @Field("dynamicId") String dynamicId, @Field("to_uid") String to_uid, @Field("content") String content);

    @FormUrlEncoded
    @POST("SNS/deleteOneComment\n")
    Call<Result<Void>> deleteComment(@Field("userId") long userId, @Field("token") String token, @Field("commentId") long commentId);
}
