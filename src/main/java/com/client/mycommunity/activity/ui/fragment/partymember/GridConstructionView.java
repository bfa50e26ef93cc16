package com.client.mycommunity.activity.ui.fragment.partymember;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.client.mycommunity.activity.core.model.bean.GridGroup;

/**
 * One neighbourhood page of the grid construction screen: tabs over its buildings, each page
 * listing that building's grid directors.
 */
public class GridConstructionView extends LinearLayout {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public GridConstructionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setGridGroup(GridGroup gridGroup) {
        viewPager.setAdapter(new GridConstructionSubPagerAdapter(gridGroup.getGridItemGroup()));
        tabLayout.setupWithViewPager(viewPager);
    }
}
