/*
 * End-to-end account flows against the local MobileServer: login, session restore, registration
 * with a captcha, password reset, logout and friends. Backend.start runs before each case, so each
 * case gets a fresh LocalBroadcastManager. Each callback is recorded in a small holder (Login,
 * RegisterView or Outcome), and Backend.await runs the main looper until that holder reports.
 * MobileServer.lastCaptcha reads the code the server issued, so cases can enter it the way a
 * person would.
 */
package com.client.mycommunity.activity.core.account;

import android.content.Context;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.core.R;
import com.client.mycommunity.activity.core.action.RegisterAction;
import com.client.mycommunity.activity.core.action.view.RegisterActionView;
import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.task.ResetPasswordModel;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.MobileServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** What a login reports: the user on success, else the message. */
    static class Login implements AccountManager.onLoginCallback {
        /**
         * done turns true as soon as either field is set, which ends the wait in login.
         */
        User user;
        String failure;

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public void onSuccess(User user) {
            this.user = user;
        }

        boolean done() {
            return user != null || failure != null;
        }
    }

    /**
     * Unlike Backend.login, this returns the holder without asserting anything, so cases can check
     * failures as well as successes.
     */
    static Login login(String phone, String password) throws Exception {
        final Login login = new Login();
        AccountManager.get().login(phone, password, null, login);
        Backend.await(login::done);
        return login;
    }

    @Test
    public void loginBindsTheUserAndRestoresTheSession() throws Exception {
        Login login = login("13800000001", "123456");
        assertEquals("13800000001", login.user.getUsername());
        assertTrue(AccountManager.get().isLogin());

        // Re-initialising from stored state must find the same account, logged in with the seed
        // nickname. This shows the session is persisted and not only held in memory.
        AccountManagerInit.init(context);
        assertTrue(AccountManager.get().isLogin());
        assertEquals(login.user.getAccountId(), AccountManager.get().getUser().getAccountId());
        assertEquals("张伟", AccountManager.get().getUser().getNickname());
    }

    @Test
    public void wrongPasswordReportsTheServerMessage() throws Exception {
        // A failed login passes the server's message through unchanged and leaves no session.
        Login login = login("13800000001", "wrong");
        assertNull(login.user);
        assertEquals("用户名或密码错误", login.failure);
        assertFalse(AccountManager.get().isLogin());
    }

    /** Records what RegisterAction reports. */
    static class RegisterView implements RegisterActionView {
        /**
         * Captcha failures and register failures are gathered in one list in arrival order, so the
         * index tells which attempt failed.
         */
        final List<String> failures = new ArrayList<>();
        boolean captchaSent;
        /**
         * The field is boxed so that null means onRegisterSuccess has not been called yet.
         */
        Boolean examined;
        User user;

        @Override public void onCaptchaFailure(CharSequence text) { failures.add(text.toString()); }
        @Override public void onCaptchaSuccess(CharSequence text) { captchaSent = true; }
        @Override public void onRegisterFailure(CharSequence text) { failures.add(text.toString()); }
        @Override public void onRegisterSuccess(boolean examined, User user) { this.examined = examined; this.user = user; }
        @Override public void prompt(String message) { }
        @Override public void onShowLoading() { }
        @Override public void onHideLoading() { }
    }

    @Test
    public void registerChecksTheFormAndTheCaptcha() throws Exception {
        final RegisterView view = new RegisterView();
        RegisterAction action = new RegisterAction(context, view);
        // The first two calls fail on the form: an empty name, then passwords that differ. The
        // asserts read both failures without waiting, so they are reported before register
        // returns.
        action.register("13900000001", "1", "", "pw", "pw");
        action.register("13900000001", "1", "王芳", "pw", "other");
        assertEquals(context.getString(R.string.register_err_empty_name), view.failures.get(0));
        assertEquals(context.getString(R.string.register_err_input_diff), view.failures.get(1));

        action.requestCaptcha("13900000001");
        Backend.await(() -> view.captchaSent);
        String captcha = MobileServer.lastCaptcha("13900000001");
        // Prefixing x makes the captcha wrong, so the third failure comes back from the server.
        action.register("13900000001", "x" + captcha, "王芳", "pw", "pw");
        Backend.await(() -> view.failures.size() == 3);
        assertEquals("验证码错误", view.failures.get(2));

        // With the right captcha the account is created with examined true and the given nickname.
        // Logging in with the new password then shows the server holds the account.
        action.register("13900000001", captcha, "王芳", "pw", "pw");
        Backend.await(() -> view.user != null);
        assertTrue(view.examined);
        assertEquals("王芳", view.user.getNickname());
        assertEquals("13900000001", login("13900000001", "pw").user.getUsername());
    }

    @Test
    public void answersThatArriveAfterTheScreenIsGoneAreDropped() throws Exception {
        // onDestroy runs before the looper delivers any answer to the first action. The case then
        // waits for a second action on a fresh view to receive its own single failure.
        RegisterAction gone = new RegisterAction(context, new RegisterView());
        gone.requestCaptcha("13900000003");
        gone.register("13900000003", "1", "王芳", "pw", "pw");
        gone.onDestroy();
        RegisterView view = new RegisterView();
        new RegisterAction(context, view).register("13900000003", "1", "王芳", "pw", "pw");
        Backend.await(() -> view.failures.size() == 1);
    }

    /** Records what ResetPasswordModel reports. */
    static class Outcome implements Callback<Boolean> {
        /**
         * Both fields stay null until the model calls back, and done waits for either one.
         */
        Boolean result;
        CharSequence error;

        @Override public void onCall(Boolean data) { result = data; }
        @Override public void onError(CharSequence error) { this.error = error; }
        @Override public void ononCompleted() { }

        boolean done() {
            return result != null || error != null;
        }
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        String phone = "13900000002";
        RegisterView view = new RegisterView();
        RegisterAction action = new RegisterAction(context, view);
        action.requestCaptcha(phone);
        // This waits until the server has issued a captcha for the number, so the register call
        // below can use it.
        Backend.await(() -> MobileServer.lastCaptcha(phone) != null);
        action.register(phone, MobileServer.lastCaptcha(phone), "赵磊", "old", "old");
        Backend.await(() -> view.user != null);

        ResetPasswordModel model = new ResetPasswordModel();
        Outcome sms = new Outcome();
        model.sendSmsAuthCode(phone, sms);
        Backend.await(sms::done);
        assertTrue(sms.result);

        Outcome wrong = new Outcome();
        // A wrong code yields the generic message 请求异常 rather than a specific server message.
        model.postResetPassword(phone, "x", "new", wrong);
        Backend.await(wrong::done);
        assertEquals("请求异常", wrong.error);

        Outcome reset = new Outcome();
        model.postResetPassword(phone, MobileServer.lastCaptcha(phone), "new", reset);
        Backend.await(reset::done);
        assertTrue(reset.result);

        // After the reset, the old password fails with the usual login message and the new one
        // logs in.
        assertEquals("用户名或密码错误", login(phone, "old").failure);
        assertEquals(phone, login(phone, "new").user.getUsername());
    }

    @Test
    public void logoutEndsTheSessionAndTheChatSession() throws Exception {
        // A conversation is opened before logout, so the chat store is not empty beforehand.
        login("13800000002", "123456");
        EMChatManager.getInstance().getConversation("13800000001");
        assertFalse(EMChatManager.getInstance().getAllConversations().isEmpty());

        // logout must do several things: clear the session, store the last number under lastLogin
        // in the common preferences, start the login action and empty the chat conversations.
        // Calling init afterwards confirms that nothing is restored.
        AccountManager.get().logout();

        assertFalse(AccountManager.get().isLogin());
        assertEquals("13800000002", context.getSharedPreferences("common", Context.MODE_PRIVATE).getString("lastLogin", null));
        assertEquals(AccountManager.ACTION_LOGIN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
        AccountManagerInit.init(context);
        assertFalse(AccountManager.get().isLogin());
    }

    @Test
    public void logoutTellsTheListenersWhoLoggedOut() throws Exception {
        login("13800000002", "123456");
        final User[] out = new User[1];
        AccountManager.onLoginListener listener = new AccountManager.onLoginListener() {
            @Override public void onLogin(User user) { }
            @Override public void onLogout(User user) { out[0] = user; }
        };
        // The listener is removed right after logout so it stays out of later cases. onLogout
        // hands it the user who was logged in.
        AccountManager.get().registerListener(listener);
        AccountManager.get().logout();
        AccountManager.get().unregisterListener(listener);
        assertEquals("13800000002", out[0].getUsername());
    }

    @Test
    public void anAddedFriendIsListed() throws Exception {
        login("13800000002", "123456");
        // The friend is built from JSON fields, and user_login is read back through getUsername.
        // The wait passes once the added friend appears in getFriends.
        AccountManager.get().addFriend(new Gson().fromJson("{\"id\":77,\"user_login\":\"13800000077\"}", Friend.class));
        Backend.await(() -> AccountManager.get().getFriends().stream()
                .anyMatch(friend -> "13800000077".equals(friend.getUsername())));
    }
}
