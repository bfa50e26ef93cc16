package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.TopicListAdapter;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.api.TopicApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicItem;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.BaseListActivity;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

import java.util.List;

import retrofit.Call;

/**
 * Paged list of the online-exchange topics (Topic/index). Tapping a topic opens it with its
 * comments.
 */
public class TopicListActivity extends BaseListActivity<TopicItem, TopicListAdapter.TopicViewHolder>
        implements ListenerInfo.OnItemClickListener<TopicItem> {

    private TopicApi topicApi = HttpEngine.create(TopicApi.class);
    private TopicListAdapter adapter;

    @Override
    public void onCreateBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateBefore(savedInstanceState);
        setTitle(R.string.topic_list_activity_title);
    }

    @Override
    public void onCreateAfter(@Nullable Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        setFloatingActionButtonable(false);
    }

    @Override
    public int getDefaultPage() {
        // Paging starts at 1 for this API.
        return 1;
    }

    @Override
    protected BaseDataAdapter<TopicItem, TopicListAdapter.TopicViewHolder> getAdapter(RecyclerView recyclerView, ListenerInfo<TopicItem> listenerInfo) {
        if (adapter == null) {
            adapter = new TopicListAdapter(recyclerView, listenerInfo);
        }
        return adapter;
    }

    @Override
    protected ListenerInfo<TopicItem> getListenerInfo() {
        ListenerInfo<TopicItem> listenerInfo = new ListenerInfo<>();
        listenerInfo.setmOnItemClickListener(this);
        return listenerInfo;
    }

    @Override
    protected Call<Result<List<TopicItem>>> getCall(@UserActionEnum int action, int page) {
        return topicApi.getTopics(page, getPageSize());
    }

    @Override
    public void onItemClick(View view, RecyclerView recyclerView, int position, TopicItem data) {
        // The topic opens with its comments in the council hall's detail screen, on the Topic paths.
        BouleuterionDetailActivity.startTopic(this, data.getId());
    }

    @Override
    public void onResultSuccess(@UserActionEnum int action, String code, String msg, List<TopicItem> data, RecyclerView recyclerView) {
        // action 1 is a refresh: drop the old items first
        if (action == UserActionEnum.REFRESH) {
            adapter.clear();
            setLoaded(false);
        }
        adapter.addData(data);
        // A short page is the last one.
        if (data.size() < getPageSize()) {
            setLoaded(true);
        }
        setLoading(false);
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onResultFailure(@UserActionEnum int action, String code, String msg, RecyclerView recyclerView) {
        ToastUtil.showShort(this, msg);
        setLoading(false);
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onResultError(@UserActionEnum int action, String error, RecyclerView recyclerView) {
        ToastUtil.showShort(this, error);
        setLoading(false);
    }
}
