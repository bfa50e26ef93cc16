/*
 * Checks the first tab of the main screen: the notice list and the news banner filled from the
 * test backend, their taps opening press pages, the logo dialog, the cached items on a later
 * start, and a banner removed after it gets new pages. setUp starts the backend and logs in.
 * openHome builds the main screen and waits until three notices and three banner pages are in
 * place.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.ExhibitionAdapter;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.ui.activity.WebActivity;
import com.client.mycommunity.activity.widget.ExhibitionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a taller screen, so the notice list under the banner and the entrances has room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CommunityHomeTest {

    /**
     * The titles the backend serves, three of each, matching the counts openHome waits for.
     */
    private static final List<String> NEWS = Arrays.asList("社区春节联欢会圆满举行", "社区新建健身广场投入使用", "社区开展垃圾分类宣传活动");
    private static final List<String> NOTICES = Arrays.asList("关于小区停水的通知", "关于电梯年检的通知", "关于物业费缴纳的通知");

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** The first tab once the server's notices and news have arrived. */
    private MainActivity openHome() throws Exception {
        final MainActivity main = Screen.build(MainActivity.class).setup().get();
        final ListView notices = (ListView) main.findViewById(R.id.community_notice_list);
        // The banner's pager is the first child of the ExhibitionView.
        final ViewPager banner = (ViewPager) ((ExhibitionView) main.findViewById(R.id.community_exhibition)).getChildAt(0);
        // It also waits for at least one child in the banner, so that a page view exists to be
        // clicked.
        Backend.await(() -> notices.getCount() == 3 && banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0);
        return main;
    }

    @Test
    public void homeShowsServerNoticesAndNewsAndTheirTapsOpenThePressPage() throws Exception {
        MainActivity main = openHome();
        assertTrue(Screen.texts(main).containsAll(NOTICES));
        assertTrue(Screen.texts(main).contains(NEWS.get(0)));

        ListView notices = (ListView) main.findViewById(R.id.community_notice_list);
        // Clicking the second notice opens the press page with id=5; the first banner page below
        // opens id=1.
        notices.performItemClick(notices.getChildAt(1), 1, 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(GlobalConfig.PRESS_URL + "?id=5", web.getStringExtra(WebActivity.EXTRA_URL));

        ViewPager banner = (ViewPager) ((ExhibitionView) main.findViewById(R.id.community_exhibition)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(GlobalConfig.PRESS_URL + "?id=1", shadowOf(main).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));

        // Tapping the logo opens a dialog whose message is the synopsis string resource.
        main.findViewById(R.id.community_logo_img).performClick();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.synopsis), message.getText().toString());
    }

    @Test
    public void theNextStartShowsTheCachedItemsBeforeTheServerAnswers() throws Exception {
        openHome();

        List<Runnable> held = new ArrayList<>();
        // From here on, tasks handed to AsyncTask are only collected in held and never run. held
        // being non-empty shows the new screen did queue work, so the texts checked next were
        // shown without waiting for it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MainActivity again = Screen.build(MainActivity.class).setup().get();
        assertFalse(held.isEmpty());
        List<String> shown = Screen.texts(again);
        assertTrue(shown.containsAll(NOTICES));
        // At least one news title is on screen, as disjoint is false.
        assertFalse(Collections.disjoint(shown, NEWS));
    }

    @Test
    public void theBannerGivenNewPagesWhileShownLeavesTheScreenQuietly() throws Exception {
        MainActivity main = openHome();
        ExhibitionView exhibition = (ExhibitionView) main.findViewById(R.id.community_exhibition);
        // The banner gets an empty adapter while attached and is then removed from its parent; the
        // test requires this to end without an exception and with the view detached.
        exhibition.setAdapter(new ExhibitionAdapter(new ArrayList<Press>()));
        ((ViewGroup) exhibition.getParent()).removeView(exhibition);
        assertFalse(exhibition.isAttachedToWindow());
    }
}
