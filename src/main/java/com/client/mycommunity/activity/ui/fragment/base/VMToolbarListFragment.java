/*
 * Applies the same presenter wiring as the list variant on top of the drawer-aware toolbar
 * fragment, but the result payload is a single T rather than a list. onCreate registers this
 * fragment as the presenter's model and view and creates a Pager, and onCreateView posts a first
 * refresh. Refresh resets the pager and requests REFRESH; scroll loading requests the current page
 * as LOAD_MORE. Replies arrive in onUpdateView, which splits success from failure by result code.
 */
package com.client.mycommunity.activity.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.action.PresenterFragment;
import com.client.mycommunity.activity.core.action.UserView;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.parameter.UserActionParameter;
import com.client.mycommunity.activity.core.utils.Pager;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;

import java.util.TimerTask;

import retrofit.Call;

public abstract class VMToolbarListFragment<T> extends ToolbarListFragment implements Model<Result<T>>, UserView<Result<T>> {


    private PresenterFragment<Result<T>> resultPresenterFragment;
    private Pager pager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenterFragment  = new PresenterFragment<>();
        resultPresenterFragment.setModel(this);
        resultPresenterFragment.setUserView(this);
        pager = new Pager(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Deferred with post so the spinner and first load start once the view is attached;
        // enabling refresh below keeps getRefreshLayout from throwing.
        getRefreshLayout().post(new TimerTask() {
            @Override
            public void run() {
                getRefreshLayout().setRefreshing(true);
                onRefresh();
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The reset comes before getPage, so the refresh request carries the page as it stands
        // after the reset.
        pager.reset();
        resultPresenterFragment.loadData(getActivity(),getParameter(pager.getPage(), UserActionEnum.REFRESH));
    }

    @Override
    public void onLoadEvent() {
        super.onLoadEvent();
        resultPresenterFragment.loadData(getActivity(),getParameter(pager.getPage(), UserActionEnum.LOAD_MORE));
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
    public final Call<Result<T>> getDataCall(Parameter parameter) {
        return getDataCall((UserActionParameter)parameter);
    }

    public abstract Call<Result<T>> getDataCall(UserActionParameter parameter);


    @Override
    public final Parameter getQueryParameter() {
        return null;
    }

    public abstract UserActionParameter getParameter(int page,@UserActionEnum int type);

    @Override
    public final void onUpdateView(Parameter parameter, Result<T> data) {
        if(ResultCodeUtil.parseStateCode(data.getCode())){
            onResultSuccess((UserActionParameter)parameter,data.getData());
        }else{
            onErrorView(data.getMessage());
        }
    }
    public void onErrorView(CharSequence info){

    }

    public abstract void onResultSuccess(UserActionParameter parameter,T data);

}
