/*
 * Tests the 议事厅 topic hall and a topic's detail page, signed in before each test. The first test
 * lists topics, creates one through BouleuterionCreateActivity, refreshes and opens it. The second
 * loads topic id 1 and adds comments from the inline box and through ReplyCommentActivity, whose
 * result is fed back by hand. lastComment scrolls to the end to read the newest comment. The third
 * checks on TopicDetailCommentListUserView alone that a failed page leaves its scroll listener
 * able to load again.
 */
package com.client.mycommunity.activity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.action.TopicDetailCommentListUserView;
import com.client.mycommunity.activity.adapter.base.recyclerview.LoadableScrollListener;
import com.client.mycommunity.activity.ui.activity.base.ReplyCommentActivity;
import com.client.mycommunity.activity.ui.fragment.partymember.BouleuterionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouncilHallTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    @Test
    public void hallListsTopicsAndPublishesANewOne() throws Exception {
        // Uses PartyBuildingScreensTest.open to trigger the hall's navigation item.
        final PartyBuildingActivity party = PartyBuildingScreensTest.open(R.id.menu_bouleuterion);
        Backend.await(() -> Screen.texts(party).contains("关于楼道堆物清理的讨论"));
        assertTrue(Screen.texts(party).contains("小区增设电动车充电桩的提议"));
        assertEquals("议事厅", party.getTitle().toString());

        // Found by the activity's tag so the test can press its button and call onRefresh itself.
        BouleuterionFragment hall = (BouleuterionFragment) party.getSupportFragmentManager()
                .findFragmentByTag(PartyBuildingActivity.FRAGMENT_PARTY_BOULEUTERION);
        hall.getFloatingActionButton().performClick();
        Intent create = shadowOf(party).getNextStartedActivity();
        assertEquals(BouleuterionCreateActivity.class.getName(), create.getComponent().getClassName());

        // Built from the started intent and filled in; the send menu item publishes the topic.
        final BouleuterionCreateActivity form = Screen.build(BouleuterionCreateActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.activity_topic_create_title)).setText("健身器材维修");
        ((EditText) form.findViewById(R.id.activity_topic_create_content)).setText("广场的单杠松动了，请尽快维修。");
        shadowOf(form).clickMenuItem(R.id.menu_send);
        Backend.await(form::isFinishing);
        assertEquals("话题发布成功", ShadowToast.getTextOfLatestToast());

        // pulled down to refresh, the list starts with the new topic
        hall.onRefresh();
        Backend.await(() -> Screen.texts(party).contains("健身器材维修"));
        // tapRow climbs from the title to its list row and clicks it.
        PartyBuildingScreensTest.tapRow(party.getWindow().getDecorView(), "健身器材维修");
        Intent detail = shadowOf(party).getNextStartedActivity();
        assertEquals(BouleuterionDetailActivity.class.getName(), detail.getComponent().getClassName());
        final BouleuterionDetailActivity topic = Screen.build(BouleuterionDetailActivity.class, detail).setup().get();
        // The title comes from the loaded topic, so it shows the right topic opened.
        Backend.await(() -> "健身器材维修".equals(topic.getTitle().toString()));
    }

    /** The comment shown at the end of the list, scrolled to as a reader does. */
    private static String lastComment(BouleuterionDetailActivity detail) {
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.activity_topic_detail_recycler_view);
        // Scrolls to the last item and idles the looper so the RecyclerView binds it.
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Screen.texts(detail);
        // The newest comment is taken as the third text from the end, e.g. index 17 of 20 texts.
        return texts.get(texts.size() - 3);
    }

    @Test
    public void topicShowsItsCommentsAndTakesNewOnesFromTheBoxAndTheReplyScreen() throws Exception {
        // Opens the detail directly with the id extra "1", bypassing the hall.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), BouleuterionDetailActivity.class).putExtra("id", "1");
        final BouleuterionDetailActivity detail = Screen.build(BouleuterionDetailActivity.class, started).setup().get();
        Backend.await(() -> Screen.texts(detail).contains("我去和物业沟通选址。"));
        assertEquals("小区增设电动车充电桩的提议", detail.getTitle().toString());
        // The body is compared after trim, since its view holds extra whitespace.
        assertTrue(Screen.texts(detail).stream().anyMatch(text -> text.trim().equals("小区电动车越来越多，建议在3号楼旁增设充电桩，大家怎么看？")));
        assertTrue(Screen.texts(detail).contains("赞成，充电桩能减少飞线充电。"));

        EditText box = (EditText) detail.findViewById(R.id.control_reply_comment_send_content_edit);
        box.setText("同意，我来统计需求。");
        detail.findViewById(R.id.control_reply_comment_send_btn).performClick();
        Backend.await(() -> lastComment(detail).equals("同意，我来统计需求。"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Tapping the box starts the reply editor.
        box.performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
        ReplyCommentActivity editor = Screen.build(ReplyCommentActivity.class, reply).setup().get();
        ((EditText) editor.findViewById(R.id.reply_comment_content_edit)).setText("费用怎么分摊？");
        shadowOf(editor).clickMenuItem(R.id.menu_send);
        // Sending finishes the editor at once, so no wait is needed; its result intent is then
        // handed to the detail.
        assertTrue(editor.isFinishing());
        shadowOf(detail).receiveResult(reply, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Backend.await(() -> lastComment(detail).equals("费用怎么分摊？"));
    }

    @Test
    public void aFailedCommentPageLetsTheNextScrollAskAgain() {
        // One-element array so the anonymous listener can count onLoad calls.
        final int[] loads = {0};
        LoadableScrollListener scroll = new LoadableScrollListener() {
            @Override
            public void onLoad() {
                loads[0]++;
            }
        };
        // Built with topic id "1" and a null second argument; only error handling and the listener
        // are used.
        TopicDetailCommentListUserView comments = new TopicDetailCommentListUserView("1", null, scroll);
        scroll.setLoad(true);
        comments.onErrorView("请求失败");
        scroll.setLoad(true);
        // Each setLoad(true), one before and one after the error, is expected to reach onLoad, two
        // in total.
        assertEquals(2, loads[0]);
    }
}
