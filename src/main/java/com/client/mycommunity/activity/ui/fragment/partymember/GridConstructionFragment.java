/*
 * Shows grid staff groups as tabs in a ViewPager, one page per group, below a toolbar linked to
 * the host activity's drawer. onCreateView injects the views and wires up the adapter, the drawer
 * toggle and the tabs. It then starts a load through GridConstructionModel, and the callback fills
 * the adapter and rebuilds the tabs. A content-loading progress bar stays visible until the load
 * succeeds or fails.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.bean.GridGroup;
import com.client.mycommunity.activity.core.model.bean.GridItem;
import com.client.mycommunity.activity.ui.fragment.base.DrawerLayoutCallback;
import com.client.mycommunity.activity.util.ToolbarCompat;

import java.util.List;

/**
 * 网格化建设
 */
public class GridConstructionFragment extends Fragment {

    private GridConstructionModel gridConstructionModel;
    @InjectView(R.id.content_loading_progressbar)
    ContentLoadingProgressBar loadingProgressBar;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tab_layout)
    TabLayout tabLayout;
    @InjectView(R.id.pager_view)
    ViewPager viewPager;

    private GridConstructionPagerAdapter pagerAdapter;

    DrawerLayout drawerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Model and adapter are created once per fragment and outlive view recreation; the adapter
        // keeps the last groups it was given.
        gridConstructionModel = new GridConstructionModel();
        pagerAdapter = new GridConstructionPagerAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_construction, container, false);
        // Injection must come first, because every line below uses the injected toolbar, pager or
        // tabs.
        ButterKnife.inject(this, view);
        ToolbarCompat.setToolBar(getActivity(), toolbar);

        viewPager.setAdapter(pagerAdapter);

        // Runs after the toolbar is set, because the drawer toggle shows its icon in that toolbar.
        relationNavigationView();

        // Tabs are linked after the adapter is set, so setupWithViewPager can read its pages.
        tabLayout.setupWithViewPager(viewPager);

        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.grid_construction_name);
    }

    /**
     * 设置抽屉效果
     */
    public void relationNavigationView() {
        // Only a host that implements DrawerLayoutCallback gets a drawer toggle; any other host
        // leaves the toolbar without one.
        if (getActivity() instanceof DrawerLayoutCallback) {
            DrawerLayoutCallback drawerLayoutCallback = (DrawerLayoutCallback) getActivity();
            drawerLayout = drawerLayoutCallback.getDrawerLayout();
            // The two zeros are the open and close description string resources.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, 0, 0);
            drawerLayout.setDrawerListener(actionBarDrawerToggle);
            // syncState makes the icon match the drawer's current open or closed state.
            actionBarDrawerToggle.syncState();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadGridGroup();
    }

    /**
     * 获取网格员分组
     */
    private void loadGridGroup() {
        loadingProgressBar.show();
        // The model may answer at once from its cache or later from the network, so this callback
        // must work for both.
        gridConstructionModel.getNeighborhoodGroup(getActivity(), new Callback<List<GridItem>>() {
            @Override
            public void onCall(List<GridItem> mapList) {
                // Raw items are grouped by GridGroup.neatenGridGroup before the adapter replaces
                // its pages, and the tabs are then rebuilt from the adapter's new titles.
                pagerAdapter.setGridGroupList(GridGroup.neatenGridGroup(mapList));
                tabLayout.setTabsFromPagerAdapter(pagerAdapter);
                loadingProgressBar.hide();
            }

            @Override
            public void onError(CharSequence message) {
                // On error only the progress bar is hidden; existing pages and tabs stay as they
                // were.
                loadingProgressBar.hide();
            }

            @Override
            public void ononCompleted() {

            }
        });
    }
}
