// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Login, conversations and sending for the current user of the in-process chat service. Callbacks
 * and event listeners run synchronously on the calling thread.
 */
public class EMChatManager {

    private static final int ERROR_INVALID_USER = 1;
    private static final int ERROR_NOT_LOGGED_IN = 2;
    private static final int ERROR_UNKNOWN_GROUP = 3;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final ChatServer server = ChatServer.get();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> listeners = new LinkedHashMap<>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Any non-empty user name logs in, whatever the password, and becomes the current user. */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty()) {
            callback.onError(ERROR_INVALID_USER, "invalid user name");
            return;
        }
        server.setCurrentUser(user);
        callback.onSuccess();
    }

    public void logout() {
        server.setCurrentUser(null);
    }

    /** Conversations live in the service, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /**
     * The current user's conversation with a user or group id, created if needed. While logged out
     * it is a new conversation that the service does not keep.
     */
    public EMConversation getConversation(String userName) {
        String owner = server.currentUser();
        if (owner == null) {
            return new EMConversation(userName, server.group(userName) != null);
        }
        return server.conversation(owner, userName);
    }

    /**
     * The current user's conversations by user name or group id, the one with the newest message
     * first; empty while logged out.
     */
    public Map<String, EMConversation> getAllConversations() {
        String owner = server.currentUser();
        return owner == null ? new LinkedHashMap<String, EMConversation>() : server.conversations(owner);
    }

    /** Registering a listener again replaces the events it receives. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (listeners) {
            Set<EMNotifierEvent.Event> wanted = EnumSet.noneOf(EMNotifierEvent.Event.class);
            wanted.addAll(Arrays.asList(events));
            listeners.put(listener, wanted);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Sends a one-to-one message to message.getTo() from the user who was logged in when it was
     * created (so a test can log in as another user, create a message, log back in and send it to
     * the current user), or from the current user.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String from = message.getFrom() != null ? message.getFrom() : server.currentUser();
        if (from == null) {
            fail(message, callback, ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        message.setChatType(EMMessage.ChatType.Chat);
        message.sent(from);
        server.conversation(from, message.getTo()).addMessage(message);
        deliver(message.getTo(), from, message.copyForReceiver());
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Sends a message to every other member of the group message.getTo(), from its creator or the
     * current user as sendMessage does.
     */
    public void sendGroupMessage(EMMessage message, EMCallBack callback) {
        String from = message.getFrom() != null ? message.getFrom() : server.currentUser();
        if (from == null) {
            fail(message, callback, ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        EMGroup group = server.group(message.getTo());
        if (group == null || !group.getMembers().contains(from)) {
            fail(message, callback, ERROR_UNKNOWN_GROUP, "no such group: " + message.getTo());
            return;
        }
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.sent(from);
        server.conversation(from, group.getGroupId()).addMessage(message);
        for (String member : group.getMembers()) {
            if (!member.equals(from)) {
                deliver(member, group.getGroupId(), message.copyForReceiver());
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stores a received message and, if its receiver is logged in here, notifies the listeners and
     * posts a notification when the app is in the background.
     */
    private void deliver(String receiver, String conversationName, EMMessage message) {
        server.conversation(receiver, conversationName).addMessage(message);
        if (receiver.equals(server.currentUser())) {
            notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
            EMChat.getInstance().notifyInBackground(message, chatOptions);
        }
    }

    private void notifyListeners(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<>();
        synchronized (listeners) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }

    private void fail(EMMessage message, EMCallBack callback, int code, String error) {
        message.failed(code, error);
        if (callback != null) {
            callback.onError(code, error);
        }
    }
}
