// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

/**
 * Notification settings: EMChat posts a notification for a message that arrives while the app is
 * in the background, when showNotificationInBackground is on.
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

    boolean isNoticeBySound() {
        return noticeBySound;
    }

    boolean isShowNotificationInBackground() {
        return showNotificationInBackground;
    }

    OnNotificationClickListener getOnNotificationClickListener() {
        return notificationClickListener;
    }
}
