/*
 * Tests the chat screen against the chat SDK. It covers sending text, emoji and images, copying a
 * message, receiving from others, logout, creating and messaging groups, a background notification
 * for a group message, and a camera photo that arrives after the screen was recreated. The chat
 * manager holds one logged-in user at a time. sendAs and lastMessageOf therefore switch it to
 * another account and back to ZHANG, who is logged in by setUp for every test. lastRow idles the
 * looper and returns the newest message row; most tests call it so a sent message is laid out
 * before it is checked.
 */
package com.client.mycommunity.activity.ui.activity;

import static com.client.mycommunity.activity.Screen.withText;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.chat.ChatHelper;
import com.client.mycommunity.activity.core.imagepicker.ImagePicker;
import com.client.mycommunity.activity.core.imagepicker.album.AlbumActivity;
import com.client.mycommunity.activity.ui.fragment.ImageFragment;
import com.client.mycommunity.activity.ui.fragment.PersonalFragmentTest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * ZHANG and LI are package-visible so other tests can reuse these accounts; WANG is used only
     * here.
     */
    static final String ZHANG = "13800000001";
    static final String LI = "13800000002";
    private static final String WANG = "13900000150";

    /**
     * A callback that ignores every outcome, used for the login switches between accounts.
     */
    private static final EMCallBack IGNORED = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(ZHANG, "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Another user, named 李娜 in the message, sends a text to a user or a group; Zhang Wei stays logged in. */
    static void sendAs(String sender, String to, String text, boolean group) {
        // The message is created while the sender is logged in and carries the nickname attribute;
        // ZHANG is logged back in before sending, so the screen under test receives it while ZHANG
        // is current.
        EMChatManager.getInstance().login(sender, "", IGNORED);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute(ChatHelper.ATTR_NICKNAME, "李娜");
        EMChatManager.getInstance().login(ZHANG, "", IGNORED);
        // For a group, the message is sent with sendGroupMessage to the group id in to; otherwise
        // it goes to the user's account.
        if (group) {
            EMChatManager.getInstance().sendGroupMessage(message, null);
        } else {
            EMChatManager.getInstance().sendMessage(message, null);
        }
    }

    /** The last message in a user's conversation, as the chat service keeps it. */
    private static EMMessage lastMessageOf(String owner, String conversation) {
        // Conversations are read per logged-in user, so this logs in as the owner, reads the last
        // message and restores ZHANG; the conversation id is the peer's account or the group id.
        EMChatManager.getInstance().login(owner, "", IGNORED);
        EMMessage last = EMChatManager.getInstance().getConversation(conversation).getLastMessage();
        EMChatManager.getInstance().login(ZHANG, "", IGNORED);
        return last;
    }

    private static ChatActivity open(Intent intent) {
        ChatActivity chat = Screen.build(ChatActivity.class, intent).setup().get();
        // Idling runs the screen's queued loading before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static ChatActivity openWithLi() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.ARG_JID, LI).putExtra(ChatActivity.ARG_NAME, "李娜");
        return open(intent);
    }

    private static View lastRow(ChatActivity chat) {
        RecyclerView box = (RecyclerView) chat.findViewById(R.id.activity_chat_message_box);
        // Idling lays out pending adapter updates; without it, the holder for the last position
        // could be null.
        shadowOf(Looper.getMainLooper()).idle();
        return box.findViewHolderForAdapterPosition(box.getAdapter().getItemCount() - 1).itemView;
    }


    /**
     * Depth-first search for the first GridView that has items; empty grids are passed over, and
     * null is returned when none is found.
     */
    private static GridView emojiGrid(View view) {
        if (view instanceof GridView && ((GridView) view).getAdapter().getCount() > 0) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = emojiGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sendButtonStaysDisabledWhileTheTextIsEmpty() {
        ChatActivity chat = openWithLi();
        EditText text = (EditText) chat.findViewById(R.id.activity_chat_txt_content);
        View send = chat.findViewById(R.id.activity_chat_btn_send);
        // The button is disabled while the text is empty; sending clears the text and disables it
        // again.
        assertFalse(send.isEnabled());
        text.setText("在吗");
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals("", text.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textThatWrapsInTheInputIsSentAndTheChatStaysOpen() {
        ChatActivity chat = openWithLi();
        EditText text = (EditText) chat.findViewById(R.id.activity_chat_txt_content);
        text.setText("赵师傅，明天上午十点来修一下厨房水管");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text.getLineCount() > 1);
        chat.findViewById(R.id.activity_chat_btn_send).performClick();
        lastRow(chat);
        assertTrue(Screen.texts(chat).contains("赵师傅，明天上午十点来修一下厨房水管"));
        // Sending wrapped text must leave the chat open.
        assertFalse(chat.isFinishing());
    }

    @Test
    public void textWithEmojiAndAnAlbumImageAreSentAndShown() throws Exception {
        ChatActivity chat = openWithLi();
        assertEquals("李娜", chat.getTitle().toString());
        EditText text = (EditText) chat.findViewById(R.id.activity_chat_txt_content);
        text.setText("晚上好");
        // The cursor is placed at 3, the end of the three-character text, so the emoji is inserted
        // after it; the typed text then starts with those three characters and is longer than 3.
        text.setSelection(3);
        chat.findViewById(R.id.activity_chat_img_emoticon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView emojis = emojiGrid(chat.findViewById(R.id.activity_chat_emoji_layout));
        emojis.performItemClick(emojis.getAdapter().getView(0, null, emojis), 0, 0);
        String typed = text.getText().toString();
        assertTrue(typed.startsWith("晚上好") && typed.length() > 3);
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.findViewById(R.id.activity_chat_btn_send).performClick();
        View textRow = lastRow(chat);
        assertTrue(Screen.texts(chat).contains(typed));
        // The receiver's copy, read from LI's conversation with ZHANG, holds the same text, emoji
        // included.
        assertEquals(typed, ((TextMessageBody) lastMessageOf(LI, ZHANG).getBody()).getMessage());

        // A long press on the text copies it to the clipboard and toasts chat_hint_copy.
        textRow.findViewById(R.id.item_chat_txt_message).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(typed, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(chat.getString(R.string.chat_hint_copy), ShadowToast.getTextOfLatestToast());

        chat.findViewById(R.id.activity_chat_img_pick).performClick();
        // The image button opens a picker dialog; choosing the album entry starts AlbumActivity.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        Intent album = shadowOf(chat).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(Screen.picture(new File(chat.getCacheDir(), "balcony.png")));
        // RESULT_DATA carries a list of paths; a single photo path is returned as if picked in the
        // album.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra(AlbumActivity.RESULT_DATA,
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        View imageRow = lastRow(chat);
        // The image message keeps the picked file's name.
        assertEquals("balcony.png", ((ImageMessageBody) lastMessageOf(LI, ZHANG).getBody()).getFileName());

        imageRow.findViewById(R.id.item_chat_img_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the image opens an ImageFragment in R.id.layout.
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof ImageFragment);
    }

    @Test
    public void messageFromAnotherUserAppearsInTheOpenChat() {
        ChatActivity chat = openWithLi();
        // The message is sent while the chat is open; lastRow then lays out the new row.
        sendAs(LI, ZHANG, "楼下快递到了", false);
        lastRow(chat);
        assertTrue(Screen.texts(chat).contains("楼下快递到了"));
    }

    @Test
    public void logoutClosesTheChat() {
        ChatActivity chat = openWithLi();
        AccountManager.get().logout();
        // The chat is finishing right after logout, without any looper idling.
        assertTrue(chat.isFinishing());
    }

    @Test
    public void groupChatIsCreatedAndItsMessageReachesEveryMember() throws Exception {
        ConversationActivity host = Screen.build(ConversationActivity.class).setup().get();
        // nanoTime makes the name unique, so the title check cannot match a group left by another
        // test.
        String name = "楼长群 " + System.nanoTime();
        ChatActivity.createGroupChat(host, name, new String[]{LI, WANG});
        // Group creation is asynchronous and starts the chat from the host activity, so the test
        // waits for that start.
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        ChatActivity chat = open(shadowOf(host).getNextStartedActivity());
        assertEquals(name, chat.getTitle().toString());
        // The opened chat's jid is the new group's id.
        String groupId = chat.getIntent().getStringExtra(ChatActivity.ARG_JID);

        ((EditText) chat.findViewById(R.id.activity_chat_txt_content)).setText("明早九点开会");
        chat.findViewById(R.id.activity_chat_btn_send).performClick();
        lastRow(chat);
        assertTrue(Screen.texts(chat).contains("明早九点开会"));
        // Each member's own conversation with the group ends with the sent text.
        for (String member : new String[]{LI, WANG}) {
            assertEquals("明早九点开会", ((TextMessageBody) lastMessageOf(member, groupId).getBody()).getMessage());
        }
    }

    @Test
    public void groupMessageInTheBackgroundIsNotifiedAndOpensTheGroupChat() throws Exception {
        String groupId = EMGroupManager.getInstance().createPrivateGroup("邻里群", "", new String[]{LI}, false, 30).getGroupId();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        // The app process is reported as IMPORTANCE_CACHED, that is in the background; the test
        // then expects the group message to post a notification.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));

        sendAs(LI, groupId, "今晚停水", true);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The newest notification's tap intent must open ChatActivity on the group, with arg_group
        // set.
        Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(groupId, tap.getStringExtra(ChatActivity.ARG_JID));
        assertTrue(tap.getBooleanExtra("arg_group", false));

        ChatActivity chat = open(tap);
        assertEquals("邻里群", chat.getTitle().toString());
        // The chat opened from the tap shows the group title, the nickname set by sendAs and the
        // received text.
        assertTrue(Screen.texts(chat).containsAll(Arrays.asList("李娜", "今晚停水")));
        ((EditText) chat.findViewById(R.id.activity_chat_txt_content)).setText("收到");
        chat.findViewById(R.id.activity_chat_btn_send).performClick();
        // The reply reaches LI's copy of the group conversation.
        assertEquals("收到", ((TextMessageBody) lastMessageOf(LI, groupId).getBody()).getMessage());
    }


    @Test
    public void aPhotoTakenWhileTheChatWasRecreatedIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.ARG_JID, LI).putExtra(ChatActivity.ARG_NAME, "李娜");
        ActivityController<ChatActivity> controller = Screen.build(ChatActivity.class, intent).setup();
        ChatActivity chat = controller.get();
        // Registers a MediaStore provider from PersonalFragmentTest, so the chat's camera flow has
        // one to use.
        Robolectric.setupContentProvider(PersonalFragmentTest.MediaScanner.class, MediaStore.AUTHORITY);
        chat.findViewById(R.id.activity_chat_img_pick).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes an image at the output URI, standing in for what the camera app saves.
        Screen.picture(new File(output.getPath()));

        // recreate() destroys the activity, as the system may while the camera is in front; the
        // new instance's fragment under TAG_CHAT then receives the result.
        chat = controller.recreate().get();
        chat.getSupportFragmentManager().findFragmentByTag(ChatActivity.TAG_CHAT)
                .onActivityResult(ImagePicker.REQUEST_CAMERA, Activity.RESULT_OK, null);
        // The sent image keeps the name of the camera's output file.
        assertEquals(new File(output.getPath()).getName(), ((ImageMessageBody) lastMessageOf(LI, ZHANG).getBody()).getFileName());
    }
}
