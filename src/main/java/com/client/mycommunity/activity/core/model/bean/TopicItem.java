/*
 * Read-only holder for one topic, parsed by Gson from JSON.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

public class TopicItem {
    private String id;
    @SerializedName("created_at")
    private String createTime;
    private String title;
    /**
     * Author data is read from the "user_info" key, whereas CommentItem reads it from
     * "user_message".
     */
    @SerializedName("user_info")
    private MessageAuthor author;
    private String content;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public MessageAuthor getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }
}
