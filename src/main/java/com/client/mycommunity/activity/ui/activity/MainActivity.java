/*
 * Home screen: a swipeable pager of fragments with a fixed bottom tab bar, a toolbar with a drawer
 * toggle, and a navigation drawer whose items open other activities. onCreate wires these in
 * order, since the tabs need the pager and its adapter before the adapter can decorate them. Page
 * selections are passed back to the adapter by index. The activity stays registered with
 * AccountManager for its whole lifetime and finishes on logout, while the toolbar's circle item
 * opens PublishCircle.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.MainFragmentAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.update.AppUpdate;
import com.client.mycommunity.activity.setting.SettingsActivity;
import com.client.mycommunity.activity.widget.ScrollableViewPager;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        AccountManager.onLoginListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.main_content_view_pager)
    ScrollableViewPager mainContentViewPager;
    @InjectView(R.id.main_bottom_tab)
    TabLayout mainBottomTab;
    @InjectView(R.id.main_navigation)
    NavigationView mainNavigation;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @InjectView(R.id.test)
    ImageView imageView;

    private MainFragmentAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so a logout that arrives at
        // any point in between closes this screen.
        AccountManager.get().registerListener(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        AppUpdate.checkoutUpdate(this, false);


        setSupportActionBar(toolbar);
        mainNavigation.setNavigationItemSelectedListener(this);
        pagerAdapter = new MainFragmentAdapter(getSupportFragmentManager());
        mainContentViewPager.setAdapter(pagerAdapter);
        mainContentViewPager.setScrollable(true);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // tabs does not rebuild their fragments.
        mainContentViewPager.setOffscreenPageLimit(3);

        mainBottomTab.setupWithViewPager(mainContentViewPager);
        // Tabs are rebuilt from the adapter after linking to the pager. The adapter's setupTabView
        // below then works on these tabs, so it must run after this.
        mainBottomTab.setTabsFromPagerAdapter(pagerAdapter);
        mainBottomTab.setTabMode(TabLayout.MODE_FIXED);
        mainBottomTab.setTabGravity(TabLayout.GRAVITY_FILL);


        // Zero is passed for both accessibility description resources; syncState draws the drawer
        // indicator to match the drawer's current open state.
        ActionBarDrawerToggle mDrawerToggle =new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        mDrawerToggle.syncState();
        drawerLayout.setDrawerListener(mDrawerToggle);

        pagerAdapter.setupTabView(mainBottomTab);
        // Added last, so onPageSelected only fires once the adapter and tabs are fully set up; it
        // is removed again in onDestroy.
        mainContentViewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        String cid = AccountManager.get().getUser().getCid();
        if (TextUtils.equals(cid, "8")
                || TextUtils.equals(cid, "9")
                || TextUtils.equals(cid, "10")) {
        } else if (TextUtils.equals(cid, "11")) {
        }
    }

    @Override
    protected void onDestroy() {
        AccountManager.get().unregisterListener(this);
        mainContentViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.circle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_circle:
                startActivity(new Intent(this, PublishCircle.class));
                break;
        }


        // The circle item still falls through to the superclass, whose result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.menu_personal://个人中心
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.menu_message://消息
                startActivity(new Intent(this, ApplicationMessageActivity.class));
                break;
            case R.id.menu_address_book://通讯录
                startActivity(new Intent(this, AddressBookActivity.class));
                break;
            case R.id.menu_search_friend:
                startActivity(new Intent(this, SearchFriendActivity.class));
                break;
            case R.id.menu_conversation://会话
                startActivity(new Intent(this, ConversationActivity.class));
                break;
            case R.id.menu_setting:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            // Unknown items return false and leave the drawer open. Each handled item closes the
            // drawer and returns true, which marks the item as selected in the NavigationView.
            default:
                return false;
        }
        drawerLayout.closeDrawers();
        return true;
    }


    @Override
    public void onLogin(User user) {
    }


    @Override
    public void onLogout(User user) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page selection, whether from a swipe or a tab tap, hands the new index to the
        // adapter.
        pagerAdapter.notifyItemInit(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
