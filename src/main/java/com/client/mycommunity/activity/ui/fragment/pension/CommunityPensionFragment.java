/*
 * Shows community pension news as a paged list with pull to refresh. onCreateView posts a refresh,
 * so the first page group loads as soon as the layout is ready. onRefresh replaces the adapter
 * contents and resets the pager. onLoadEvent appends the next group at the pager's page. Both go
 * through PensionPresenter, and tapping an item opens its detail page in WebActivity.
 */
package com.client.mycommunity.activity.ui.fragment.pension;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.adapter.PressAdapter;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.presenter.PensionPresenter;
import com.client.mycommunity.activity.core.utils.Pager;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.WebActivity;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;
import com.client.mycommunity.activity.ui.fragment.base.BaseListFragment;

import java.util.List;
import java.util.TimerTask;

public class CommunityPensionFragment extends BaseListFragment implements ListenerInfo.OnItemClickListener<Press> {
    private Pager pager;
    private PressAdapter adapter;
    private PensionPresenter pensionPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pensionPresenter = new PensionPresenter();
        // The pager starts from 2, and onRefresh resets it after each reload. Load-more reads its
        // page from here, while the first group comes from a separate presenter call.
        pager = new Pager(2);
    }

    @Override
    public void onCreateViewed(View view, @Nullable Bundle savedInstanceState) {
        super.onCreateViewed(view, savedInstanceState);
        ListenerInfo<Press> listener = new ListenerInfo<>();
        listener.setmOnItemClickListener(this);
        adapter = new PressAdapter(getRecyclerView(), listener);
        setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Posting waits until the refresh layout is attached, so showing the spinner takes effect.
        // TimerTask is used only as a Runnable here.
        getRefreshLayout().post(new TimerTask() {
            @Override
            public void run() {
                getRefreshLayout().setRefreshing(true);
                // Runs the same path as a user's pull to refresh.
                onRefresh();
            }
        });
        return root;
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
    public void onLoadEvent() {
        super.onLoadEvent();
        // Load-more: requests the group at the pager's current page and appends it below the rows
        // already shown.
        pensionPresenter.getCommunityPensionWithPageGroup(pager.getPage(), new Callback<List<Press>>() {
            @Override
            public void ononCompleted() {

            }

            @Override
            public void onCall(List<Press> data) {
                adapter.addData(data);
                // Marks loading finished so the base list can start another load.
                setLoaded();
            }

            @Override
            public void onError(CharSequence message) {
                if (isAdded())
                    ToastUtil.showShort(getActivity(), message);
                // setLoaded also runs on error, so a failed page does not stop later load
                // attempts.
                setLoaded();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads the first group and replaces everything shown.
        pensionPresenter.getFirstCommunityPensionGroup(new Callback<List<Press>>() {
            @Override
            public void ononCompleted() {

            }

            @Override
            public void onCall(List<Press> data) {
                // Clear before adding so rows from earlier pages do not remain after a refresh.
                adapter.clear();
                adapter.addData(data);
                // Puts paging back to its start so the next load-more continues right after the
                // first group.
                pager.reset();
                getRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError(CharSequence message) {
                if (isAdded())
                    ToastUtil.showShort(getActivity(), message);
                // The spinner is stopped on both success and error.
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(View itemView, RecyclerView parent, int position, Press data) {
        // Opens the press detail page as PRESS_URL plus "?id=" and the item id.
        WebActivity.startWeb(getActivity(), GlobalConfig.PRESS_URL + "?id=" + data.getId());
    }
}
