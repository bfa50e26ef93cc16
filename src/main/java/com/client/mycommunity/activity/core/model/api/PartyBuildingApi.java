/*
 * Declares the party-building endpoints for Retrofit. They cover grid heads and the grid index,
 * paged party-member lists, and paged political press items. They also cover a Chamber discussion
 * area for creating, listing and reading topics and their comments. The Chamber calls mirror
 * TopicApi's topic calls field for field, under Chamber paths instead of Topic paths. Most calls
 * send user_login and token; the press and topic listings send only paging fields.
 */
package com.client.mycommunity.activity.core.model.api;

import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.GridDirector;
import com.client.mycommunity.activity.core.model.bean.GridItem;
import com.client.mycommunity.activity.core.model.bean.PartyMemberItem;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicDetail;
import com.client.mycommunity.activity.core.model.bean.TopicItem;

import java.util.List;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface PartyBuildingApi {
    /**
     * The id selects which grid's heads are returned.
     */
    @FormUrlEncoded
    @POST("GridPolitical/getGridHead")
    Call<Result<List<GridDirector>>> getGridDirector(@Field("user_login") String user_login, @Field("token") String token,
                                                     @Field("id") String id);

    /**
     * Only user and token are sent, so the index is scoped by the login alone.
     */
    @FormUrlEncoded
    @POST("GridPolitical/getGridIndex")
    Call<Result<List<GridItem>>> getGridIndex(@Field("user_login") String user_login, @Field("token") String token);

    /**
     * Pages members of the grid with this id by page and size.
     */
    @FormUrlEncoded
    @POST("Political/liveStatusIndex")
    Call<Result<List<PartyMemberItem>>> getPartyMembers(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("id") String id, @Field("page") int page, @Field("size") int size);

    /**
     * term_name selects the category, and paging uses page and length rather than size.
     */
    @FormUrlEncoded
    @POST("PoliticalPress/index")
    Call<Result<List<Press>>> getPoliticalPresses(@Field("term_name") String term_name, @Field("page") int page,
                                                        @Field("length") int length);

    /**
     * The server replies with the created topic as a TopicItem.
     */
    @FormUrlEncoded
    @POST("Chamber/publishOrUpdate")
    Call<Result<TopicItem>> createBouleuterion(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("title") String title, @Field("content") String content);
    /**
     * Lists topics by page and size without any user or token.
     */
    @FormUrlEncoded
    @POST("Chamber")
    Call<Result<List<TopicItem>>> getBouleuterion(@Field("page") int page, @Field("size") int size);

    /**
     * The id is a topic id from the getBouleuterion listing.
     */
    @FormUrlEncoded
    @POST("Chamber/getTopicDetail")
    Call<Result<TopicDetail>> getBouleuterionDetail(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("id") String id);

    /**
     * Pages the comments of one topic by its id.
     */
    @FormUrlEncoded
    @POST("Chamber/getTopicsComments")
    Call<Result<List<CommentItem>>> getComments(@Field("user_login") String user_login, @Field("token") String token,
                                                        @Field("id") String id, @Field("page") int page, @Field("size") int size);


    /**
     * Returns the new comment, so a caller can append it without reloading the list.
     */
    @FormUrlEncoded
    @POST("Chamber/commentTopic")
    Call<Result<CommentItem>> createComment(@Field("user_login") String user_login, @Field("token") String token,
                                            @Field("id") String id, @Field("content") String content);

}
