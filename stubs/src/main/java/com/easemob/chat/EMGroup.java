// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A chat group. As a contact, its user name is the group id and its nick the group name. */
public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final List<String> members;

    EMGroup(String groupId, String groupName, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.members = Collections.unmodifiableList(new ArrayList<>(members));
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUsername() {
        return groupId;
    }

    public String getNick() {
        return groupName;
    }

    /** User names of all members, the owner first. */
    public List<String> getMembers() {
        return members;
    }
}
