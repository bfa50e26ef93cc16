package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Press (news) item parsed from post_* JSON keys like Exhibition; Serializable so ExhibitionCache can
 * write it to a file.
 */
public class Press implements Serializable {
    private String id;
    @SerializedName("post_title")
    private String title;
    @SerializedName("post_modified")
    private String time;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    /**
     * Image URL for the home page banner.
     */
    public String getCover() {
        return cover;
    }
}
