/*
 * Receives JPush broadcasts and turns custom messages into system notifications. onReceive calls
 * getMessage, which builds a PushMessage only for the message-received action. It then calls
 * getParsedMessage and passes the result to handleMessage, which picks a
 * MessageNotificationManager method by the message's runtime class. Broadcasts with any other
 * action yield a null PushMessage and are dropped.
 */
package com.client.mycommunity.activity.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.client.mycommunity.activity.push.message.AdminMessage;
import com.client.mycommunity.activity.push.message.AuditMessage;
import com.client.mycommunity.activity.push.message.Message;
import com.client.mycommunity.activity.push.notification.MessageNotificationManager;

public class PushReceiver extends BroadcastReceiver {
    private static final String Tag = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage pushMessage = getMessage(context, intent);
        if (pushMessage != null) {
            Message message = pushMessage.getParsedMessage();
            handleMessage(context, message);
        }
    }

    /**
     * A null message, or any class other than AuditMessage and AdminMessage, matches neither
     * branch and shows nothing. getParsedMessage only ever produces AuditMessage, so the admin
     * branch is reached only when a caller passes an AdminMessage directly.
     */
    public final void handleMessage(Context context, Message message) {
        if (message instanceof AuditMessage) {
            MessageNotificationManager.get().showAuditNotification(context, (AuditMessage) message);
        } else if (message instanceof AdminMessage) {
            MessageNotificationManager.get().showAdminNotification(context, (AdminMessage) message);
        }
    }

    /**
     * Returns an empty string for any action other than registration. For the registration action
     * it returns whatever the registration extra holds, which is null if the intent lacks it.
     */
    public String getRegistrationId(Context context, Intent intent) {
        final String action = intent.getAction();

        String regId = "";
        if (TextUtils.equals(JPushInterface.ACTION_REGISTRATION_ID, action)) {
            regId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.i(Tag, "registration id==>" + regId);
        } else {
            Log.i(Tag, "registration id empty");
        }
        return regId;
    }

    /**
     * Reads the title, text, extras JSON, content type, rich-push file path and message id from
     * the intent's extras. Bundle.getString gives null for each missing key, and those nulls flow
     * unchanged into the PushMessage.
     */
    public PushMessage getMessage(Context context, Intent intent) {
        final String action = intent.getAction();
        PushMessage message = null;
        if (TextUtils.equals(JPushInterface.ACTION_MESSAGE_RECEIVED, action)) {
            Bundle bundle = intent.getExtras();

            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            String file = bundle.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH);
            String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            PushMessage.Builder builder = new PushMessage.Builder(title, msg, extras, type, file, msgId);
            message = builder.create();
        }
        return message;
    }

    public PushNotificationMessage getNotificationMessage(Context context, Intent intent) {
        final String action = intent.getAction();
        PushNotificationMessage message = null;
        if (TextUtils.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED, action)) {
        }
        return message;
    }

    /**
     * 打开通知消息
     * 一般是在消息栏的通知消息已经被点击后调用
     */
    public void openNotificationMessage(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(JPushInterface.ACTION_NOTIFICATION_OPENED, action)) {
        }
    }
}
