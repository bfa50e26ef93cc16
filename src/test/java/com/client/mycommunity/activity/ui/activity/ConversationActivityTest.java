/*
 * Tests the conversation list screen, signed in as ZHANG from ChatActivityTest. Messages are put
 * in place with sendAs before or while ConversationActivity is shown, and rows are read by adapter
 * position through text. The first test expects the newest conversation on top, with its name and
 * last message, and expects a tap to start ChatActivity with the right extras. The second moves
 * rows while a name is still loading and expects the late name to stay off the row it no longer
 * belongs to.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.easemob.chat.EMGroupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.client.mycommunity.activity.ui.activity.ChatActivityTest.LI;
import static com.client.mycommunity.activity.ui.activity.ChatActivityTest.ZHANG;
import static com.client.mycommunity.activity.ui.activity.ChatActivityTest.sendAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(ZHANG, "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /**
     * The row at that position must have a view holder, otherwise the call fails with a
     * NullPointerException.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationsAreListedNewestFirstWithNamesAndLastMessagesAndOpenTheirChat() throws Exception {
        // A private group with one other member, so one conversation is a group; its id is the
        // group message's target.
        String groupId = EMGroupManager.getInstance().createPrivateGroup("球友群", "", new String[]{"13900000151"}, false, 30)
                .getGroupId();
        // The last argument is true only for the group send; the direct message after it is newer,
        // so it should be listed first.
        sendAs("13900000151", groupId, "周六打球吗", true);
        sendAs(LI, ZHANG, "我家的猫跑丢了", false);
        ConversationActivity conversations = Screen.build(ConversationActivity.class).setup().get();

        RecyclerView list = (RecyclerView) conversations.findViewById(R.id.communication_neighborhood_recycle);
        // Waits until both rows exist and the direct chat's name is on top.
        Backend.await(() -> list.findViewHolderForAdapterPosition(1) != null
                && "李娜".equals(text(list, 0, R.id.item_communication_txt_name)));
        assertEquals("我家的猫跑丢了", text(list, 0, R.id.item_communication_txt_message));
        assertEquals("球友群", text(list, 1, R.id.item_communication_txt_name));
        assertEquals("周六打球吗", text(list, 1, R.id.item_communication_txt_message));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(conversations).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the other user's id and name and marks the chat as not a group;
        // the default true makes a missing extra fail.
        assertEquals(LI, chat.getStringExtra(ChatActivity.ARG_JID));
        assertEquals("李娜", chat.getStringExtra(ChatActivity.ARG_NAME));
        assertFalse(chat.getBooleanExtra("arg_group", true));
    }

    /** Lays the list out at once, as the next frame would. */
    private static void layOut(RecyclerView list) {
        // Measures and lays out at the current size so rows follow adapter changes without waiting
        // for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void aNameLoadedAfterTheRowWasReboundStaysOffIt() throws Exception {
        sendAs(LI, ZHANG, "在吗", false);
        ConversationActivity conversations = Screen.build(ConversationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) conversations.findViewById(R.id.communication_neighborhood_recycle);
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "李娜".equals(text(list, 0, R.id.item_communication_txt_name)));

        // 王芳's name is being loaded for the top row when 李娜 writes again and takes that row back.
        sendAs("13900000140", ZHANG, "收到", false);
        // Laying out after each message rebinds the top row's holder between them.
        layOut(list);
        sendAs(LI, ZHANG, "好的", false);
        layOut(list);
        // Waits until the second sender's row is at position 1 with its name loaded.
        Backend.await(() -> list.findViewHolderForAdapterPosition(1) != null
                && "王芳".equals(text(list, 1, R.id.item_communication_txt_name)));
        // Gives a late name load time to finish, then runs what it posted, before checking the top
        // row.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李娜", text(list, 0, R.id.item_communication_txt_name));
    }
}
