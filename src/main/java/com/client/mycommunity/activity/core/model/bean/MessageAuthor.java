package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Author of a topic or comment, parsed by Gson with Friend's key names, or filled in locally for a
 * comment just sent.
 */
public class MessageAuthor {
    private String id;
    @SerializedName("user_login")
    private String username;
    @SerializedName("user_nicename")
    private String nickname;
    private String avatar;

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
