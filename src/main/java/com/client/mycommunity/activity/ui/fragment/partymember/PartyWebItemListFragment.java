/*
 * Lists political press items in pages, built on WebDataVMToolbarListFragment. This class only
 * supplies the API proxy, a PressAdapter wired to the inherited item click handler, and the call
 * for a given page. The base class handles results, refresh and errors.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.client.mycommunity.activity.adapter.PressAdapter;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.UserActionParameter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

import java.util.List;

import retrofit.Call;

public class PartyWebItemListFragment extends WebDataVMToolbarListFragment<Press>{
    private PressAdapter adapter;
    /**
     * Created in onCreate and used by getDataCall. Every request made through getDataCall needs
     * onCreate to have run first.
     */
    PartyBuildingApi partyBuildingApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partyBuildingApi = HttpEngine.create(PartyBuildingApi.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateViewed(View view, @Nullable Bundle savedInstanceState) {
        super.onCreateViewed(view, savedInstanceState);
        ListenerInfo<Press> listener = new ListenerInfo<>();
        // The base class is the click listener, so tapping a row opens that press item in
        // WebActivity.
        listener.setmOnItemClickListener(this);
        adapter = new PressAdapter(getRecyclerView(), listener);
        setAdapter(adapter);
    }

    @Override
    public Call<Result<List<Press>>> getDataCall(UserActionParameter parameter) {
        // The hosting activity's title is sent as the query text. Page and size come from the
        // parameter, and the base class fixes the size at 20.
        return partyBuildingApi.getPoliticalPresses(
                getActivity().getTitle().toString(),
                parameter.getPage(),
                parameter.getPageSize());
    }
}
