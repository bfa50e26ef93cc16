/*
 * Lists votes and opens VoteDetailActivity for a tapped item. Scrolling, refresh and load-more
 * come from BaseListActivity. getCall ignores both the action and the page, so every request
 * fetches the same full list, and each success replaces the adapter contents instead of appending
 * to them.
 */
package com.client.mycommunity.activity.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.adapter.VoteAdapter;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.api.PressApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.VoteItem;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.BaseListActivity;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

import java.util.List;

import retrofit.Call;

public class VoteListActivity extends BaseListActivity<VoteItem, VoteAdapter.VoteViewHolder> implements ListenerInfo.OnItemClickListener<VoteItem> {

    private VoteAdapter voteAdapter;
    private PressApi pressApi;

    public VoteListActivity() {
        pressApi = HttpEngine.create(PressApi.class);
    }

    @Override
    protected BaseDataAdapter<VoteItem, VoteAdapter.VoteViewHolder> getAdapter(RecyclerView recyclerView, ListenerInfo<VoteItem> listenerInfo) {
        // The adapter is created once and kept in the field, and onResultSuccess writes results
        // into that same instance.
        if (voteAdapter == null) {
            voteAdapter = new VoteAdapter(recyclerView, listenerInfo);
        }
        return voteAdapter;
    }

    @Override
    protected ListenerInfo<VoteItem> getListenerInfo() {
        ListenerInfo<VoteItem> listenerInfo = new ListenerInfo<>();
        listenerInfo.setmOnItemClickListener(this);
        return listenerInfo;
    }

    @Override
    protected Call<Result<List<VoteItem>>> getCall(@UserActionEnum int action, int page) {
        // Action and page are ignored, so refresh and load-more send the identical request.
        return pressApi.getVotes();
    }

    @Override
    public void onResultSuccess(@UserActionEnum int action, String code, String msg, List<VoteItem> data, RecyclerView recyclerView) {
        // Clearing first and then adding the list, which notifies the whole data set, keeps a
        // load-more from duplicating rows.
        voteAdapter.clear();
        voteAdapter.addData(data);
        // The base class stops the spinner only after a refresh, so this also covers load-more
        // answers.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onResultFailure(@UserActionEnum int action, String code, String msg, RecyclerView recyclerView) {
        ToastUtil.showShort(this, msg);
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, RecyclerView parent, int position, VoteItem item) {
        VoteDetailActivity.start(this,item);
    }
}
