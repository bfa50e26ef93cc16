// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

/**
 * Notification settings. The in-process service posts no notifications, so these are only kept.
 */
public class EMChatOptions {

    private boolean noticeBySound;
    private boolean showNotificationInBackground;
    private OnNotificationClickListener notificationClickListener;

    EMChatOptions() {
    }

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    /** Spelled as in the SDK. */
    public void setShowNotificationInBackgroud(boolean show) {
        this.showNotificationInBackground = show;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.notificationClickListener = listener;
    }
}
