/*
 * Builds the Retrofit call that fetches one page of comments for a topic through TopicApi. The
 * topic id, page and size come from the parameter, and the user name and token from the logged-in
 * account.
 */
package com.client.mycommunity.activity.action;

import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.TopicApi;
import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailCommentListParameter;

import java.util.List;

import retrofit.Call;

public class TopicDetailCommentListModel implements Model<Result<List<CommentItem>>>{

    private String id;

    private TopicApi topicApi = HttpEngine.create(TopicApi.class);


    @Override
    public Call<Result<List<CommentItem>>> getDataCall(Parameter parameter) {
        // A parameter with any other id leaves this null and no request is made, and the id
        // comparison is what makes the cast on the next line valid.
        Call<Result<List<CommentItem>>> call = null;
        if (parameter.getId() == TopicDetailCommentListParameter.ID) {
            TopicDetailCommentListParameter tparameter = (TopicDetailCommentListParameter) parameter;
            // The credentials the view put into the parameter are ignored here and read again from
            // the account, which must be logged in.
            User user = AccountManager.get().getUser();
            String username = user.getUsername();
            String token = user.getToken();
            String id = tparameter.getTopicId();
            int page = tparameter.getPage();
            int size = tparameter.getSize();
            call = topicApi.getComments(username, token, id, page, size);
        }
        return call;
    }
}
