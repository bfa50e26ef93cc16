/*
 * Declares three handlers: one takes a typed value, one takes an error text, and one takes no
 * argument.
 */
package com.client.mycommunity.activity.core.model;

public interface Callback<T> {
    void onCall(T data);
    void onError(CharSequence error);
    void ononCompleted();
}
