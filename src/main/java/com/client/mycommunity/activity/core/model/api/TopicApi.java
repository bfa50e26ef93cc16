/*
 * Declares the topic endpoints for Retrofit: reading one topic, paging its comments, commenting,
 * creating a topic, and paging the topic list. The write and detail calls send user_login and
 * token, while getTopics sends only page and size.
 */
package com.client.mycommunity.activity.core.model.api;

import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicDetail;
import com.client.mycommunity.activity.core.model.bean.TopicItem;

import java.util.List;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface TopicApi {

    /**
     * The id identifies the topic whose detail is fetched.
     */
    @FormUrlEncoded
    @POST("Topic/getTopicDetail")
    Call<Result<TopicDetail>> getTopic(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("id") String id);




    /**
     * Returns the new comment as a CommentItem.
     */
    @FormUrlEncoded
    @POST("Topic/commentTopic")
    Call<Result<CommentItem>> createComment(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("id") String id, @Field("content") String content);

    /**
     * Returns the created topic, so the caller gets its fields without another request.
     */
    @FormUrlEncoded
    @POST("Topic/publishOrUpdate")
    Call<Result<TopicItem>> createTopic(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("title") String title, @Field("content") String content);

    @FormUrlEncoded
    @POST("Topic/getTopicsComments")
    Call<Result<List<CommentItem>>> getComments(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("id") String id, @Field("page") int page, @Field("size") int size);

    /**
     * Paging uses page and size, with page as the page number rather than an offset.
     */
    @FormUrlEncoded
    @POST("Topic/index")
    Call<Result<List<TopicItem>>> getTopics(@Field("page") int page, @Field("size") int size);

}
