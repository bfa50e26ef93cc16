// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Set-up of the chat service with the application context, which it needs to post a notification
 * for a message that arrives while the app is in the background.
 */
public class EMChat {

    private static final EMChat INSTANCE = new EMChat();
    private static final int NOTIFICATION_ID = 341;

    private Context context;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Posts a notification for a received message when background notifications are on and the
     * app's process is not in the foreground. Tapping it starts the options' click listener's
     * Intent, or the app's launch Intent when no listener is set.
     */
    void notifyInBackground(EMMessage message, EMChatOptions options) {
        if (context == null || !options.isShowNotificationInBackground()) {
            return;
        }
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return;
        }
        OnNotificationClickListener listener = options.getOnNotificationClickListener();
        Intent intent = listener != null ? listener.onNotificationClick(message)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String content = message.getBody() instanceof TextMessageBody
                ? ((TextMessageBody) message.getBody()).getMessage() : "[图片]";
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.getFrom() + ": " + content)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDefaults(options.isNoticeBySound() ? Notification.DEFAULT_SOUND : 0)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
