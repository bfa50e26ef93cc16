/*
 * Holds the fields of a recruitment post plus the caller's username and token, and turns them into
 * a parameter map keyed by the public name constants. It matches the housekeeping parameter but
 * has no image path, so each getParams call builds a new map of eight entries.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.HashMap;
import java.util.Map;

public class PublicRecruitmentParameter implements Parameter{
    /**
     * Class identity hash used as the id; it holds within one process but may differ between runs.
     */
    public static final int ID = PublicRecruitmentParameter.class.hashCode();
    /**
     * Key names that getParams writes; they are not final, so reassigning one changes the key in
     * every later map.
     */
    public static String USERNAME = "username";
    public static String TOKEN = "token";
    public static String TITLE = "title";
    public static String CONTENT = "content";
    public static String EXCERPT = "excerpt";
    public static String EDUCATION = "education";
    public static String NUMBER_OF_PEOPLE = "number_of_people";
    public static String CONTACT = "contact";
    private String username;
    private String token;
    private String title;
    private String content;
    private String excerpt;
    private String education;
    private int numberOfPeople;
    private String contact;

    /**
     * educationBackground is kept in the education field and sent under "education".
     */
    public PublicRecruitmentParameter(String username, String token, String title, String content, String excerpt, String educationBackground, int numberOfPeople, String contact) {
        this.username = username;
        this.token = token;
        this.title = title;
        this.content = content;
        this.excerpt = excerpt;
        this.education = educationBackground;
        this.numberOfPeople = numberOfPeople;
        this.contact = contact;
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
        // The number goes out as a string, so 12 becomes "12"; any null field is put as a null
        // value.
        params.put(NUMBER_OF_PEOPLE, String.valueOf(numberOfPeople));
        params.put(EDUCATION, education);
        params.put(CONTACT, contact);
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
}
