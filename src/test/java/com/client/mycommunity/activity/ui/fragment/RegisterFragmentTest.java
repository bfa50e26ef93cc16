/*
 * Walks the register screen, reached through the login screen's link, against the running backend.
 * fill types the form and reads the captcha the backend issued for the phone, and submit clicks
 * finish and waits for the screen to close. The approved and under-review paths differ only in the
 * phone used: the backend holds a registration for review when its seed flag is set or the phone
 * is on its review list, and it answers with a different code in that case. Each test uses its own
 * phone, because the backend rejects a phone that is already registered.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.ui.activity.LoginActivity;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.MobileServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Taps a link of the login screen and starts the screen it opens. */
    static Activity open(int link, Class<? extends Activity> screen) {
        LoginActivity login = Screen.build(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        // Checks that the link opened the expected screen, then builds that screen from the same
        // intent so it keeps the extras the link put in.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Screen.build(screen, started).setup().get();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Fills the register form: name, phone, the captcha the button sends, the password twice. */
    static Activity fill(String name, String phone, String password) throws Exception {
        Activity register = open(R.id.login_tv_register, RegisterActivity.class);
        type(register, R.id.register_edit_name, name);
        type(register, R.id.register_edit_phone, phone);
        View captcha = register.findViewById(R.id.register_tv_get_captcha);
        captcha.performClick();
        // Waits until the captcha view turns disabled, the sign that the click took effect, so the
        // captcha read next belongs to this request.
        Backend.await(() -> !captcha.isEnabled());
        // The backend keeps one captcha per phone and drops it once a register or reset accepts
        // it, so this value is good for one submission.
        type(register, R.id.register_edit_captcha, MobileServer.lastCaptcha(phone));
        type(register, R.id.register_edit_new_password, password);
        type(register, R.id.register_edit_password_confirm, password);
        return register;
    }

    static void submit(Activity register) throws Exception {
        register.findViewById(R.id.register_btn_finish).performClick();
        // Both the approved and the review answers close the screen, so this wait covers either
        // outcome.
        Backend.await(register::isFinishing);
    }

    @Test
    public void approvedRegistrationBindsTheUserAndOpensMain() throws Exception {
        Activity register = fill("王芳", "13900000050", "pw50");
        View captcha = register.findViewById(R.id.register_tv_get_captcha);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Still disabled after 59 seconds and enabled again by 61, so the captcha lockout ends
        // between those two marks.
        looper.idleFor(Duration.ofSeconds(59));
        assertFalse(captcha.isEnabled());
        looper.idleFor(Duration.ofSeconds(2));
        assertTrue(captcha.isEnabled());

        submit(register);
        // MainActivity is started and the account holds the name typed in the form, so approval
        // both logs the user in and binds them.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王芳", AccountManager.get().getUser().getNickname());
    }

    @Test
    public void registrationUnderReviewShowsItsToastAndCloses() throws Exception {
        // This phone is expected to be held for review: the answer is the register_examine toast,
        // no next screen and no login.
        Activity register = fill("赵敏", "13900000059", "pw59");
        submit(register);
        assertEquals(register.getString(R.string.register_examine), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(AccountManager.get().isLogin());
    }

    @Test
    public void emptyNameEmptyPhoneAndDifferentPasswordsShowTheirMessages() {
        Activity register = open(R.id.login_tv_register, RegisterActivity.class);
        View finish = register.findViewById(R.id.register_btn_finish);
        // With every field empty, the first message is the one for the name, so the name is
        // checked before the phone.
        finish.performClick();
        assertEquals(register.getString(R.string.register_err_empty_name), ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.register_tv_get_captcha).performClick();
        // The empty-phone hint from the captcha view is looked for among the screen's texts after
        // the looper runs, not as the latest toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.texts(register).contains(register.getString(R.string.register_toast_empty_phone)));
        type(register, R.id.register_edit_name, "孙丽");
        finish.performClick();
        assertEquals(register.getString(R.string.register_err_empty_phone), ShadowToast.getTextOfLatestToast());

        type(register, R.id.register_edit_phone, "13900000058");
        // This captcha never reaches the backend, because the mismatch between the two passwords
        // is caught first and the screen stays open.
        type(register, R.id.register_edit_captcha, "123456");
        type(register, R.id.register_edit_new_password, "pw");
        type(register, R.id.register_edit_password_confirm, "other");
        finish.performClick();
        assertEquals(register.getString(R.string.register_err_input_diff), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
