/*
 * Tests the post detail screen end to end, signed in as the first test account. Each test opens
 * the feed from MainActivity, opens a post's detail from its row, and checks what both the detail
 * and the feed show. openDetail reads the intent the feed row started and builds the detail from
 * it. commentRow finds comment rows by text after forcing a layout, and menu and confirm reach the
 * toolbar menu and the latest dialog's positive button. The first test comments on another user's
 * post; the second seeds its own post and comment through CircleApi, then deletes both.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.api.CircleApi;
import com.client.mycommunity.activity.core.model.bean.Circle;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.http.StringRequestBody;
import com.client.mycommunity.activity.ui.fragment.CircleListFragment;
import com.client.mycommunity.activity.ui.fragment.CircleListFragmentTest;

import com.squareup.okhttp.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {
    private User me;
    /**
     * Main screen for each test; openDetail reads the started intent from it, so the feed passed
     * in must be hosted here.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend must run before login, and the login comes before MainActivity is built.
        Backend.start();
        me = Backend.login("13800000001", "123456");
        main = Screen.build(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Opens the detail of the feed row that shows a post's text. */
    private CircleDetailActivity openDetail(CircleListFragment feed, String content) throws Exception {
        // Clicking the row's main area makes the feed start the detail; building it from that
        // intent passes along the feed's extras.
        CircleListFragmentTest.row(feed, content).findViewById(R.id.item_circle_main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final CircleDetailActivity detail = Screen.build(CircleDetailActivity.class, intent).setup().get();
        // The post's own text on the detail is taken as the sign that its data has loaded.
        Backend.await(() -> Screen.texts(detail).contains(content));
        return detail;
    }

    /** The comment row that shows a text, with the list laid out; null if none does. */
    private static View commentRow(CircleDetailActivity detail, String content) {
        ListView list = (ListView) detail.findViewById(R.id.circle_detail_list);
        // A ListView only has child views for rows that fit its height, so it is measured exactly
        // 480 by 20000 pixels, tall enough for every comment here to get a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_circle_detail_comment_content_txt);
            if (text != null && content.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Menu menu(CircleDetailActivity detail) {
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void commentOnAPostShowsItAndCountsItInTheFeed() throws Exception {
        final String post = "小区花园的花开了，大家下楼看看吧";
        final CircleListFragment feed = CircleListFragmentTest.openFeed(main);
        // The feed's comment count before commenting, parsed so the last check can expect one
        // more.
        final int comments = Integer.parseInt(CircleListFragmentTest.text(CircleListFragmentTest.row(feed, post), R.id.item_circle_comment));
        final CircleDetailActivity detail = openDetail(feed, post);
        final TextView likers = (TextView) detail.findViewById(R.id.circle_detail_likes_txt);
        // The seeded comment and the liker's name load after the post text that openDetail waited
        // for.
        Backend.await(() -> commentRow(detail, "早上拍的，阳光正好") != null && likers.getText().toString().contains("李娜"));
        assertTrue(Screen.texts(detail).containsAll(Arrays.asList("李娜", "2026-04-01 08:30")));
        // Another user's comment shows no delete control.
        assertEquals(View.GONE, commentRow(detail, "早上拍的，阳光正好").findViewById(R.id.item_circle_detail_comment_delete_txt).getVisibility());
        // Not the user's own post, so the toolbar is empty; an owned post has the single delete
        // item seen in the next test.
        assertEquals(0, menu(detail).size());

        // nanoTime makes the text unique, so commentRow can only match the comment sent here.
        final String text = "确实很美 " + System.nanoTime();
        ((EditText) detail.findViewById(R.id.circle_detail_comment_edit)).setText(text);
        detail.findViewById(R.id.circle_detail_send_btn).performClick();
        Backend.await(() -> commentRow(detail, text) != null);
        assertEquals(View.VISIBLE, commentRow(detail, text).findViewById(R.id.item_circle_detail_comment_delete_txt).getVisibility());
        // The feed count must reach comments + 1, e.g. "3" after 2; it is compared as text.
        Backend.await(() -> CircleListFragmentTest.text(CircleListFragmentTest.row(feed, post), R.id.item_circle_comment)
                .equals(Integer.toString(comments + 1)));
    }

    @Test
    public void deletingOwnCommentAndOwnPostTakesThemOutOfTheDetailAndTheFeed() throws Exception {
        final String post = "旧自行车免费送 " + System.nanoTime();
        CircleApi api = HttpEngine.create(CircleApi.class);
        // Publishes directly over HTTP as multipart parts with no images, bypassing the UI.
        api.publishCircle(StringRequestBody.create(me.getUsername()), StringRequestBody.create(me.getToken()),
                StringRequestBody.create(post), new HashMap<String, RequestBody>()).execute();
        // Looks for the new post in the first page of 15 to learn its id, then adds one comment to
        // it; this assumes the post is on that page.
        for (Circle circle : api.getCircles(me.getPhone(), me.getToken(), 1, 15).execute().body().getData()) {
            if (circle.getContent().equals(post)) {
                api.sendComment(me.getAccountId(), me.getToken(), circle.getId(), "", "已经送出").execute();
            }
        }
        final CircleListFragment feed = CircleListFragmentTest.openFeed(main);
        assertEquals("1", CircleListFragmentTest.text(CircleListFragmentTest.row(feed, post), R.id.item_circle_comment));
        final CircleDetailActivity detail = openDetail(feed, post);
        // An owned post gets one toolbar item once loaded, so the wait covers both the comment and
        // the menu.
        Backend.await(() -> commentRow(detail, "已经送出") != null && menu(detail).size() == 1);

        commentRow(detail, "已经送出").findViewById(R.id.item_circle_detail_comment_delete_txt).performClick();
        confirm();
        Backend.await(() -> commentRow(detail, "已经送出") == null);
        // The summary line now counts zero comments and zero likes.
        assertTrue(Screen.texts(detail).contains("评论 0 · 赞 0"));
        Backend.await(() -> CircleListFragmentTest.text(CircleListFragmentTest.row(feed, post), R.id.item_circle_comment).equals("0"));

        assertEquals("删除", menu(detail).getItem(0).getTitle().toString());
        shadowOf(detail).clickMenuItem(menu(detail).getItem(0).getItemId());
        confirm();
        // Confirming the post deletion closes the detail screen.
        Backend.await(detail::isFinishing);
        Backend.await(() -> CircleListFragmentTest.row(feed, post) == null);
        // The unrelated post stays, so only the deleted post left the feed.
        assertTrue(CircleListFragmentTest.row(feed, "小区花园的花开了，大家下楼看看吧") != null);
    }
}
