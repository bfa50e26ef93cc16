/*
 * Connects the refreshable list fragment to a presenter that fetches Result-wrapped lists through
 * retrofit calls. onCreate creates the presenter, registers this fragment as both its model and
 * its view, and creates a Pager; onCreateView then posts a first refresh. Pull-to-refresh resets
 * the pager and requests REFRESH, while scroll loading requests the current page as LOAD_MORE.
 * Each reply comes back through onUpdateView, which sends success data to onResultSuccess and
 * failures to onErrorView.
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
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

import java.util.List;
import java.util.TimerTask;

import retrofit.Call;

public abstract class VMListFragment<T> extends BaseListFragment implements Model<Result<List<T>>>, UserView<Result<List<T>>>,ListenerInfo.OnItemClickListener {


    private PresenterFragment<Result<List<T>>> resultPresenterFragment;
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
        // Posted rather than run directly, so the spinner and first request start after the view
        // is attached; getRefreshLayout won't throw because isCreateRefreshView returns true.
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
        // The parent check passes because isCreateRefreshView returns true here.
        super.onRefresh();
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
    public final Call<Result<List<T>>> getDataCall( Parameter parameter) {
        return getDataCall((UserActionParameter)parameter);
    }

    public abstract Call<Result<List<T>>> getDataCall(UserActionParameter parameter);


    @Override
    public final Parameter getQueryParameter() {
        return null;
    }

    public abstract UserActionParameter getParameter(int page,@UserActionEnum int type);

    @Override
    public final void onUpdateView(Parameter parameter, Result<List<T>> data) {
            // data must be non-null, since its code is read unconditionally before branching.
            if(ResultCodeUtil.parseStateCode(data.getCode())){
                onResultSuccess((UserActionParameter)parameter,data.getData());
            }else{
                onErrorView(data.getMessage());
            }
    }

    public abstract void onResultSuccess(UserActionParameter parameter,List<T> data);
    public  void onErrorView(CharSequence info){

    }
}
