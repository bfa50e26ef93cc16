/*
 * Tests the vote list and vote detail screens against the test backend with a logged-in user. One
 * test goes from the main entrance to the list, opens the second vote and checks its options. It
 * then submits one option, and submits again to get the already-voted message. The other two build
 * the detail screen from a VoteItem parsed from JSON with only an id and a title, once through
 * VoteDetailActivity.start and once from a hand-made intent with the screen recreated.
 */
package com.client.mycommunity.activity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.model.bean.VoteItem;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoteScreensTest {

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
    public void entranceOpensVoteListAndTheChosenOptionIsSubmitted() throws Exception {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        main.findViewById(R.id.fragment_type_vote).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        VoteListActivity votes = Screen.build(VoteListActivity.class, list).setup().get();
        RecyclerView recycler = (RecyclerView) votes.findViewById(R.id.recycle_view);
        // Three laid-out rows mean the list's answer has come back; the texts checked are two
        // titles and a time string.
        Backend.await(() -> recycler.getChildCount() == 3);
        assertTrue(Screen.texts(votes).containsAll(Arrays.asList("小区停车位改造方案投票", "是否增设快递柜", "2026-03-10 14:00:00")));

        // Position 1 is the second vote, whose detail title and three options are checked below.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detailIntent = shadowOf(votes).getNextStartedActivity();
        VoteDetailActivity detail = Screen.build(VoteDetailActivity.class, detailIntent).setup().get();
        RadioGroup options = (RadioGroup) detail.findViewById(R.id.activity_vote_detail_radio_group);
        Backend.await(() -> options.getChildCount() == 3);
        assertEquals("社区文化节活动时间投票", detail.getTitle());
        assertTrue(Screen.texts(detail).containsAll(Arrays.asList("请选择您方便参加社区文化节的时间。", "周六上午", "周日全天")));

        ((RadioButton) options.getChildAt(2)).setChecked(true);
        // checkedPerformClick fails on a disabled button, so this also checks that choosing an
        // option enabled it.
        shadowOf(detail.findViewById(R.id.activity_vote_submit_btn)).checkedPerformClick();
        Backend.await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second submit for the same vote must be refused with the already-voted message.
        shadowOf(detail.findViewById(R.id.activity_vote_submit_btn)).checkedPerformClick();
        Backend.await(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitStaysDisabledUntilAnOptionIsChosen() throws Exception {
        // Only id and title are set. The detail screen gets its options on its own, and this vote
        // has two.
        VoteItem item = new Gson().fromJson("{\"id\":3,\"post_title\":\"是否增设快递柜\"}", VoteItem.class);
        // A plain Activity hosts the start call so that the test can read the intent it builds.
        Activity host = Screen.build(Activity.class).setup().get();
        VoteDetailActivity.start(host, item);
        Intent intent = shadowOf(host).getNextStartedActivity();
        VoteDetailActivity detail = Screen.build(VoteDetailActivity.class, intent).setup().get();
        RadioGroup options = (RadioGroup) detail.findViewById(R.id.activity_vote_detail_radio_group);
        Backend.await(() -> options.getChildCount() == 2);
        Button submit = (Button) detail.findViewById(R.id.activity_vote_submit_btn);
        // Before any choice the submit button is disabled; checking one option enables it at once,
        // with no wait.
        assertFalse(submit.isEnabled());

        ((RadioButton) options.getChildAt(0)).setChecked(true);
        assertTrue(submit.isEnabled());
    }

    @Test
    public void aVoteIsSubmittedAfterTheScreenIsRecreated() throws Exception {
        VoteItem item = new Gson().fromJson("{\"id\":3,\"post_title\":\"是否增设快递柜\"}", VoteItem.class);
        // The extra key is written out by hand here, where the test above goes through start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class)
                .putExtra("extra_vote_item", item);
        // recreate runs before any wait, so the options load into the recreated screen and the
        // submit is sent from it.
        VoteDetailActivity detail = Screen.build(VoteDetailActivity.class, intent).setup().recreate().get();
        RadioGroup options = (RadioGroup) detail.findViewById(R.id.activity_vote_detail_radio_group);
        Backend.await(() -> options.getChildCount() == 2);
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        detail.findViewById(R.id.activity_vote_submit_btn).performClick();
        Backend.await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
