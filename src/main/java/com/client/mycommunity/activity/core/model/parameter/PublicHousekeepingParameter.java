/*
 * Holds the fields of a housekeeping post, together with the caller's username and token, and
 * converts them into a map of request parameters keyed by the public name constants. getParams
 * builds a fresh map on each call, so callers may change that map without touching this object.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.HashMap;
import java.util.Map;

public class PublicHousekeepingParameter implements Parameter{
    /**
     * Class identity hash used as the parameter's id; it is stable within one process only.
     */
    public static final int ID = PublicHousekeepingParameter.class.hashCode();
    /**
     * These key names are the parameter names getParams writes; they are not final, so reassigning
     * one changes the key in every later map.
     */
    public static String USERNAME = "username";
    public static String TOKEN = "token";
    public static String TITLE = "title";
    public static String CONTENT = "content";
    public static String EXCERPT = "excerpt";
    public static String EDUCATION = "education";
    public static String NUMBER_OF_PEOPLE = "number_of_people";
    public static String CONTACT = "contact";
    public static String IMAGE_PATH = "image_path";
    private String username;
    private String token;
    private String title;
    private String content;
    private String excerpt;
    private String education;
    private int numberOfPeople;
    private String contact;
    private String imagePath;

    /**
     * The educationBackground argument is stored as education and sent under the "education" key.
     */
    public PublicHousekeepingParameter(String username, String token, String title, String content, String excerpt, String educationBackground, int numberOfPeople, String contact, String imagePath) {
        this.username = username;
        this.token = token;
        this.title = title;
        this.content = content;
        this.excerpt = excerpt;
        this.education = educationBackground;
        this.numberOfPeople = numberOfPeople;
        this.contact = contact;
        this.imagePath = imagePath;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(USERNAME, username);
        params.put(TOKEN, token);
        params.put(TITLE, title);
        params.put(CONTENT, content);
        params.put(EXCERPT, excerpt);
        // The count is sent as text, so 3 becomes "3"; null string fields are put as null values,
        // which HashMap accepts.
        params.put(NUMBER_OF_PEOPLE, String.valueOf(numberOfPeople));
        params.put(EDUCATION, education);
        params.put(CONTACT, contact);
        params.put(IMAGE_PATH, imagePath);
        return params;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getEducation() {
        return education;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public String getContact() {
        return contact;
    }

    public String getImagePath() {
        return imagePath;
    }
}
