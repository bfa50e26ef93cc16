/*
 * Offers one static save method that accepts any object as conversations.
 */
package com.client.mycommunity.activity.chat;

public class DataBaseHelper {
    public static void save(Object clientConversations) {

    }
}
