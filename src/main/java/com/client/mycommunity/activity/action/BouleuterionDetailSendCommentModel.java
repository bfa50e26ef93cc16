/*
 * Builds the Retrofit call that posts a new comment on a topic through PartyBuildingApi. The user
 * name, token, topic id and comment text are all read from the parameter.
 */
package com.client.mycommunity.activity.action;

import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailSendCommentParameter;

import retrofit.Call;

public class BouleuterionDetailSendCommentModel implements Model<Result<CommentItem>> {

    private PartyBuildingApi partyBuildingApi = HttpEngine.create(PartyBuildingApi.class);

      @Override
    public Call<Result<CommentItem>> getDataCall(Parameter parameter) {
        // Returns null for any parameter id other than TopicDetailSendCommentParameter.ID, and
        // that check guards the cast below.
        Call<Result<CommentItem>> call = null;
        if (parameter.getId() == TopicDetailSendCommentParameter.ID) {
            TopicDetailSendCommentParameter ptparameter = (TopicDetailSendCommentParameter) parameter;
            // Unlike the detail and list models, the credentials come from the parameter rather
            // than from AccountManager, so they reflect whatever the caller put in.
            String username = ptparameter.getUsername();
            String token = ptparameter.getToken();
            String topicId = ptparameter.getTopicId();
            String content = ptparameter.getContent();
            call = partyBuildingApi.createComment(username, token, topicId, content);
        }
        return call;
    }
}
