/*
 * Supplies the list of grid items, from a local cache when it holds usable JSON and from the
 * party-building API otherwise. Fresh network data is written back to the cache as JSON before the
 * caller's callback runs. Cached JSON is parsed back with Gson, so both paths end in
 * callback.onCall or callback.onError.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.content.Context;
import android.text.TextUtils;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.cache.GridConstructionCache;
import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.GridItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResponseUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit.Call;

public class GridConstructionModel {

    /**
     * 获取所有网格员和他们所在的楼宇
     */
    public void getNeighborhoodGroup(final Context context, final Callback<List<GridItem>> callback) {
        // A new cache object is built from the given context on every call.
        final GridConstructionCache cache = new GridConstructionCache(context);
        String json = cache.get();
        // The network is used when nothing is cached or the cache reports itself invalid;
        // otherwise the cached copy is used as it is.
        if (TextUtils.isEmpty(json) || cache.isInvalid()) {
            PartyBuildingApi gridConstructionApi = HttpEngine.create(PartyBuildingApi.class);
            // The request is authenticated with the current user's name and token.
            User user = AccountManager.get().getUser();
            String username = user.getUsername();
            String token = user.getToken();
            Call<Result<List<GridItem>>> call = gridConstructionApi.getGridIndex(username, token);
            ResponseUtil.enqueue(call, new ResponseUtil.ResponseCallback<List<GridItem>>() {
                @Override
                public void onFailure(Throwable e) {
                    callback.onError(context.getText(R.string.error_response));
                }

                @Override
                public void onResult(String code, String message, List<GridItem> data) {
                    // Saved before the callback runs, so the next call can use the cache even if
                    // the callback throws.
                    cache.save(new Gson().toJson(data));
                    // An exception thrown by the caller's onCall is reported through onError with
                    // the generic response error text.
                    try {
                        callback.onCall(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(context.getText(R.string.error_response));
                    }
                }
            });
        } else {
            Gson gson = new Gson();
            // The anonymous subclass keeps the generic List<GridItem> type at runtime, which Gson
            // needs to build GridItem elements.
            TypeToken<List<GridItem>> typeToken = new TypeToken<List<GridItem>>() {
            };
            try {
                List<GridItem> mapList = gson.fromJson(json, typeToken.getType());
                callback.onCall(mapList);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(context.getText(R.string.error_response).toString());
            }
        }
    }

    public void getGridConstructionGroup(Callback<List<GridItem>> callback) {
    }
}
