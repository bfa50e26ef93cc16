/*
 * Shows a pull-to-refresh, load-more list of Press items from PensionPresenter and opens a tapped
 * item in WebActivity. onCreate makes the presenter and pager. onCreateViewed wires a PressAdapter
 * with this fragment as its click listener. onCreateView posts the first refresh. onRefresh
 * replaces the adapter's contents with the first service-guide group and resets the pager, while
 * onLoadEvent appends the page the pager reports. Each callback ends its own busy state, the
 * refresh spinner or the load-more state, on success and on error alike.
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

/**
 * 文件名：   PensionServiceGuideFragment
 * 描    述：养老服务指南
 */
public class PensionServiceGuideFragment extends BaseListFragment implements ListenerInfo.OnItemClickListener<Press>{

    private PensionPresenter pensionPresenter;

    private PressAdapter adapter;

    private Pager pager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pensionPresenter = new PensionPresenter();
        // Created once per fragment instance; it supplies the page number for each load-more
        // request, and a successful refresh resets it.
        pager = new Pager(2);
    }

    @Override
    public void onCreateViewed(View root, @Nullable Bundle savedInstanceState) {
        super.onCreateViewed(root, savedInstanceState);
        ListenerInfo<Press> listenerInfo = new ListenerInfo<>();
        // Registering this fragment routes item taps from the adapter to onItemClick.
        listenerInfo.setmOnItemClickListener(this);
        adapter = new PressAdapter(getRecyclerView(), listenerInfo);
        setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // TimerTask is used only as a Runnable here; posting to the refresh layout defers showing
        // the spinner and sending the first request until the view's queue runs it, after
        // onCreateView has returned the root.
        getRefreshLayout().post(new TimerTask() {
            @Override
            public void run() {
                getRefreshLayout().setRefreshing(true);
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
        pensionPresenter.getPensionServiceGuideGroupWithPageGroup(pager.getPage(), new Callback<List<Press>>() {
            @Override
            public void onCall(List<Press> data) {
                // Appends rather than replaces, so items from earlier pages stay in the list.
                adapter.addData(data);
                // Ends the load-more state; onError ends it too, after its toast.
                setLoaded();
            }

            @Override
            public void onError(CharSequence errorDesc) {
                // getActivity() is null once the fragment is detached, so the toast is skipped
                // then, but the load-more state is still ended.
                if (isAdded())
                    ToastUtil.showShort(getActivity(), errorDesc);
                setLoaded();
            }

            @Override
            public void ononCompleted() {

            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pensionPresenter.getFirstPensionServiceGuideGroup(new Callback<List<Press>>() {
            @Override
            public void onCall(List<Press> data) {
                // Clearing before adding makes a refresh replace the list instead of duplicating
                // it; the pager is reset only on success, so a failed refresh leaves both the list
                // and the paging position as they were.
                adapter.clear();
                adapter.addData(data);
                pager.reset();
                getRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError(CharSequence errorDesc) {
                if (isAdded())
                    ToastUtil.showShort(getActivity(), errorDesc);
                getRefreshLayout().setRefreshing(false);
            }

            @Override
            public void ononCompleted() {

            }
        });
    }

    @Override
    public void onItemClick(View itemView, RecyclerView recyclerView, int position, Press data) {
        // Opens the item's page by appending its id as the id query parameter to
        // GlobalConfig.PRESS_URL.
        WebActivity.startWeb(getActivity(), GlobalConfig.PRESS_URL + "?id=" + data.getId());
    }
}
