/*
 * Holds a sender's username, nickname and avatar; the constructor sets all three once, and
 * afterwards they are only read.
 */
package com.client.mycommunity.activity.core.chat;

/**
 * Display data of one chat sender, keyed by username in ChatInfoCache.
 */
public class ChatInfo {

    private String username;
    private String nickname;
    private String avatar;

    public ChatInfo(String username, String nickname, String avatar) {
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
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
}
