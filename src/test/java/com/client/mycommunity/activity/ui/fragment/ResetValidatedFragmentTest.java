/*
 * Checks the password-reset screen reached from the login screen's link, reusing the register
 * test's helpers to open screens, type into fields and create an account. The full path registers
 * a phone, logs out, resets the password with a fresh captcha, then logs in twice to show that the
 * old password is refused and the new one accepted. The other tests cover a password mismatch
 * caught on the screen and a captcha requested again after the screen is rebuilt.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.ui.activity.LoginActivity;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.ui.activity.ResetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.MobileServer;

import static com.client.mycommunity.activity.ui.fragment.RegisterFragmentTest.open;
import static com.client.mycommunity.activity.ui.fragment.RegisterFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetValidatedFragmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    @Test
    public void afterTheResetOnlyTheNewPasswordLogsIn() throws Exception {
        String phone = "13900000051";
        // Registering uses up that captcha on the backend, so the reset below must request its
        // own.
        RegisterFragmentTest.submit(RegisterFragmentTest.fill("钱进", phone, "old51"));
        // Logging out makes the later logins run from the login screen like a new session.
        AccountManager.get().logout();

        Activity reset = open(R.id.login_tv_reset, ResetActivity.class);
        type(reset, R.id.phone_edit, phone);
        View captcha = reset.findViewById(R.id.get_captcha_txt);
        captcha.performClick();
        // Same wait as in fill: the new captcha is read only after the click has disabled the
        // view.
        Backend.await(() -> !captcha.isEnabled());
        type(reset, R.id.code_edit, MobileServer.lastCaptcha(phone));
        type(reset, R.id.password, "new51");
        type(reset, R.id.repassword, "new51");
        reset.findViewById(R.id.reset_btn_next).performClick();
        // The backend checks that the phone is registered before it checks the captcha, so the
        // registration above is what lets this reset succeed.
        Backend.await(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_hint_success), ShadowToast.getTextOfLatestToast());

        LoginActivity login = Screen.build(LoginActivity.class).setup().get();
        type(login, R.id.login_edit_phone, phone);
        type(login, R.id.login_edit_password, "old51");
        login.findViewById(R.id.login_btn_login).performClick();
        // Waits for the backend's wrong-credentials message to show on the login screen, which
        // proves the old password no longer matches.
        Backend.await(() -> Screen.texts(login).contains("用户名或密码错误"));
        type(login, R.id.login_edit_password, "new51");
        login.findViewById(R.id.login_btn_login).performClick();
        Backend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void differentPasswordsShowTheirMessage() {
        Activity reset = open(R.id.login_tv_reset, ResetActivity.class);
        type(reset, R.id.phone_edit, "13900000052");
        // This code is never checked, because the password mismatch stops the request on the
        // screen.
        type(reset, R.id.code_edit, "123456");
        type(reset, R.id.password, "pw");
        type(reset, R.id.repassword, "other");
        reset.findViewById(R.id.reset_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.texts(reset).contains(reset.getString(R.string.reset_hint_repassword_different)));
        assertFalse(reset.isFinishing());
    }


    @Test
    public void aCaptchaAnsweredAfterTheScreenIsRecreatedIsRequestedAgain() throws Exception {
        ActivityController<ResetActivity> controller = Screen.build(ResetActivity.class).setup();
        type(controller.get(), R.id.phone_edit, "13800000002");
        // The first request is made just before recreate, so its answer can arrive after the
        // original screen is gone.
        controller.get().findViewById(R.id.get_captcha_txt).performClick();
        ResetActivity reset = controller.recreate().get();
        View captcha = reset.findViewById(R.id.get_captcha_txt);
        captcha.performClick();
        Backend.await(() -> !captcha.isEnabled());
        // Once the second request has been answered, no LoadDialog may remain among the rebuilt
        // screen's fragments.
        for (Fragment fragment : reset.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof LoadDialog);
        }
    }
}
