/*
 * Read-only, Serializable holder for one exhibition entry: id, title, last-modified text and
 * cover, parsed by Gson from JSON post keys.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Exhibition implements Serializable {
    private String id;
    @SerializedName("post_title")
    private String title;
    @SerializedName("post_modified")
    private String modified;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getModified() {
        return modified;
    }

    public String getCover() {
        return cover;
    }
}
