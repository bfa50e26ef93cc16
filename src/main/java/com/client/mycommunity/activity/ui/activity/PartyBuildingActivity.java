/*
 * Hosts six party sections as fragments in one container, switched from a navigation drawer, and
 * exposes the drawer to fragments through DrawerLayoutCallback. Each switch first looks for a
 * fragment already in the manager under its tag constant and creates one only if none exists. It
 * then either pops the back stack back to that tag or, if the tag is not on the stack, replaces
 * the container and pushes a new entry. The party member section is shown on creation, and the
 * back key closes the whole screen instead of walking the stack.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.base.DrawerLayoutCallback;
import com.client.mycommunity.activity.ui.fragment.partymember.BouleuterionFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.GridConstructionFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.PartyAffairsFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.PartyMemberFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.PioneerColumnFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.RegionalPlanningFragment;

public class PartyBuildingActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, DrawerLayoutCallback {

    /**
     * Each tag serves as both the fragment tag and the back stack entry name, so it must stay
     * unique across the six sections.
     */
    public static final String FRAGMENT_PARTY_MEMBER = "fragment_party_member";
    public static final String FRAGMENT_PARTY_AFFAIRS = "fragment_party_affairs";
    public static final String FRAGMENT_PARTY_GRID = "fragment_party_gridConstruction";
    public static final String FRAGMENT_PARTY_REGIONAL = "fragment_party_regionalPlanning";
    public static final String FRAGMENT_PARTY_BOULEUTERION = "fragment_party_bouleuterion";
    public static final String FRAGMENT_PARTY_PIONEER = "fragment_party_pioneerColumn";

    private PartyMemberFragment partyMemberFragment;
    private BouleuterionFragment bouleuterionFragment;
    private GridConstructionFragment gridConstructionFragment;
    private PartyAffairsFragment partyAffairsFragment;
    private PioneerColumnFragment pioneerColumnFragment;
    private RegionalPlanningFragment regionalPlanningFragment;

    @InjectView(R.id.activity_party_building_drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.activity_party_building_navigation_view)
    NavigationView navigationView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_building);
        ButterKnife.inject(this);

        navigationView.setNavigationItemSelectedListener(this);
        // Marks the starting item to match the party member fragment shown below.
        navigationView.setCheckedItem(R.id.menu_party_member);

        partyMemberFragment = getFragment(PartyMemberFragment.class, FRAGMENT_PARTY_MEMBER);//获取党员管理
        injectFragment(partyMemberFragment, getFragmentLayoutId(), FRAGMENT_PARTY_MEMBER);
    }

    @IdRes
    public int getFragmentLayoutId() {
        return R.id.activity_party_building_fragment_layout;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.party_building, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Checked by hand because this method returns false, which would otherwise leave the new
        // item unmarked; the drawer closes before the transaction runs.
        navigationView.setCheckedItem(item.getItemId());
        drawerLayout.closeDrawer(navigationView);
        switch (item.getItemId()) {
            case R.id.menu_party_member://党员管理
                partyMemberFragment = getFragment(PartyMemberFragment.class, FRAGMENT_PARTY_MEMBER);//获取党员管理
                injectFragment(partyMemberFragment, getFragmentLayoutId(), FRAGMENT_PARTY_MEMBER);
                break;
            case R.id.menu_party_affairs://每日党务
                partyAffairsFragment = getFragment(PartyAffairsFragment.class, FRAGMENT_PARTY_AFFAIRS);
                injectFragment(partyAffairsFragment, getFragmentLayoutId(), FRAGMENT_PARTY_AFFAIRS);
                break;
            case R.id.menu_grid_construction://党支部建设
                gridConstructionFragment = getFragment(GridConstructionFragment.class, FRAGMENT_PARTY_GRID);
                injectFragment(gridConstructionFragment, getFragmentLayoutId(), FRAGMENT_PARTY_GRID);
                break;
            case R.id.menu_regional_planning://党群服务中心
                regionalPlanningFragment = getFragment(RegionalPlanningFragment.class, FRAGMENT_PARTY_REGIONAL);
                injectFragment(regionalPlanningFragment, getFragmentLayoutId(), FRAGMENT_PARTY_REGIONAL);
                break;
            case R.id.menu_bouleuterion://议事厅
                bouleuterionFragment = getFragment(BouleuterionFragment.class, FRAGMENT_PARTY_BOULEUTERION);
                injectFragment(bouleuterionFragment, getFragmentLayoutId(), FRAGMENT_PARTY_BOULEUTERION);
                break;
            case R.id.menu_pioneer_column://先锋栏
                pioneerColumnFragment = getFragment(PioneerColumnFragment.class, FRAGMENT_PARTY_PIONEER);
                injectFragment(pioneerColumnFragment, getFragmentLayoutId(), FRAGMENT_PARTY_PIONEER);
                break;
        }
        // Returning false for every item, including items that no case handles, leaves the
        // highlight to the setCheckedItem call above.
        return false;
    }

    /**
     * The cast is unchecked: a fragment found under the tag is returned as T even if it is of
     * another class. Fragment.instantiate builds a new one by class name through its no-argument
     * constructor.
     */
    public <T extends Fragment> T getFragment(Class<T> clz, String tag) {
        T fragment = (T) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = (T) Fragment.instantiate(this, clz.getName());
        }
        return fragment;
    }

    public void injectFragment(Fragment fragment, @IdRes int resId, String tag) {
        // Flag 0 pops the entries above the named one and keeps that entry, so the tagged fragment
        // becomes current again. For example, with entries member then affairs, picking member
        // pops affairs and no new transaction runs. Only when no entry has this name does replace
        // run, adding the tag as a new entry.
        if (!getSupportFragmentManager().popBackStackImmediate(tag, 0)) {
            getSupportFragmentManager().beginTransaction().replace(resId, fragment, tag).
                    addToBackStack(tag).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes the activity instead of popping the fragment back stack, so the back key
        // never returns to earlier sections.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        // Returns the injected drawer for fragments that use DrawerLayoutCallback; it is null
        // until onCreate has run ButterKnife injection.
        return drawerLayout;
    }
}
