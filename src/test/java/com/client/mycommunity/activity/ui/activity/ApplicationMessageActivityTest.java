/*
 * Tests the friend-request screen. Each pending request lists its sender and note. One request is
 * accepted and one refused through the dialog its row opens, and an address book opened earlier
 * shows the accepted friend after the next login. answer taps the sender's row, presses the given
 * dialog button and waits for the toast that confirms that outcome.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.client.mycommunity.activity.Screen.withText;

@RunWith(RobolectricTestRunner.class)
public class ApplicationMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Taps the request from the sender and answers the dialog with the button. */
    private static void answer(ApplicationMessageActivity messages, String sender, int button, String toast) throws Exception {
        ((View) withText(messages.findViewById(R.id.fragment_layout), sender).getParent().getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Waiting for the exact toast text ties each answer to its own result, since an earlier
        // toast stays the latest until the new one appears.
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void requestsAreAcceptedOrRefusedAndAnAcceptedFriendJoinsTheOpenFriendList() throws Exception {
        Backend.login("13900000145", "123456");
        AddressBookActivity book = Screen.build(AddressBookActivity.class).setup().get();
        // The address book is opened and loaded first, so the test can show that a list already on
        // screen updates later.
        Backend.await(() -> Screen.texts(book).contains("黄蕾"));

        ApplicationMessageActivity messages = Screen.build(ApplicationMessageActivity.class).setup().get();
        Backend.await(() -> Screen.texts(messages).containsAll(Arrays.asList(
                "吴敏", "周大哥，我是楼下的吴敏", "郑涛", "我是郑涛，加个好友吧")));
        // The positive button accepts the request, and the negative button refuses it.
        answer(messages, "吴敏", DialogInterface.BUTTON_POSITIVE, "已添加为好友");
        answer(messages, "郑涛", DialogInterface.BUTTON_NEGATIVE, "已拒绝该申请");

        // The friends are loaded again at the next login; the open address book follows.
        Backend.login("13900000145", "123456");
        Backend.await(() -> Screen.texts(book).contains("吴敏"));
    }
}
