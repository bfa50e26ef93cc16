/*
 * Lists job postings from BusinessZoneApi, optionally filtered by a TextView in the host activity
 * whose id comes from the arguments, and opens a detail page when a row is clicked. It also takes
 * the floating action button, showing a white add icon that opens PublicRecruitmentActivity.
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
import com.client.mycommunity.activity.adapter.RecruitmentAdapter;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.api.BusinessZoneApi;
import com.client.mycommunity.activity.core.model.bean.Recruitment;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.activity.BusinessInfoActivity;
import com.client.mycommunity.activity.ui.activity.business.PublicRecruitmentActivity;

import java.util.List;

import retrofit.Call;

public class RecruitmentFragment extends BaseListFragment<Recruitment, RecruitmentAdapter> implements FloatingActionHandler, View.OnClickListener {

	/**
	 * The posting id is appended to this prefix to build the detail page address passed to
	 * BusinessInfoActivity.
	 */
	private static final String INFO_URL = GlobalConfig.BaseUrl + "store/recruitmentShow?id=";

	private static final String ARG_VIEW_ID = "arg_view_id";

	private BusinessZoneApi businessZoneApi;
	private TextView searchView;
	private int viewId;

	public RecruitmentFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments come from newInstance; without them getArguments returns null and this line
		// throws.
		viewId = getArguments().getInt(ARG_VIEW_ID);
		businessZoneApi = HttpEngine.create(BusinessZoneApi.class);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looked up in the activity rather than this fragment's view; if the id is not found,
		// searchView stays null and every request is unfiltered.
		searchView = (TextView) getActivity().findViewById(viewId);
		getRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
	}

	@Override
	public RecruitmentAdapter getAdapter() {
		return new RecruitmentAdapter(getActivity(), null);
	}

	@Override
	public Call<Result<List<Recruitment>>> getCall(int page) {
		// Example: a refresh passes page 0, so with search text "driver" this requests
		// getRecruitments(1, "driver"); empty text sends a null query.
		if (searchView != null && searchView.getText().length() > 0) {
			return businessZoneApi.getRecruitments(page + 1, searchView.getText().toString());
		}
		return businessZoneApi.getRecruitments(page + 1, null);
	}

	@Override
	public void onItemClick(Recruitment recruitment) {
		BusinessInfoActivity.start(getActivity(), INFO_URL + recruitment.getId(), recruitment.getTitle());
	}

	public static RecruitmentFragment newInstance(int textViewId) {
		RecruitmentFragment recruitmentFragment = new RecruitmentFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_VIEW_ID, textViewId);
		recruitmentFragment.setArguments(bundle);
		return recruitmentFragment;
	}

	@Override
	public boolean onDisplayable() {
		// Returning true reports that this list uses the floating action button set up below.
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
		// Button clicks, registered in onWrapFloatingActionButton, open PublicRecruitmentActivity.
		startActivity(new Intent(getActivity(), PublicRecruitmentActivity.class));
	}
}
