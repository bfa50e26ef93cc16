/*
 * Holds a new topic's title, content and file paths with the caller's username and token; callers
 * read these through getters, since getParams returns an empty map.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.HashMap;
import java.util.Map;

public class TopicCreateParameter implements Parameter{
    public static final int ID = TopicCreateParameter.class.hashCode();
    private String username;
    private String token;
    private String title;
    private String content;
    private String[] files;

    /**
     * Passing no file arguments gives an empty array, while an explicit null array is stored as
     * null.
     */
    public TopicCreateParameter(String username, String token, String title, String content, String...files) {
        this.username = username;
        this.token = token;
        this.title = title;
        this.content = content;
        this.files = files;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        return params;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String[] getFiles() {
        // A null array is replaced by a new empty array, so callers can loop without a null check;
        // otherwise the stored array itself is returned.
        return files == null ? new String[0] : files;
    }

    public String getToken() {
        return token;
    }
}
