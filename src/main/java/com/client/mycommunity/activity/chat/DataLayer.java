/*
 * Static accessor declared to return a list of strings; it returns null.
 */
package com.client.mycommunity.activity.chat;

import java.util.List;

public class DataLayer {

    public static List<String> getTopicToday() {
        return null;
    }

}
