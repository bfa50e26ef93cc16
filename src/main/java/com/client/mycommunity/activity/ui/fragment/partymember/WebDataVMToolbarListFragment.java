/*
 * Base for toolbar list screens that page through web data of type T. getParameter builds each
 * request's parameters with a page size of 20. A subclass supplies the adapter and the data call.
 * onResultSuccess puts each result into the adapter: a refresh replaces the list and stops the
 * spinner, while other actions append. Clicking a row opens the press detail page in WebActivity.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.parameter.UserActionParameter;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.WebActivity;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;
import com.client.mycommunity.activity.ui.fragment.base.VMToolbarListFragment;

import java.util.List;

public abstract class WebDataVMToolbarListFragment<T> extends VMToolbarListFragment<List<T>>
        implements ListenerInfo.OnItemClickListener<Press>{
    @Override
    public void onCreateViewed(View view, @Nullable Bundle savedInstanceState) {
        super.onCreateViewed(view, savedInstanceState);
    }

    /**
     * Public entry point that accepts a BaseDataAdapter; onResultSuccess casts getAdapter back to
     * this type.
     */
    public void setAdapter(BaseDataAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public UserActionParameter getParameter(int page,@UserActionEnum int action) {
        // Page size is fixed at 20 for every request made by a subclass.
        return new UserActionParameterImpl(action, page, 20);
    }

    @Override
    public void onResultSuccess(UserActionParameter parameter, List<T> data) {
        // The cast needs the subclass to have set a BaseDataAdapter through setAdapter; any other
        // adapter type would throw a ClassCastException here.
        BaseDataAdapter baseDataAdapter = (BaseDataAdapter) getAdapter();
        // action 1: refresh replaces the list
        if (parameter.getUserAction() == UserActionEnum.REFRESH){
            // Clearing first means a refresh never duplicates rows that are already shown.
            baseDataAdapter.clear();
            baseDataAdapter.addData(data);
            getRefreshLayout().setRefreshing(false);
        }else {
            // Other actions, such as load-more, append and leave the refresh spinner unchanged.
            baseDataAdapter.addData(data);
        }
    }

    @Override
    public void onErrorView(CharSequence message) {
        super.onErrorView(message);
        if (isAdded())
            ToastUtil.showShort(getActivity(), message);
        // Stops the spinner on error too, so a failed refresh does not leave it spinning.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onItemClick(View itemView, RecyclerView parent, int position, Press data) {
        // Opens the press detail page as PRESS_URL plus "?id=" and the item id; for example, id 42
        // gives PRESS_URL?id=42.
        WebActivity.startWeb(getActivity(), GlobalConfig.PRESS_URL + "?id=" + data.getId());
    }
}
