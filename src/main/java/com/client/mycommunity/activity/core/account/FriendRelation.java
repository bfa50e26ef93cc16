package com.client.mycommunity.activity.core.account;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Links an account to one of its friends, so friend lists stay per account on one device.
 */
@Table(name = "FriendRelation")
public class FriendRelation extends Model {

    @Column(name = "accountId")
    private long accountId;

    @Column(name = "friendId")
    private long friendId;

    public FriendRelation() {
        super();
    }

    public FriendRelation(long accountId, long friendId) {
        super();
        this.accountId = accountId;
        this.friendId = friendId;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getFriendId() {
        return friendId;
    }
}
