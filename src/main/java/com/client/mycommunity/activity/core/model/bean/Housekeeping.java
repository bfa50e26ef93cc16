/*
 * Read-only holder for one housekeeping listing, parsed by Gson from JSON.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

public class Housekeeping {
    private String id;
    @SerializedName("post_title")
    private String title;
    @SerializedName("post_excerpt")
    private String excerpt;
    private String address;
    /**
     * The post_hits and number_of_people values arrive as ints, and are 0 when absent from the
     * JSON.
     */
    @SerializedName("post_hits")
    private int hits;
    private String cover;
    @SerializedName("number_of_people")
    private int numberOfPeople;
    private String contact;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public int getHits() {
        return hits;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public String getContact() {
        return contact;
    }
}
