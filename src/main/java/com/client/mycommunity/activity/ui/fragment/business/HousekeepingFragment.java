/*
 * Lists housekeeping entries from BusinessZoneApi, optionally filtered by a TextView in the host
 * activity whose id comes from the arguments, and opens a detail page on row click. It also takes
 * the floating action button, giving it a white add icon that opens PublicHousekeepingActivity.
 */
package com.client.mycommunity.activity.ui.fragment.business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.HousekeepingAdapter;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.api.BusinessZoneApi;
import com.client.mycommunity.activity.core.model.bean.Housekeeping;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.activity.BusinessInfoActivity;
import com.client.mycommunity.activity.ui.activity.business.PublicHousekeepingActivity;

import java.util.List;

import retrofit.Call;

public class HousekeepingFragment extends BaseListFragment<Housekeeping, HousekeepingAdapter> implements FloatingActionHandler, View.OnClickListener {

	/**
	 * The entry id is appended to this prefix to build the detail page address passed to
	 * BusinessInfoActivity.
	 */
	private static final String INFO_URL = GlobalConfig.BaseUrl + "store/housekeepingShow?id=";

	private static final String ARG_VIEW_ID = "arg_view_id";

	private BusinessZoneApi businessZoneApi;
	private TextView searchView;
	private int viewId;

	public HousekeepingFragment() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments come from newInstance; a fragment built another way has none, and this line
		// throws.
		viewId = getArguments().getInt(ARG_VIEW_ID);
		businessZoneApi = HttpEngine.create(BusinessZoneApi.class);
	}

	@Override
	public HousekeepingAdapter getAdapter() {
		return new HousekeepingAdapter(getActivity(), null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Searched in the activity rather than this fragment's view; a missing id leaves
		// searchView null and requests unfiltered.
		searchView = (TextView) getActivity().findViewById(viewId);
		getRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
	}

	@Override
	public Call<Result<List<Housekeeping>>> getCall(int page) {
		// Example: a refresh passes page 0, so with search text "cleaning" this requests
		// gethousekeepings(1, "cleaning"); empty text sends a null query.
		if (searchView != null && searchView.getText().length() > 0) {
			return businessZoneApi.gethousekeepings(page + 1, searchView.getText().toString());
		}
		return businessZoneApi.gethousekeepings(page + 1, null);
	}

	@Override
	public void onItemClick(Housekeeping housekeeping) {
		BusinessInfoActivity.start(getActivity(), INFO_URL + housekeeping.getId(), housekeeping.getTitle());
	}

	public static HousekeepingFragment newInstance(int textViewId) {
		HousekeepingFragment housekeepingFragment = new HousekeepingFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_VIEW_ID, textViewId);
		housekeepingFragment.setArguments(bundle);
		return housekeepingFragment;
	}

	@Override
	public boolean onDisplayable() {
		// Returning true reports that this list uses the floating action button configured below.
		return true;
	}

	@Override
	public void onWrapFloatingActionButton(FloatingActionButton button) {
		button.setOnClickListener(this);
		button.setImageResource(R.drawable.icon_add);
		// A separate drawable is loaded and tinted white, then replaces the image just set from
		// the same resource.
		Drawable drawable = getResources().getDrawable(R.drawable.icon_add);
		DrawableCompat.setTint(drawable, Color.WHITE);
		button.setImageDrawable(drawable);
	}

	@Override
	public void onClick(View v) {
		// Button clicks, registered in onWrapFloatingActionButton, open
		// PublicHousekeepingActivity.
		startActivity(new Intent(getActivity(), PublicHousekeepingActivity.class));
	}
}
