/*
 * Read-only holder for one comment on a topic, filled from JSON by Gson.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

public class CommentItem {
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("created_at")
    private String createTime;
    private String content;
    @SerializedName("topic_id")
    private String topicId;
    /**
     * Filled from the "user_message" JSON key. setAuthor lets a caller replace or supply it after
     * parsing.
     */
    @SerializedName("user_message")
    private MessageAuthor author;

    public void setAuthor(MessageAuthor author) {
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getTopicId() {
        return topicId;
    }

    public MessageAuthor getAuthor() {
        return author;
    }
}
