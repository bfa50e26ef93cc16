// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import android.content.Intent;

/** Gives the Intent a new-message notification opens. */
public interface OnNotificationClickListener {

    Intent onNotificationClick(EMMessage message);
}
