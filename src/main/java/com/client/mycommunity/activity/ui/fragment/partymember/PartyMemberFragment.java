/*
 * Hosts several modules as tabs: a ViewPager backed by PartyMenmberPageAdapter over the child
 * fragment manager, a TabLayout bound to that pager, and a toolbar linked to the host activity's
 * drawer. The adapter is built in onCreate, and the views are injected and wired in onCreateView.
 * The drawer toggle and the title are set in onViewCreated, once the toolbar exists.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.base.DrawerLayoutCallback;
import com.client.mycommunity.activity.util.ToolbarCompat;

/**
 * Tab排列的多个模块
 */
public class PartyMemberFragment extends Fragment {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.tab_layout)
    TabLayout tabLayout;
    @InjectView(R.id.fragment_party_member_view_pager)
    ViewPager viewPager;

    PagerAdapter pagerAdapter;
    DrawerLayout drawerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the child fragment manager, so the tab fragments belong to this fragment and not to
        // the activity.
        pagerAdapter = new PartyMenmberPageAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_party_member, container, false);
        // Must come before every use of toolbar, viewPager and tabLayout below.
        ButterKnife.inject(this, view);
        ToolbarCompat.setToolBar(getActivity(), toolbar);

        viewPager.setAdapter(pagerAdapter);
        // With the page count as the limit no created page is ever destroyed when swiped away.
        // Every tab keeps its state, and all of them stay in memory.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabLayout.setupWithViewPager(viewPager);
        // Builds the tabs again from the adapter's page titles after the pager is linked.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the injected toolbar is ready for the drawer toggle.
        relationNavigationView();

        getActivity().setTitle(R.string.party_member_name);
    }

    /**
     * 设置抽屉效果
     */
    public void relationNavigationView() {
        // Only a host that implements DrawerLayoutCallback gets the toggle; any other host leaves
        // the toolbar unchanged.
        if (getActivity() instanceof DrawerLayoutCallback) {
            DrawerLayoutCallback drawerLayoutCallback = (DrawerLayoutCallback) getActivity();
            drawerLayout = drawerLayoutCallback.getDrawerLayout();
            // The two zeros are the open and close description string resources.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, 0, 0);
            drawerLayout.setDrawerListener(actionBarDrawerToggle);
            // syncState makes the icon match the drawer's current state.
            actionBarDrawerToggle.syncState();
        }
    }
}
