/*
 * Value holder for a district entry built only through its constructor: title, URL, cover and tag
 * list. The tag list is stored as the same reference that was passed in.
 */
package com.client.mycommunity.activity.core.model.bean;

import java.util.List;

public class District {
    private String title;
    private String url;
    private String cover;
    private List<String> tags;

    public District(String title, String url, String cover, List<String> tags) {
        this.title = title;
        this.url = url;
        this.cover = cover;
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getTags() {
        return tags;
    }
}
