/*
 * Read-only holder for one recruitment posting, parsed by Gson from JSON. It carries title,
 * excerpt, cover, address, contact, education background, hit count and the number of people.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Recruitment {
    private String id;
    @SerializedName("post_title")
    private String title;
    @SerializedName("post_excerpt")
    private String excerpt;
    private String cover;
    /**
     * Hit count and number of people arrive as ints, and are 0 when absent from the JSON.
     */
    @SerializedName("post_hits")
    private int hits;
    private String address;
    @SerializedName("number_of_people")
    private int numberOfPeople;
    @SerializedName("education_background")
    private String educationBackground;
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

    public String getCover() {
        return cover;
    }

    public int getHits() {
        return hits;
    }

    public String getAddress() {
        return address;
    }

    public String getEducationBackground() {
        return educationBackground;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public String getContact() {
        return contact;
    }
}
