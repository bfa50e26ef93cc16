/*
 * Friend subclass mapped to its own ActiveAndroid "TempFriend" table. It adds only a convenience
 * constructor.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.activeandroid.annotation.Table;
import com.client.mycommunity.activity.core.account.Friend;

@Table(name = "TempFriend")
@SuppressWarnings("unused")
public class TempFriend extends Friend {

    public TempFriend() {
        super();
    }

    /**
     * Calls the no-arg constructor first, then assigns the inherited username and nickname fields.
     */
    public TempFriend(String username, String nickname) {
        this();
        this.username = username;
        this.nickname = nickname;
    }
}
