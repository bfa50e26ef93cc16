package com.client.mycommunity.activity.core.chat;

import android.content.Context;

import com.easemob.chat.EMChat;

/**
 * One-time set-up of the chat SDK, called from Application.onCreate before EMChatManager is used.
 * Later calls do nothing.
 */
public class EMChatInit {

    private static boolean initialized = false;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        EMChat.getInstance().init(context);
        initialized = true;
    }
}
