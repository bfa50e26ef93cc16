/*
 * Lists commodities from BusinessZoneApi, optionally filtered by the text of a TextView in the
 * host activity whose id arrives through the arguments, and opens a store detail page when a row
 * is clicked. It reports no floating action.
 */
package com.client.mycommunity.activity.ui.fragment.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.CommodityAdapter;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.api.BusinessZoneApi;
import com.client.mycommunity.activity.core.model.bean.Commodity;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.activity.BusinessInfoActivity;

import java.util.List;

import retrofit.Call;

public class CommodityFragment extends BaseListFragment<Commodity, CommodityAdapter> implements FloatingActionHandler {

	/**
	 * The commodity id is appended to this prefix to form the detail page address.
	 */
	private static final String INFO_URL = GlobalConfig.BaseUrl + "store/storeShow?id=";

	private static final String ARG_VIEW_ID = "arg_view_id";

	private BusinessZoneApi businessZoneApi;
	private TextView searchView;
	private int viewId;

	public CommodityFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Requires arguments set by newInstance; without them getArguments returns null and this
		// line throws.
		viewId = getArguments().getInt(ARG_VIEW_ID);
		super.onCreate(savedInstanceState);
		businessZoneApi = HttpEngine.create(BusinessZoneApi.class);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looked up in the activity, not in this fragment's view; if no view has that id,
		// searchView stays null and requests go unfiltered.
		searchView = (TextView) getActivity().findViewById(viewId);
		getRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
	}

	/**
	 * 创建adapter
	 */
	@Override
	public CommodityAdapter getAdapter() {
		return new CommodityAdapter(getActivity(), null);
	}

	/**
	 * 初始化api
	 *
	 * @param page 页数
	 */
	@Override
	public Call<Result<List<Commodity>>> getCall(int page) {
		// Example: with search text "tea", a refresh calls getCommodities(1, "tea"); with empty
		// text it passes null as the query.
		if (searchView != null && searchView.getText().length() > 0) {
			return businessZoneApi.getCommodities(page + 1, searchView.getText().toString());
		}
		return businessZoneApi.getCommodities(page + 1, null);
	}

	@Override
	public void onItemClick(Commodity commodity) {
		BusinessInfoActivity.start(getActivity(), INFO_URL + commodity.getId(), commodity.getTitle());
	}

	public static CommodityFragment newInstance(int textviewId) {
		CommodityFragment commodityFragment = new CommodityFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_VIEW_ID, textviewId);
		commodityFragment.setArguments(bundle);
		return commodityFragment;
	}

	@Override
	public boolean onDisplayable() {
		// Reports no floating action for this list; the wrap method below accordingly leaves the
		// button untouched.
		return false;
	}

	@Override
	public void onWrapFloatingActionButton(FloatingActionButton button) {

	}
}
