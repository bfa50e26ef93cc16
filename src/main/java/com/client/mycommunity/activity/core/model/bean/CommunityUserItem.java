/*
 * Member of a community, parsed from JSON by Gson and annotated for an ActiveAndroid
 * "CommunityUser" table. Only userId, username, nickname and avatar carry Column annotations;
 * type, address and the local checked flag do not.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "CommunityUser")
public class CommunityUserItem {
    /**
     * Role codes for the type field; nothing in this class compares them with it.
     */
    public static final int ADMIN = 1;
    public static final int RESIDENT = 0;
    public static final int COMMUNITY = 4;
    public static final int TENEMENT = 7;
    public static final int OWNERS_COMMITTEE = 8;
    @Column(name = "user_id")
    private long userId;
    /**
     * Username is unique with REPLACE on conflict, so a second row with the same username
     * overwrites the first.
     */
    @Column(name = "username", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("user_login")
    private String username;
    @Column(name = "nickname")
    @SerializedName("user_nicename")
    private String nickname;
    @Column(name = "avatar")
    private String avatar;
    private int type;
    private String address;
    /**
     * Selection state set through setChecked.
     */
    private boolean checked;

    /**
     * Returns the numeric id as decimal text, or "0" if it was never set.
     */
    public String getUserId() {
        return String.valueOf(userId);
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

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
