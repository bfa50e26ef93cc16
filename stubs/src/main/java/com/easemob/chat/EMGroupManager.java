// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;

/** Groups of the in-process chat service, seen by its current user. */
public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final ChatServer server = ChatServer.get();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Groups live in the service, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** A group the current user belongs to, or null. */
    public EMGroup getGroup(String groupId) {
        EMGroup group = server.group(groupId);
        String user = server.currentUser();
        return group != null && group.getMembers().contains(user) ? group : null;
    }

    /** The groups the current user belongs to; empty while logged out. */
    public List<EMGroup> getAllGroups() {
        return server.groupsOf(server.currentUser());
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        String user = server.currentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return server.groupsOf(user);
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        EMGroup group = server.group(groupId);
        if (group == null) {
            throw new EaseMobException("no such group: " + groupId);
        }
        return group;
    }

    /** Stores the group, replacing one with the same id. */
    public void createOrUpdateLocalGroup(EMGroup group) {
        server.putGroup(group);
    }

    /**
     * Creates a group owned by the current user with the given members. Invitations are not
     * modelled, so allowInvite makes no difference.
     */
    public EMGroup createPrivateGroup(String groupName, String description, String[] members,
            boolean allowInvite, int maxUsers) throws EaseMobException {
        String owner = server.currentUser();
        if (owner == null) {
            throw new EaseMobException("not logged in");
        }
        if (members.length + 1 > maxUsers) {
            throw new EaseMobException("more than " + maxUsers + " members");
        }
        return server.createGroup(groupName, owner, members);
    }
}
