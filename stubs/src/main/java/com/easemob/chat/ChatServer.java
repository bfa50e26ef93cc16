// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide chat "server": the logged-in user, every user's conversations and every group.
 * EMChatManager and EMGroupManager are views of it for the current user.
 */
final class ChatServer {

    private static final ChatServer INSTANCE = new ChatServer();

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long lastGroupId = 100000L;
    private volatile String currentUser;

    static ChatServer get() {
        return INSTANCE;
    }

    /** Null when logged out. */
    String currentUser() {
        return currentUser;
    }

    void setCurrentUser(String user) {
        currentUser = user;
    }

    /** The owner's conversation with a user or group, created if needed. */
    synchronized EMConversation conversation(String owner, String name) {
        Map<String, EMConversation> byName = conversations.get(owner);
        if (byName == null) {
            byName = new LinkedHashMap<>();
            conversations.put(owner, byName);
        }
        EMConversation conversation = byName.get(name);
        if (conversation == null) {
            conversation = new EMConversation(name, groups.containsKey(name));
            byName.put(name, conversation);
        }
        return conversation;
    }

    /** A copy of the owner's conversations by name, the one with the newest message first. */
    synchronized Map<String, EMConversation> conversations(String owner) {
        Map<String, EMConversation> byName = conversations.get(owner);
        Map<String, EMConversation> result = new LinkedHashMap<>();
        if (byName != null) {
            List<EMConversation> newestFirst = new ArrayList<>(byName.values());
            Collections.sort(newestFirst, new Comparator<EMConversation>() {
                @Override
                public int compare(EMConversation a, EMConversation b) {
                    return Long.compare(b.lastAdded(), a.lastAdded());
                }
            });
            for (EMConversation conversation : newestFirst) {
                result.put(conversation.getUserName(), conversation);
            }
        }
        return result;
    }

    synchronized EMGroup group(String groupId) {
        return groups.get(groupId);
    }

    synchronized void putGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    /** Creates a group with a new id; the owner is its first member. */
    synchronized EMGroup createGroup(String name, String owner, String[] members) {
        List<String> names = new ArrayList<>();
        names.add(owner);
        for (String member : members) {
            if (member != null && !names.contains(member)) {
                names.add(member);
            }
        }
        EMGroup group = new EMGroup(String.valueOf(++lastGroupId), name, names);
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** The groups the user belongs to, oldest first. */
    synchronized List<EMGroup> groupsOf(String user) {
        List<EMGroup> result = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(user)) {
                result.add(group);
            }
        }
        return result;
    }
}
