/*
 * Declares an empty public class with no fields or methods.
 */
package com.client.mycommunity.activity.push.message;

public class MessageDao {
}
