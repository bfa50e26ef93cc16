package com.client.mycommunity.activity.ui.activity.base;

/**
 * Called when a list is scrolled near its end and the next page should be requested.
 */
public interface OnLoadListener {
    void onLoadMorePage();
}
