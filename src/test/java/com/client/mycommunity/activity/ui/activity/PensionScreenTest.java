/*
 * Drives the pension screen through Robolectric against the test backend. Each test starts the
 * backend and logs in first, and every screen it builds is ended afterwards. One test follows the
 * main screen's entrance into the four-tab pension screen, waits for every tab's first list to
 * load, and checks that tapping a row starts the web screen with that row's press URL. The other
 * two put a failing interceptor on the shared HTTP client and remove it in finally, so later tests
 * get a working client.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.squareup.okhttp.Interceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PensionScreenTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started before the login; every test in the class runs as this logged-in
        // user.
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Ends the screens built during the test so that none carries over into the next one.
        Screen.endAll();
    }

    @Test
    public void entranceOpensTheFourPensionTabsAndAnItemOpensItsPage() throws Exception {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        main.findViewById(R.id.fragment_type_pension).performClick();
        // The click only records the started intent. Building PensionActivity from that same
        // intent gives the screen the extras the entrance put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        PensionActivity pension = Screen.build(PensionActivity.class, intent).setup().get();

        TabLayout tabs = (TabLayout) pension.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"养老服务指南", "养老机构信息", "社区养老", "养老知识"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // One title from each of the four tabs must appear, which shows that all four first loads
        // came back, not just the visible tab's.
        Backend.await(() -> Screen.texts(pension).containsAll(Arrays.asList(
                "养老补贴申请指南", "幸福养老院", "老年食堂开餐通知", "预防跌倒小常识")));

        // The pager is read as keeping its four pages as children 0 to 3 in tab order, so child 2
        // holds the third tab's list.
        ViewPager pager = (ViewPager) pension.findViewById(R.id.pager_view);
        pager.setCurrentItem(2);
        RecyclerView list = (RecyclerView) pager.getChildAt(2).findViewById(R.id.recycle_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(pension).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is given the press URL with the tapped row's id as a query parameter,
        // here 31.
        assertEquals(GlobalConfig.PRESS_URL + "?id=31", web.getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void failedFirstLoadsStopTheSpinnersOfAllFourTabs() throws Exception {
        // With a latch already at zero, nothing is held back, so requests fail as soon as they are
        // made. The interceptor stays on the shared client until the finally removes it.
        Interceptor failing = Backend.failing(new CountDownLatch(0));
        try {
            final PensionActivity pension = Screen.build(PensionActivity.class).setup().get();
            final ViewPager pager = (ViewPager) pension.findViewById(R.id.pager_view);
            // The condition passes only once no tab's swipe layout is still refreshing; any tab
            // that leaves its spinner on keeps it false.
            Backend.await(() -> {
                for (int i = 0; i < 4; i++) {
                    if (((SwipeRefreshLayout) pager.getChildAt(i).findViewById(R.id.swipe_layout)).isRefreshing()) {
                        return false;
                    }
                }
                return true;
            });
            // The failed loads end with this generic error toast as the latest one shown.
            assertEquals("发生意外错误", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpEngine.get().client().interceptors().remove(failing);
        }
    }

    @Test
    public void leavingPensionBeforeItsFailedAnswersArriveIsNoCrash() throws Exception {
        // Any error that reaches this thread's uncaught handler is stored in this array slot,
        // which the lambda can write to.
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The gate holds the failing answers back until the screen has been destroyed.
        CountDownLatch gate = new CountDownLatch(1);
        Interceptor failing = Backend.failing(gate);
        try {
            // The screen runs its whole lifecycle to destroyed before any answer is let through.
            Screen.build(PensionActivity.class).setup().pause().stop().destroy();
            gate.countDown();
            // Gives the released failures time to reach their callbacks, which now find a
            // destroyed screen.
            Backend.idleTwoSeconds();
            assertNull(crash[0]);
        } finally {
            HttpEngine.get().client().interceptors().remove(failing);
            // Restoring the original handler gives other tests on this thread the usual crash
            // behavior back.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }
}
