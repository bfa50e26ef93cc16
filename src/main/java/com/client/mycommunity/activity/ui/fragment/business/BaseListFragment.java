/*
 * Base for fragments that show one server list in a RecyclerView inside a SwipeRefreshLayout.
 * onCreate asks the subclass for the adapter, and onCreateView binds views, wires listeners and
 * triggers a refresh. Each refresh enqueues the subclass's page-0 call and, on success, replaces
 * the adapter's items. Rows get click listeners as they attach, and a click passes the row's item
 * to onItemClick.
 */
package com.client.mycommunity.activity.ui.fragment.business;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.api.BusinessZoneApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.fragment.base.BaseListAdapter;

import java.util.List;
import java.util.TimerTask;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class BaseListFragment<T, Adapter extends BaseListAdapter<? extends RecyclerView.ViewHolder, T>> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerView.OnChildAttachStateChangeListener {

	@InjectView(R.id.recycle_view)
	RecyclerView recyclerView;

	@InjectView(R.id.swipe_layout)
	SwipeRefreshLayout refreshLayout;

	private Adapter adapter;
	private LinearLayoutManager linearLayoutManager;
	private BusinessZoneApi businessZoneApi;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		businessZoneApi = HttpEngine.create(BusinessZoneApi.class);
		linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// getAdapter runs inside this onCreate, so a subclass must set whatever it reads before
		// calling super; the adapter and layout manager are reused by every later onCreateView.
		adapter = getAdapter();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.refresh_recycle_list, container, false);
		ButterKnife.inject(this, view);
		refreshLayout.setOnRefreshListener(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnChildAttachStateChangeListener(this);
		refresh();
		return view;
	}

	@Override
	@CallSuper
	public void onDestroyView() {
		// Undoes the registration made in onCreateView so this fragment is not left listening on a
		// destroyed list.
		recyclerView.removeOnChildAttachStateChangeListener(this);
		super.onDestroyView();
	}

	/**
	 * 主动刷新
	 */
	public void refresh() {
		// Posting defers the spinner and the request to the view's message queue, so they run
		// after onCreateView has returned rather than during inflation.
		refreshLayout.post(new TimerTask() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(true);
				onRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Refreshing always asks for page 0; the subclasses shown turn it into the server's page
		// 1.
		Call<Result<List<T>>> call = getCall(0);
		call.enqueue(new Callback<Result<List<T>>>() {

			@Override
			public void onResponse(Response<Result<List<T>>> response, Retrofit retrofit) {
				try {
					refreshLayout.setRefreshing(false);
					// Success needs HTTP 200, no error body and a non-null body; a failing result
					// code then shows the server's message, and anything else shows the generic
					// error text.
					if (response.code() == 200 && response.errorBody() == null && response.body() != null) {
						Result<List<T>> result = response.body();
						if (ResultCodeUtil.parseStateCode(result.getCode())) {
							List<T> commodities = result.getData();
							// Clearing before adding makes each refresh replace the list rather
							// than append to it.
							adapter.clear();
							adapter.addAll(commodities);
							System.out.println(Thread.currentThread().getName());
							recyclerView.getAdapter().notifyDataSetChanged();
						} else {
							ToastUtil.showShort(getActivity(), result.getMessage());
						}
					} else {
						ToastUtil.showShort(getActivity(), getText(R.string.commodity_error_response));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShort(getActivity(), getText(R.string.commodity_error_response));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				// A network failure only stops the spinner; no message is shown.
				refreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void onChildViewAttachedToWindow(View view) {
		// The item is looked up once, when the row attaches, and captured by the listener, so a
		// click delivers the item that sat at this position at attach time.
		int pos = linearLayoutManager.getPosition(view);
		final T t = adapter.getItem(pos);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(t);
			}
		});
	}

	@Override
	public void onChildViewDetachedFromWindow(View view) {
		view.setOnClickListener(null);
	}

	public SwipeRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	/**
	 * 创建adapter
	 */
	public abstract Adapter getAdapter();

	/**
	 * 初始化api
	 *
	 * @param page 页数
	 */
	public abstract Call<Result<List<T>>> getCall(int page);

	public abstract void onItemClick(T item);
}
