/*
 * Tests the friend search screen against the test backend, which is started before each test while
 * each test logs in its own user. search opens the screen through the main drawer's menu and then
 * calls searchIn, which types the nickname and fires the search editor action. The tests cover
 * sending a friend request and seeing it as the other user, a search with no match, and a search
 * still under way when the screen is recreated or sent to the background.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.client.mycommunity.activity.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    @Before
    public void setUp() throws Exception {
        // No login here: each test logs in the user it needs, and the first test switches users
        // midway.
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Opens the friend search from the main screen's drawer and searches the nickname. */
    private static SearchFriendActivity search(String nickname) {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.main_navigation)).getMenu().performIdentifierAction(R.id.menu_search_friend, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchFriendActivity.class.getName(), started.getComponent().getClassName());
        SearchFriendActivity activity = Screen.build(SearchFriendActivity.class, started).setup().get();
        searchIn(activity, nickname);
        return activity;
    }

    /** Types the nickname into the screen's search box and sends it. */
    private static void searchIn(SearchFriendActivity activity, String nickname) {
        EditText edit = (EditText) activity.findViewById(R.id.fragment_search_friend_edit);
        edit.setText(nickname);
        // The search is sent through the editor's search action, as the keyboard's search key
        // would send it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aRequestSentFromTheSearchShowsInTheOtherUsersRequests() throws Exception {
        Backend.login("13900000149", "123456");
        SearchFriendActivity activity = search("孙丽");
        View list = activity.findViewById(R.id.recycle_view);
        // Waits for a view with the nickname; its parent is the row whose click asks for
        // confirmation.
        Backend.await(() -> withText(list, "孙丽") != null);
        ((View) withText(list, "孙丽").getParent()).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定添加 孙丽 为好友吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming sends the request, and the toast shows that it was sent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));

        // Logs in as the user who was asked, whose application messages must list the sender's
        // name and greeting.
        Backend.login("13900000144", "123456");
        ApplicationMessageActivity messages = Screen.build(ApplicationMessageActivity.class).setup().get();
        Backend.await(() -> Screen.texts(messages).containsAll(Arrays.asList("马超", "我是马超，请求添加你为好友")));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyText() throws Exception {
        Backend.login("13900000149", "123456");
        SearchFriendActivity activity = search("欧阳");
        // The empty text appears in the screen. Once the main looper has run its queued work, the
        // same text is also the latest toast.
        Backend.await(() -> Screen.texts(activity).contains("没有找到相关用户"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有找到相关用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchAnsweredAfterTheScreenIsRecreatedKeepsTheTypedNameAndSearchesAgain() throws Exception {
        Backend.login("13900000149", "123456");
        // The search is sent and the screen recreated before any answer is awaited. The new screen
        // must restore the typed name, and searching again from it must list the match.
        ActivityController<SearchFriendActivity> controller = Screen.build(SearchFriendActivity.class).setup();
        searchIn(controller.get(), "孙丽");
        SearchFriendActivity activity = controller.recreate().get();
        EditText edit = (EditText) activity.findViewById(R.id.fragment_search_friend_edit);
        assertEquals("孙丽", edit.getText().toString());
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> withText(activity.findViewById(R.id.recycle_view), "孙丽") != null);
    }

    @Test
    public void aSearchAnsweredWhileTheScreenIsInTheBackgroundIsShownOnReturn() throws Exception {
        Backend.login("13900000149", "123456");
        ActivityController<SearchFriendActivity> controller = Screen.build(SearchFriendActivity.class).setup();
        searchIn(controller.get(), "孙丽");
        // The screen is paused, has its state saved and is stopped before the answer is awaited,
        // so the answer arrives in the background. It must still land in the list, and the later
        // start and resume must not throw.
        controller.pause().saveInstanceState(new Bundle()).stop();
        View list = controller.get().findViewById(R.id.recycle_view);
        Backend.await(() -> withText(list, "孙丽") != null);
        controller.start().resume();
    }
}
