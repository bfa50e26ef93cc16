/*
 * Checks the district tab of the main screen, which shows three lists under one search box. setUp
 * logs in, builds the main screen, moves to position 3 and waits until all three lists have items
 * and the pharmacy is shown. search types a keyword and fires the search action, list reaches the
 * RecyclerView of an inner page, and count sums the lists only while none is empty. The tests
 * cover filtering, an empty result, item pages in BusinessInfoActivity, and the tab's views after
 * its fragment is detached and attached again.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.ui.activity.BusinessInfoActivity;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistrictFragmentTest {

    /** The one item of each list that the keyword 东门 finds. */
    private static final List<String> EAST_GATE = Arrays.asList("惠民超市", "超市收银员", "家庭保洁");

    /**
     * Built in setUp and shared by the helpers; its pager stays on position 3.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001", "123456");
        main = Screen.build(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_content_view_pager)).setCurrentItem(3);
        // Waiting for the pharmacy's name as well ensures the lists hold the server's data.
        Backend.await(() -> count() > 0 && Screen.texts(main).contains("康宁社区药房"));
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    private void search(String keyword) {
        EditText box = (EditText) main.findViewById(R.id.district_search);
        box.setText(keyword);
        // IME_ACTION_SEARCH through onEditorAction works like the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Items in the three lists, or 0 while any is empty. */
    private int count() {
        int[] counts = {list(0).getAdapter().getItemCount(), list(1).getAdapter().getItemCount(), list(2).getAdapter().getItemCount()};
        // For example, counts 1, 1, 1 give 3, while 2, 0, 5 give 0, so any empty list holds the
        // result at 0.
        return counts[0] * counts[1] * counts[2] == 0 ? 0 : counts[0] + counts[1] + counts[2];
    }

    private RecyclerView list(int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.district_view_pager);
        // Inner page 0 holds shops, 1 jobs and 2 housekeeping, the same order as EAST_GATE and as
        // the page paths in tappingAnItemOpensItsPage.
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycle_view);
    }

    @Test
    public void theSearchKeywordFiltersTheThreeListsAndShopsShowTheirTags() throws Exception {
        // Before any search, the pharmacy's tags are shown.
        assertTrue(Screen.texts(main).containsAll(Arrays.asList("药品", "医保")));

        search("东门");
        // A result of 3 with no list empty means exactly one item in each list.
        Backend.await(() -> count() == 3);
        assertTrue(Screen.texts(main).containsAll(EAST_GATE));
        assertTrue(Screen.texts(main).containsAll(Arrays.asList("日用品", "生鲜", "送货上门")));
        assertFalse(Screen.texts(main).contains("康宁社区药房"));
    }

    @Test
    public void aSearchThatMatchesNothingEmptiesTheLists() throws Exception {
        search("游泳馆");
        // A plain sum, because count already reports 0 while any single list is empty.
        Backend.await(() -> list(0).getAdapter().getItemCount() + list(1).getAdapter().getItemCount()
                + list(2).getAdapter().getItemCount() == 0);
        assertFalse(Screen.texts(main).contains("康宁社区药房"));
    }

    @Test
    public void tappingAnItemOpensItsPage() throws Exception {
        search("东门");
        Backend.await(() -> count() == 3);
        // Paths are relative to GlobalConfig.BaseUrl, one per list, in list order.
        String[] pages = {"store/storeShow?id=1", "store/recruitmentShow?id=1", "store/housekeepingShow?id=1"};
        for (int i = 0; i < pages.length; i++) {
            // Taps the first item; the started intent is read, and the page is built from it
            // below.
            list(i).findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(BusinessInfoActivity.class.getName(), intent.getComponent().getClassName());
            String url = GlobalConfig.BaseUrl + pages[i];
            assertEquals(url, intent.getStringExtra(WebActivity.EXTRA_URL));

            BusinessInfoActivity info = Screen.build(BusinessInfoActivity.class, intent).setup().get();
            // The info screen's title is the item's name, and its web view has loaded the same
            // address.
            assertEquals(EAST_GATE.get(i), info.getTitle().toString());
            assertEquals(url, shadowOf(info.getWebFragment().getWebView()).getLastLoadedUrl());
            // The page is fetched directly, and its h1 holds the item's name.
            String page = new String(Okio.buffer(Okio.source(new URL(url).openStream())).readByteArray(), "UTF-8");
            assertTrue(page.contains("<h1>" + EAST_GATE.get(i) + "</h1>"));
        }
    }


    @Test
    public void theTabsAndSearchBoxShowAgainWhenThePageViewIsMadeAnew() {
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_content_view_pager)).getAdapter()).getItem(3);
        // Detach then attach, each with commitNow, destroys and recreates the fragment's view
        // synchronously.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.main_content_view_pager);
        // Moves away from position 3 and back to it.
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(3);
        // On the recreated view, loading is gone, the search box is shown and the tab layout has
        // all three tabs.
        assertEquals(View.GONE, page.getView().findViewById(R.id.loading).getVisibility());
        assertTrue(page.getView().findViewById(R.id.district_search).isShown());
        assertEquals(3, ((TabLayout) page.getView().findViewById(R.id.district_tab_layout)).getTabCount());
    }
}
