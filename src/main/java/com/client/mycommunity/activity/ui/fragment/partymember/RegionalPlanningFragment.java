package com.client.mycommunity.activity.ui.fragment.partymember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.client.mycommunity.activity.R;

/**
 * 党群服务中心: presses of the party service centre section.
 * The activity title is set before the first refresh, which sends it as the press category.
 */
public class RegionalPlanningFragment extends PartyWebItemListFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.widgets_regional_planning);
    }
}
