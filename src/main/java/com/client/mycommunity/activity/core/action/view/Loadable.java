/*
 * Lets an action show and hide a loading indicator around its requests.
 */
package com.client.mycommunity.activity.core.action.view;

public interface Loadable {
    public void onShowLoading();
    public void onHideLoading();
}
