/*
 * Carries a topic id, the caller's username and token, and a page number and size for fetching a
 * topic's comments; getParams returns null, so values are read through getters.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.Map;

public class TopicDetailCommentListParameter implements Parameter{
    public static final int ID = TopicDetailCommentListParameter.class.hashCode();
    private String id;
    private String username;
    private String token;
    private int page;
    private int size;

    public TopicDetailCommentListParameter(String id, String username, String token, int page, int size) {
        this.id = id;
        this.username = username;
        this.token = token;
        this.page = page;
        this.size = size;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * Returns the id field, the topic id, which is separate from getId, the parameter type id.
     */
    public String getTopicId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }
}
