/*
 * Holds one commodity: title, keywords, cover, purchase URL and excerpt, read from JSON keys by
 * Gson. It is Serializable, so instances can be written with Java serialization.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Commodity implements Serializable {
    private String id;
    @SerializedName("post_title")
    private String title;
    @SerializedName("post_keywords")
    private String keyword;
    private String cover;
    @SerializedName("buy_url")
    private String buyUrl;
    @SerializedName("post_excerpt")
    private String excerpt;

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTitle() {
        return title;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getCover() {
        return cover;
    }
}
