/*
 * Lets an activity expose its drawer so a list fragment can attach a toolbar toggle to it.
 */
package com.client.mycommunity.activity.ui.fragment.base;

import android.support.v4.widget.DrawerLayout;

public interface DrawerLayoutCallback {
    DrawerLayout getDrawerLayout();
}
