package com.client.mycommunity.activity;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /** Has the server answer each request with an error (HTTP 500) once the gate opens, until it is removed. */
    public static Interceptor failing(final CountDownLatch gate) {
        Interceptor failing = chain -> {
            try {
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500)
                    .message("Internal Server Error").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        };
        HttpEngine.get().client().interceptors().add(failing);
        return failing;
    }

    /** Runs the main looper for two seconds, so answers that arrive meanwhile are handled. */
    public static void idleTwoSeconds() throws Exception {
        final long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
    }
}
