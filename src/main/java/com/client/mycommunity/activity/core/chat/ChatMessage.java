package com.client.mycommunity.activity.core.chat;

import com.easemob.chat.EMMessage;

/**
 * One item of the chat list, wrapping an EaseMob message.
 */
public class ChatMessage {

    private EMMessage message;

    public ChatMessage(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
