/*
 * Lets a fragment report whether it uses the floating action button and configure it.
 */
package com.client.mycommunity.activity.ui.fragment.business;

import android.support.design.widget.FloatingActionButton;

public interface FloatingActionHandler {

	boolean onDisplayable();

	void onWrapFloatingActionButton(FloatingActionButton button);
}
