/*
 * Row model for a cached friend, stored in the Friend table by ActiveAndroid and filled from
 * server JSON by Gson through the SerializedName keys. friendId is unique with REPLACE on
 * conflict, so saving a friend whose id already exists replaces that row instead of adding a
 * second one. AccountManager links rows to an account only through separate FriendRelation rows.
 */
package com.client.mycommunity.activity.core.account;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "Friend")
public class Friend extends Model {

    @Column(name = "friendId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    protected long friendId;

    @Column(name = "username")
    @SerializedName("user_login")
    protected String username;

    @Column(name = "nickname")
    @SerializedName("user_nicename")
    protected String nickname;

    @Column(name = "avatar")
    protected String avatar;

    @Column(name = "sex")
    protected int sex;
    // birthday
    @Column(name = "birthday")
    protected String birthday;
    //签名
    @Column(name = "signature")
    protected String signature;

    public long getFriendId() {
        return friendId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }
}
