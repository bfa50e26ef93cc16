/*
 * Builds the Retrofit call that posts a comment on a topic through TopicApi, taking the user name,
 * token, topic id and text from the parameter.
 */
package com.client.mycommunity.activity.action;

import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.TopicApi;
import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailSendCommentParameter;

import retrofit.Call;

public class TopicDetailSendCommentModel implements Model<Result<CommentItem>>{

    private TopicApi topicApi = HttpEngine.create(TopicApi.class);

    @Override
    public Call<Result<CommentItem>> getDataCall(Parameter parameter) {
        // Any parameter id other than TopicDetailSendCommentParameter.ID returns null without a
        // request, and the check guards the cast below.
        Call<Result<CommentItem>> call = null;
        if (parameter.getId() == TopicDetailSendCommentParameter.ID) {
            TopicDetailSendCommentParameter ptparameter = (TopicDetailSendCommentParameter) parameter;
            String username = ptparameter.getUsername();
            String token = ptparameter.getToken();
            String topicId = ptparameter.getTopicId();
            String content = ptparameter.getContent();
            call = topicApi.createComment(username, token, topicId, content);
        }
        return call;
    }
}
