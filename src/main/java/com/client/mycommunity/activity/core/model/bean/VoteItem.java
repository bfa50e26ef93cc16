package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Vote list entry parsed with VoteData's key names; Serializable so it can be an Intent extra.
 */
public class VoteItem implements Serializable {
    private int id;
    @SerializedName("post_title")
    private String title;
    private String description;
    @SerializedName("post_modified")
    private String modified;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getModeified() {
        return modified;
    }
}
