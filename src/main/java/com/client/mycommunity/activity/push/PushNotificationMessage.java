/*
 * Declares private fields for a notification's text, extras, type, file data, file names and ids,
 * with no methods.
 */
package com.client.mycommunity.activity.push;

public class PushNotificationMessage {
    private String title;
    private String content;
    private String extras;
    private String type;
    private String fileStr;
    private String fileHtml;
    private String msgId;

    private String[] fileNames;
    private int notificationId;
}
