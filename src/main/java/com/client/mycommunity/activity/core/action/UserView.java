/*
 * Supplies PresenterFragment's query parameter and receives the loaded data or an error text.
 */
package com.client.mycommunity.activity.core.action;

public interface UserView<T> {
    public void onUpdateView(Parameter parameter, T data);
    public Parameter getQueryParameter();
    public void onErrorView(CharSequence error);
}
