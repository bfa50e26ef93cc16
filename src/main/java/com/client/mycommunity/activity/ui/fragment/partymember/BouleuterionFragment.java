/*
 * Shows a paged list of topics from the party-building API, with pull-to-refresh, load-more and a
 * floating button that opens the create screen. The fragment registers itself as both the view and
 * the model of a PresenterFragment. onRefresh and onLoadEvent pass a BouleuterionListParameter to
 * loadData, getDataCall turns that parameter into the Retrofit call, and onUpdateView or
 * onErrorView apply the outcome. The parameter's UserActionEnum decides whether new results
 * replace the adapter's contents or are appended. onCreate must run before the view callbacks,
 * because they use the presenter, pager and API it builds.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.TopicListAdapter;
import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.action.PresenterFragment;
import com.client.mycommunity.activity.core.action.UserView;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicItem;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.BouleuterionListParameter;
import com.client.mycommunity.activity.core.utils.Pager;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.BouleuterionCreateActivity;
import com.client.mycommunity.activity.ui.activity.BouleuterionDetailActivity;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;
import com.client.mycommunity.activity.ui.fragment.base.ToolbarListFragment;

import java.util.List;
import java.util.TimerTask;

import retrofit.Call;

/**
 * 议事厅
 */
public class BouleuterionFragment extends ToolbarListFragment implements ListenerInfo.OnItemClickListener<TopicItem>,
        UserView<Result<List<TopicItem>>>, Model<Result<List<TopicItem>>> {

    /**
     * Page number the pager is built with.
     */
    public static final int DEFAULT_PAGE = 1;
    /**
     * Number of topics requested in every refresh or load-more call.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    private PartyBuildingApi partyBuildingApi;
    TopicListAdapter topicListAdapter;

    private Pager pager;
    PresenterFragment<Result<List<TopicItem>>> presenterFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        partyBuildingApi = HttpEngine.create(PartyBuildingApi.class);
        // One presenter per fragment instance; it lives as long as the fragment, not just its
        // view.
        presenterFragment = new PresenterFragment<>();
        // The same object serves as both view and model, so building the request and delivering
        // the result both come back into this fragment.
        presenterFragment.setUserView(this);
        presenterFragment.setModel(this);
        pager = new Pager(DEFAULT_PAGE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.bouleuterion_name);
        getRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onCreateViewed(View view, @Nullable Bundle savedInstanceState) {
        super.onCreateViewed(view, savedInstanceState);

        // The icon is wrapped so DrawableCompat can tint it white on older API levels as well.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_add);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.white));
        getFloatingActionButton().setImageDrawable(drawable);
        getFloatingActionButton().setVisibility(View.VISIBLE);
        getFloatingActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BouleuterionCreateActivity.class));
            }
        });

        ListenerInfo<TopicItem> listenerInfo = new ListenerInfo<>();
        listenerInfo.setmOnItemClickListener(this);
        topicListAdapter = new TopicListAdapter(getRecyclerView(), listenerInfo);
        setAdapter(topicListAdapter);

        // Posting defers the first refresh until the refresh layout is attached, so the spinner
        // shows while the first page loads. TimerTask is used only as a Runnable here; no timer
        // runs.
        getRefreshLayout().post(new TimerTask() {
            @Override
            public void run() {
                getRefreshLayout().setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public boolean isLoadable() {
        return true;
    }

    @Override
    public boolean isCreateRefreshView() {
        return true;
    }

    @Override
    public void onItemClick(View itemView, RecyclerView parent, int position, TopicItem data) {
        // Opens the detail screen for the tapped topic, passing only its id.
        BouleuterionDetailActivity.start(getActivity(), data.getId());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The pager is reset before its page is read, so the refresh request uses the reset page
        // rather than the page that loading had reached.
        pager.reset();
        // 1 = refresh
        presenterFragment.loadData(getActivity(),
                new BouleuterionListParameter(UserActionEnum.REFRESH, pager.getPage(), DEFAULT_PAGE_SIZE));
    }

    @Override
    public void onLoadEvent() {
        // Load-more reads the pager's current page; this method does not change it.
        super.onLoadEvent();
        // 2 = load more
        presenterFragment.loadData(getActivity(),
                new BouleuterionListParameter(UserActionEnum.LOAD_MORE, pager.getPage(), DEFAULT_PAGE_SIZE));
    }

    @Override
    public Parameter getQueryParameter() {
        return null;
    }

    @Override
    public void onUpdateView(Parameter query, Result<List<TopicItem>> result) {
        // Results for any other parameter type are ignored.
        if (query instanceof BouleuterionListParameter) {
            BouleuterionListParameter queryParameter = (BouleuterionListParameter) query;
            // parseStateCode judges the server's result code; when the code fails, the server's
            // message is shown instead of data.
            if (ResultCodeUtil.parseStateCode(result.getCode())) {
                // A refresh replaces the list: clear first, then add, then stop the spinner.
                if (queryParameter.getUserActon() == UserActionEnum.REFRESH) {
                    topicListAdapter.clear();
                    topicListAdapter.addData(result.getData());
                    getRefreshLayout().setRefreshing(false);
                } else if (queryParameter.getUserActon() == UserActionEnum.LOAD_MORE) {
                    // Load-more appends to the rows already shown.
                    topicListAdapter.addData(result.getData());
                }
            } else {
                // isAdded guards the toast because the result can arrive after the fragment has
                // left its activity, when getActivity returns null.
                if (isAdded())
                    ToastUtil.showShort(getActivity(), result.getMessage());
                getRefreshLayout().setRefreshing(false);
            }
        }
    }

    @Override
    public void onErrorView(CharSequence message) {
        // Request failures end here. The spinner is stopped whether or not the toast can be shown.
        if (isAdded())
            ToastUtil.showShort(getActivity(), message);
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public Call<Result<List<TopicItem>>> getDataCall(Parameter parameter) {
        // Stays null for any parameter that is not a BouleuterionListParameter.
        Call<Result<List<TopicItem>>> call = null;
        if (parameter instanceof BouleuterionListParameter) {
            BouleuterionListParameter queryParameter = (BouleuterionListParameter) parameter;
            // Page and size come from the parameter built in onRefresh or onLoadEvent, and the
            // size is always DEFAULT_PAGE_SIZE, which is 20.
            call = partyBuildingApi.getBouleuterion(queryParameter.getPage(), queryParameter.getSize());
        }
        return call;
    }
}
