/*
 * Carries a comment's text, the target topic id and the caller's username and token; getParams
 * returns null, so values are read through getters.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.Map;

public class TopicDetailSendCommentParameter implements Parameter{
    public static final int ID = TopicDetailSendCommentParameter.class.hashCode();
    private String id;
    private String token;
    private String username;
    private String content;

    /**
     * Arguments come in the order username, token, topic id, content, which differs from the field
     * order, so positional calls must follow this list.
     */
    public TopicDetailSendCommentParameter(String username, String token, String id, String content) {
        this.id = id;
        this.token = token;
        this.username = username;
        this.content = content;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    public String getTopicId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getContent() {
        return content;
    }
}
