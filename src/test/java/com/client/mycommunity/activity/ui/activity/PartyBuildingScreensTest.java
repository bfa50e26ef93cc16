/*
 * Tests the party-building screens, signed in before each test: member lists by type, the hall,
 * grid construction and the press columns. open builds PartyBuildingActivity and triggers one
 * navigation item. tapRow clicks the list row holding a text, and CouncilHallTest uses both
 * helpers too. memberList finds the member tab of a type among the member fragment's child
 * fragments. dragUp scrolls with touch events so paging runs. Two tests add an interceptor from
 * Backend.failing to the shared HttpEngine client and remove it in finally, so later tests get
 * normal answers.
 */
package com.client.mycommunity.activity.ui.activity;

import static com.client.mycommunity.activity.Screen.withText;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.fragment.partymember.PartyAffairsFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.PartyMemberListFragment;
import com.squareup.okhttp.Interceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartyBuildingScreensTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    static PartyBuildingActivity open(int menuItem) throws Exception {
        PartyBuildingActivity party = Screen.build(PartyBuildingActivity.class).setup().get();
        NavigationView navigation = (NavigationView) party.findViewById(R.id.activity_party_building_navigation_view);
        // Triggers the item as a tap would, swapping in its fragment.
        navigation.getMenu().performIdentifierAction(menuItem, 0);
        return party;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(View root, String text) {
        View view = withText(root, text);
        // Climbs to the RecyclerView's direct child, the row that takes clicks; the text must sit
        // inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }


    @Test
    public void leavingPartyMembersAndTheHallBeforeTheirFailedAnswersArriveIsNoCrash() throws Exception {
        // The gate holds the failing answers back until it is opened.
        CountDownLatch gate = new CountDownLatch(1);
        Interceptor failing = Backend.failing(gate);
        try {
            ActivityController<PartyBuildingActivity> party = Screen.build(PartyBuildingActivity.class).setup();
            NavigationView navigation = (NavigationView) party.get().findViewById(R.id.activity_party_building_navigation_view);
            navigation.getMenu().performIdentifierAction(R.id.menu_bouleuterion, 0);
            // Idles so the hall's request goes out and waits on the gate.
            shadowOf(Looper.getMainLooper()).idle();
            // The activity is destroyed first; only then are the failures let through, and two
            // idle seconds let them arrive. The test passes if nothing throws.
            party.pause().stop().destroy();
            gate.countDown();
            Backend.idleTwoSeconds();
        } finally {
            // Removed in finally because the client is shared across tests.
            HttpEngine.get().client().interceptors().remove(failing);
        }
    }

    @Test
    public void entranceOpensPartyMembersTabbedByTypeAndPaged() throws Exception {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        main.findViewById(R.id.fragment_party_member_entrance).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PartyBuildingActivity.class.getName(), started.getComponent().getClassName());

        final PartyBuildingActivity party = Screen.build(PartyBuildingActivity.class, started).setup().get();
        final PartyMemberListFragment working = memberList(party, 1);
        // Type 1's first page brings at least 30 rows.
        Backend.await(() -> working.getAdapter().getItemCount() >= 30 && Screen.texts(party).contains("彭月娥"));
        assertTrue(Screen.texts(party).containsAll(Arrays.asList("在职党员", "常住党员", "在册党员", "居民骨干", "王建国", "幸福社区居委会")));
        assertEquals(3, memberList(party, 2).getAdapter().getItemCount());
        // 32 working members: scrolling to the end of the first page of 30 brings the last 2
        Backend.await(() -> {
            // Each drag gives paging another chance; 30 plus 2 must reach 32.
            dragUp(working.getRecyclerView());
            return working.getAdapter().getItemCount() == 32;
        });
    }

    @Test
    public void lastTabStillListsItsMembersAfterEachTabIsSelected() throws Exception {
        final PartyBuildingActivity party = Screen.build(PartyBuildingActivity.class).setup().get();
        // Waits for type 5's two members before any tab is selected.
        Backend.await(() -> memberList(party, 5).getAdapter().getItemCount() == 2);
        TabLayout tabs = (TabLayout) party.findViewById(R.id.tab_layout);
        // Selecting every tab and idling after each must leave type 5's list intact.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Backend.await(() -> Screen.texts(party).containsAll(Arrays.asList("彭月娥", "吕俊杰")));
        assertEquals(2, memberList(party, 5).getAdapter().getItemCount());
    }

    /** Drags the list up, as a finger does. */
    private static void dragUp(View list) {
        // Down at y 600, then 12 moves 50 pixels apart to y 0, timed from time+50 at y 550 to
        // time+600 at y 0, then up at time+700.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 550; y >= 0; y -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 600 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    private static PartyMemberListFragment memberList(PartyBuildingActivity party, int type) {
        // The member page holds its tabs as child fragments.
        Fragment members = party.getSupportFragmentManager().findFragmentByTag(PartyBuildingActivity.FRAGMENT_PARTY_MEMBER);
        for (Fragment page : members.getChildFragmentManager().getFragments()) {
            if (page instanceof PartyMemberListFragment && ((PartyMemberListFragment) page).getTypeId() == type) {
                return (PartyMemberListFragment) page;
            }
        }
        // A missing type fails the test instead of returning null.
        throw new AssertionError("no tab of type " + type);
    }

    @Test
    public void gridConstructionGroupsGridsAndListsTheirHeads() throws Exception {
        final PartyBuildingActivity party = open(R.id.menu_grid_construction);
        Backend.await(() -> Screen.texts(party).containsAll(Arrays.asList("赵国华", "钱玉梅", "孙立军", "周文静", "吴大伟")));
        assertEquals(party.getString(R.string.grid_construction_name), party.getTitle().toString());
        assertTrue(Screen.texts(party).containsAll(Arrays.asList("第一网格", "第二网格", "1号楼", "2号楼", "3号楼", "4号楼",
                "在职党员", "居民骨干", "6688101", "楼栋长")));
    }

    @Test
    public void aFailedPullToRefreshOfAPressColumnStopsItsSpinner() throws Exception {
        final PartyBuildingActivity party = open(R.id.menu_party_affairs);
        Backend.await(() -> Screen.texts(party).contains("党员学习日安排"));
        final PartyAffairsFragment affairs = (PartyAffairsFragment) party.getSupportFragmentManager()
                .findFragmentByTag(PartyBuildingActivity.FRAGMENT_PARTY_AFFAIRS);
        // A latch of zero lets the failure through at once.
        Interceptor failing = Backend.failing(new CountDownLatch(0));
        try {
            // Turns the spinner on as a pull would and calls onRefresh directly; the failure must
            // turn it off and show a toast.
            affairs.getRefreshLayout().setRefreshing(true);
            affairs.onRefresh();
            Backend.await(() -> !affairs.getRefreshLayout().isRefreshing());
            assertEquals("响应异常", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpEngine.get().client().interceptors().remove(failing);
        }
    }

    @Test
    public void pressColumnsListTheirTermAndOpenThePage() throws Exception {
        // Each column pairs its title with one known row; menus lists their navigation items in
        // the same order.
        String[][] columns = {{"每日党务", "党员学习日安排"}, {"党群服务中心", "党群服务中心开放时间"}, {"先锋栏", "优秀党员王建国事迹"}};
        int[] menus = {R.id.menu_party_affairs, R.id.menu_regional_planning, R.id.menu_pioneer_column};
        for (int i = 0; i < menus.length; i++) {
            final PartyBuildingActivity party = open(menus[i]);
            final String title = columns[i][1];
            Backend.await(() -> Screen.texts(party).contains(title));
            assertEquals(columns[i][0], party.getTitle().toString());
            // The next column's row must be absent, e.g. for i = 2 the check uses columns[0].
            assertFalse(Screen.texts(party).contains(columns[(i + 1) % 3][1]));
            // Only the first column is tapped; its row opens WebActivity at PRESS_URL with id 101.
            if (i == 0) {
                tapRow(party.getWindow().getDecorView(), title);
                Intent web = shadowOf(party).getNextStartedActivity();
                assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
                assertEquals(GlobalConfig.PRESS_URL + "?id=101", web.getStringExtra(WebActivity.EXTRA_URL));
            }
        }
    }
}
