/*
 * Shows push results as system notifications, with one builder per message kind. PushReceiver
 * obtains the manager through get() and calls the show method that matches the message class. Each
 * method builds a PendingIntent that fires the login action on tap, fills in the text, and posts
 * the notification with NotificationManagerCompat under ID_NOTI_AUDIT.
 */
package com.client.mycommunity.activity.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import com.client.mycommunity.activity.push.R;
import com.client.mycommunity.activity.push.message.AdminMessage;
import com.client.mycommunity.activity.push.message.AuditMessage;

import java.lang.ref.WeakReference;

public class MessageNotificationManager {
    // id for audit notification
    public static final int ID_NOTI_AUDIT = 1;

    /**
     * Weakly held, so the manager can be garbage collected between pushes. get() then builds a
     * fresh one, which behaves the same because the class keeps no instance state.
     */
    public static WeakReference<MessageNotificationManager> instance;

    public static MessageNotificationManager get() {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new MessageNotificationManager());
        }
        return instance.get();
    }

    public void showAuditNotification(Context context, AuditMessage message) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Intent intent = new Intent("com.example.app.login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 with the same action mean the system hands back any existing
        // matching PendingIntent rather than a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // The text follows isPassed(): true shows "审核通过" and false shows "审核未通过". Auto-cancel
        // removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle("审核新进度")
                .setContentText(message.isPassed() ? "审核通过" : "审核未通过")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(ID_NOTI_AUDIT, notification);
    }

    public void showAdminNotification(Context context, AdminMessage message) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Intent intent = new Intent("com.example.app.login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle("你有新的留言")
                .setContentText("点击查看详情")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(ID_NOTI_AUDIT, notification);
    }
}
