package com.client.mycommunity.activity;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.MobileServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per run and waits for the app's answers from it. */
public class Backend {

    public static void start() throws Exception {
        MobileServer.start();
        // A fresh LocalBroadcastManager for each test, so screens left by earlier tests hear nothing.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs a seed user in through AccountManager, as the login screen does. */
    public static User login(String phone, String password) throws Exception {
        final User[] user = new User[1];
        final String[] failure = new String[1];
        AccountManager.get().login(phone, password, null, new AccountManager.onLoginCallback() {
            @Override
            public void onFailure(String message) {
                failure[0] = message;
            }

            @Override
            public void onSuccess(User logged) {
                user[0] = logged;
            }
        });
        await(() -> user[0] != null || failure[0] != null);
        assertNull(failure[0]);
        return user[0];
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
