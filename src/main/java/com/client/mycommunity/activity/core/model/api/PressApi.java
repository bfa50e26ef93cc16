/*
 * Declares the press, vote and scroll-picture endpoints for Retrofit. Some methods return Call and
 * others return an RxJava Observable. The Observable methods work only if the Retrofit instance
 * that creates this interface has an RxJava call adapter. Press listings share one path and are
 * told apart by term_name.
 */
package com.client.mycommunity.activity.core.model.api;

import com.client.mycommunity.activity.core.model.bean.Exhibition;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.VoteData;
import com.client.mycommunity.activity.core.model.bean.VoteItem;

import java.util.List;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface PressApi {

    @Deprecated
    @FormUrlEncoded
    @POST("Press/index")
    Call<Result<List<Press>>> getPresses(@Field("term_name") String term_name, @Field("page") int page,
                                         @Field("length") int length);

    /**
     * getPressGroup and getPensionGroup post the same fields to the same path, so the term_name
     * passed in decides which items come back.
     */
    @FormUrlEncoded
    @POST("Press/index")
    Observable<Result<List<Press>>> getPressGroup(@Field("term_name") String term_name, @Field("page") int page,
                                                       @Field("length") int length);

    @FormUrlEncoded
    @POST("Press/index")
    Observable<Result<List<Press>>> getPensionGroup(@Field("term_name") String term_name, @Field("page") int page,
                                                 @Field("length") int length);

    @GET("Votes/index")
    Call<Result<List<VoteItem>>> getVotes();

    /**
     * vote_id goes in the URL query of a GET.
     */
    @GET("Votes/detail")
    Call<Result<VoteData>> getVoteDetail(@Query("vote_id") String vote_id);

    @FormUrlEncoded
    @POST("Press/getScrollPics")
    Call<Result<List<Exhibition>>> getScrollPics(@Field("page") int page, @Field("length") int length);

    /**
     * The answer argument goes out under the form key anwser, and the reply is parsed into an
     * untyped Result.
     */
    @FormUrlEncoded
    @POST("Votes/update")
    Call<Result> vote(@Field("vote_id") String vote_id, @Field("user_id") String userId, @Field("anwser") String answer);
}
