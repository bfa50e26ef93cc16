/*
 * ActiveAndroid model for the "conversation" table, caching the display data that Conversation
 * reads by username and saves after a server load. Gson fills it from the JSON keys given in
 * SerializedName.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "conversation")
public class ConversationItem extends Model {
    /**
     * Unique with REPLACE on conflict, so saving an item whose username already exists replaces
     * that row. The table keeps at most one row per username.
     */
    @Column(name = "username", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("user_login")
    private String username;
    @Column(name = "nickname")
    @SerializedName("user_nicename")
    private String nickname;
    @Column(name = "avatar")
    private String avatar;
    /**
     * The JSON "id" key goes into userId and is stored in the user_id column.
     */
    @Column(name = "user_id")
    @SerializedName("id")
    private String userId;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }
}
