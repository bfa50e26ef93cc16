/*
 * Builds the Retrofit call that loads one topic's detail through TopicApi, using the topic id from
 * the parameter and the logged-in user's name and token.
 */
package com.client.mycommunity.activity.action;

import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.TopicApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicDetail;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailParameter;

import retrofit.Call;

public class TopicDetailModel implements Model<Result<TopicDetail>>{

    private TopicApi topicApi = HttpEngine.create(TopicApi.class);

    @Override
    public Call<Result<TopicDetail>> getDataCall(Parameter parameter) {
        // Stays null unless the parameter id is TopicDetailParameter.ID, and that match is what
        // makes the cast valid.
        Call<Result<TopicDetail>> call = null;
        if (parameter.getId() == TopicDetailParameter.ID) {
            TopicDetailParameter pParameter = (TopicDetailParameter) parameter;
            String id = pParameter.getTopicId();
            // getUser() is dereferenced directly, so this must only run while a user is logged in.
            User user = AccountManager.get().getUser();
            call = topicApi.getTopic(user.getUsername(), user.getToken(), id);
        }
        return call;
    }
}
