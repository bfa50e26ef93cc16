/*
 * Hosts the pension section: inflates a toolbar with tabs over a ViewPager and installs the
 * toolbar on the activity. The pages come from a PensionGroupAdapter created in onCreate, and the
 * tab strip is linked to the pager. View fields are filled by ButterKnife before onCreateView uses
 * them.
 */
package com.client.mycommunity.activity.ui.fragment.pension;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.page.PensionGroupAdapter;
import com.client.mycommunity.activity.util.ToolbarCompat;

public class PensionGroupFragment extends Fragment{
    private PagerAdapter pagerAdapter;
    @InjectView(R.id.pager_view) ViewPager viewPager;
    @InjectView(R.id.tab_layout) TabLayout tabLayout;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        pagerAdapter = new PensionGroupAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pension_group, container, false);
        // Must run before any of the annotated view fields below are used; until then they are
        // null.
        ButterKnife.inject(this, view);
        ToolbarCompat.setToolBar(getActivity(), toolbar);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page's fragment and view in memory instead of destroying the pages away from
        // the current one.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // Builds one tab per pager page and keeps tab selection and swipes in step with each
        // other.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        return view;
    }
}
