// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** The messages one user has with another user or in one group, oldest first. */
public class EMConversation {

    private static final AtomicLong CLOCK = new AtomicLong();

    private final String userName;
    private final boolean group;
    private final List<EMMessage> messages = new ArrayList<>();
    /** When the last message was added, on a process-wide counter; 0 while it has none. */
    private volatile long lastAdded;

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    /** A snapshot; later messages are not added to it. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** Null when the conversation has no message. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Adding a message that is already here does nothing. */
    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m == message) {
                return;
            }
        }
        messages.add(message);
        lastAdded = CLOCK.incrementAndGet();
    }

    long lastAdded() {
        return lastAdded;
    }
}
