/*
 * Checks the circle feed shown on the main screen's tab at position 4 against the test backend.
 * openFeed, row and text are public static helpers: openFeed selects the tab and waits for the
 * feed's first items, row lays the list out and finds the row showing a given post text, and text
 * reads a TextView inside a row. The first test covers likes on the screen and on the server, the
 * share chooser and the photo preview. The second sends update broadcasts for posts that are not
 * in the feed and checks that the feed stays as it was.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.api.CircleApi;
import com.client.mycommunity.activity.core.model.bean.Circle;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.activity.ImagePreviewActivity;
import com.client.mycommunity.activity.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleListFragmentTest {
    /**
     * The text of a post the backend's feed has to contain; rows are found by it.
     */
    private static final String FLOWERS = "小区花园的花开了，大家下楼看看吧";

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Shows the circle tab of the main screen and waits for its first page. */
    public static CircleListFragment openFeed(MainActivity main) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_content_view_pager);
        pager.setCurrentItem(4);
        // Takes the fragment at position 4 from the pager's adapter, then waits until its list
        // exists, has an adapter and holds at least one item.
        final CircleListFragment feed = (CircleListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        Backend.await(() -> feed.getRecyclerView() != null && feed.getRecyclerView().getAdapter() != null
                && feed.getRecyclerView().getAdapter().getItemCount() > 0);
        return feed;
    }

    /** The feed row that shows a post's text, with the whole list laid out; null if none does. */
    public static View row(CircleListFragment feed, String content) {
        RecyclerView list = feed.getRecyclerView();
        // RecyclerView creates only the rows that fit, so the list is measured and laid out at
        // exactly 480 by 20000 pixels to make every row a child that can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // Compares each child's item_circle_content text and returns the first row that matches
        // exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.equals(((TextView) row.findViewById(R.id.item_circle_content)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likeSharesAndPhotoTapFromAFeedItem() throws Exception {
        // The returned user supplies the phone and the token for the direct API check further
        // down.
        final User me = Backend.login("13800000001", "123456");
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        CircleListFragment feed = openFeed(main);
        View row = row(feed, FLOWERS);
        // The thumb button's text is the like count, 1 before the tap.
        assertEquals("1", text(row, R.id.item_circle_thumb));

        row.findViewById(R.id.item_circle_thumb).performClick();
        // The count becomes 2 at once; the row is looked up again because the list may rebind its
        // rows.
        assertEquals("2", text(row(feed, FLOWERS), R.id.item_circle_thumb));
        // Reads page 1 with 15 items straight from the API and polls until the post shows 2 likes
        // and is liked by its owner; while the post is missing from the page, the check keeps
        // answering false.
        final CircleApi api = HttpEngine.create(CircleApi.class);
        Backend.await(() -> {
            for (Circle circle : api.getCircles(me.getPhone(), me.getToken(), 1, 15).execute().body().getData()) {
                if (circle.getContent().equals(FLOWERS)) {
                    return circle.getLike() == 2 && circle.is_like_by_owner();
                }
            }
            return false;
        });

        row(feed, FLOWERS).findViewById(R.id.item_circle_share).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The share tap starts the chooser, and it is read from the application's shadow, not from
        // the main screen's.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent wrapped in the chooser carries the post text as EXTRA_TEXT and a fixed
        // subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FLOWERS, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享自李娜的邻友圈", send.getStringExtra(Intent.EXTRA_SUBJECT));

        GridView photos = (GridView) row(feed, FLOWERS).findViewById(R.id.item_circle_imgs);
        // Item click at position 1 selects the second photo, so the preview gets both images and
        // its title shows position over total, 2/2.
        photos.performItemClick(null, 1, 1);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        List<String> images = preview.getStringArrayListExtra("images");
        assertEquals(2, images.size());
        ImagePreviewActivity shown = Screen.build(ImagePreviewActivity.class, preview).setup().get();
        assertEquals("2/2", shown.getTitle().toString());
        // The photo tap started only the preview screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void update(int type, String id, int offset) {
        // Builds the ACTION_UPDATE intent with a type, a post id and an offset, sent in-process
        // through LocalBroadcastManager.
        Intent intent = new Intent(CircleListFragment.ACTION_UPDATE).putExtra("type", type).putExtra("id", id).putExtra("offset", offset);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
    }

    @Test
    public void updatesForPostsNotInTheFeedLeaveItAsItIs() throws Exception {
        Backend.login("13800000001", "123456");
        CircleListFragment feed = openFeed(Screen.build(MainActivity.class).setup().get());
        // Item count and comment count are read before the broadcasts.
        int items = feed.getRecyclerView().getAdapter().getItemCount();
        int comments = Integer.parseInt(text(row(feed, FLOWERS), R.id.item_circle_comment));
        // A change and a delete for post 9999 come first; the change for post 1 with offset 1
        // comes last. Waiting for that comment count to rise by one gives the two earlier
        // broadcasts time to act.
        update(CircleListFragment.EXTRA_TYPE_CHANED, "9999", 1);
        update(CircleListFragment.EXTRA_TYPE_DELETE, "9999", 0);
        update(CircleListFragment.EXTRA_TYPE_CHANED, "1", 1);
        Backend.await(() -> text(row(feed, FLOWERS), R.id.item_circle_comment).equals(String.valueOf(comments + 1)));
        // The item count is unchanged, so the delete for post 9999 removed nothing.
        assertEquals(items, feed.getRecyclerView().getAdapter().getItemCount());
    }
}
