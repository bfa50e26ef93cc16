/*
 * Tests the push setup in two parts. The push alias follows the logged-in account, and a login
 * made while the mycommunity.push.timeout property is set leaves the alias empty until a later
 * retry on the main looper succeeds. Received message broadcasts become a notification only for
 * the audit type. receive builds the broadcast, delivers it, runs the main looper and returns the
 * shadowed notification manager for the assertions. The system property is state shared between
 * the test and the code under test, so tearDown clears it and no later test inherits it.
 */
package com.client.mycommunity.activity.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.core.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("mycommunity.push.timeout");
    }

    @Test
    public void aliasFollowsTheAccountAndATimeOutIsRetried() throws Exception {
        // The alias is reset to empty first, so the assertion after login shows that the login set
        // nothing while the property was set.
        JPushInterface.setAlias(context, "", (code, alias, tags) -> { });
        System.setProperty("mycommunity.push.timeout", "true");
        Backend.login("13800000002", "123456");
        assertEquals("", JPushInterface.getAlias());

        System.clearProperty("mycommunity.push.timeout");
        // With the property cleared, letting 60 seconds of main-looper time pass runs the retry,
        // which now sets the alias to the account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("13800000002", JPushInterface.getAlias());

        // Logout must clear both the alias and the tags.
        AccountManager.get().logout();
        assertEquals("", JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
    }

    private ShadowNotificationManager receive(String extras) {
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "审核")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
        // sendBroadcast only queues delivery; idle() runs the receiver before the notification
        // manager is inspected.
        context.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void auditMessageShowsItsNotification() {
        ShadowNotificationManager notifications = receive("{\"type\":\"audit\",\"state\":\"false\"}");
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("审核新进度", shadowOf(notification).getContentTitle());
        assertEquals("审核未通过", shadowOf(notification).getContentText());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.example.app.login", tapped.getAction());
        // The tap intent must resolve to exactly one activity, so the login action is declared for
        // a single activity.
        assertEquals(1, context.getPackageManager().queryIntentActivities(tapped, 0).size());
    }

    @Test
    public void messageOfAnotherTypeShowsNothing() {
        // A message of type news posts no notification, even with state true.
        assertEquals(0, receive("{\"type\":\"news\",\"state\":\"true\"}").size());
    }
}
