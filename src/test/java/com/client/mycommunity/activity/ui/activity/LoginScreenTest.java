/*
 * Tests the login screen. An empty phone keeps the user there with a hint, and a correct phone and
 * password open the main screen with its tabs, action bar and drawer. A second LoginActivity built
 * afterwards must finish at once and forward to MainActivity, which shows the session was kept.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    @Test
    public void emptyPhoneShowsItsHintAndStays() {
        LoginActivity login = Screen.build(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText("");
        login.findViewById(R.id.login_btn_login).performClick();
        // Idles the main looper so work posted by the click has run.
        shadowOf(Looper.getMainLooper()).idle();

        // The resource hint must be shown, the screen must stay open, and no activity may start.
        assertTrue(Screen.texts(login).contains(login.getString(R.string.login_hint_empty_phone)));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginOpensMainAndTheSessionIsKeptForTheNextStart() throws Exception {
        final LoginActivity login = Screen.build(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();

        // Login goes through the backend, so the test waits for the screen to finish.
        Backend.await(login::isFinishing);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainActivity main = Screen.build(MainActivity.class, started).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_bottom_tab);
        // Five bottom tabs, with their five titles below.
        assertEquals(5, tabs.getTabCount());
        assertTrue(Screen.texts(main).containsAll(Arrays.asList("社区服务", "公共服务", "在线交流", "社区商圈", "邻友圈")));
        assertNotNull(main.getSupportActionBar());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertNotNull(drawer.findViewById(R.id.main_navigation));
        assertTrue(((NavigationView) main.findViewById(R.id.main_navigation)).getMenu().size() > 0);

        // With the session kept, a new login screen finishes during setup and starts MainActivity.
        LoginActivity again = Screen.build(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
