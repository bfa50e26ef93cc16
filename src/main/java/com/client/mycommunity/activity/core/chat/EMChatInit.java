package com.client.mycommunity.activity.core.chat;

import android.content.Context;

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
        // The chat SDK in this build needs no set-up of its own before EMChatManager is used.
        initialized = true;
    }
}
