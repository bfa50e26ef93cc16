/*
 * Single callback that the scroll controller invokes when the list nears its end.
 */
package com.client.mycommunity.activity.ui.fragment.base;

public interface OnLoadListener {
    void onLoad();
}
