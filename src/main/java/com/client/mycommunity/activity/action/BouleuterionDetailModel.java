/*
 * Builds the Retrofit call that loads one topic's detail through PartyBuildingApi, signing the
 * request with the logged-in user's name and token.
 */
package com.client.mycommunity.activity.action;

import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicDetail;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailParameter;

import retrofit.Call;

public class BouleuterionDetailModel implements Model<Result<TopicDetail>>{

    private PartyBuildingApi partyBuildingApi = HttpEngine.create(PartyBuildingApi.class);

    @Override
    public Call<Result<TopicDetail>> getDataCall(Parameter parameter) {
        // Stays null unless the parameter id equals TopicDetailParameter.ID, and only that match
        // makes the cast to TopicDetailParameter valid.
        Call<Result<TopicDetail>> call = null;
        if (parameter.getId() == TopicDetailParameter.ID) {
            TopicDetailParameter pParameter = (TopicDetailParameter) parameter;
            String id = pParameter.getTopicId();
            // The credentials come from the current account, so getUser() must not return null
            // when this runs.
            User user = AccountManager.get().getUser();
            call = partyBuildingApi.getBouleuterionDetail(user.getUsername(), user.getToken(), id);
        }
        return call;
    }
}
