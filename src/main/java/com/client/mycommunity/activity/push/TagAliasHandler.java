/*
 * Sets a JPush alias and retries it every minute after a timeout. JPush reports each attempt to
 * gotResult, and code 6002 posts MSG_SET_ALIAS carrying the alias. handleMessage then calls
 * setAliasAndTags again with this object as callback, so the loop lasts until another result code
 * arrives.
 */
package com.client.mycommunity.activity.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.lang.ref.WeakReference;
import java.util.Set;

public class TagAliasHandler extends Handler implements TagAliasCallback {
    private static final String TAG = "TagAliasHandler";
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Held weakly so a pending retry does not keep the context alive; once the context is
     * collected, handleMessage skips the retry.
     */
    private WeakReference<Context> reference;
    public TagAliasHandler(Context context) {
        this.reference = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SET_ALIAS:
                Log.d(TAG, "Set alias in handler.");
                if (null != reference && null != reference.get()) {
                    JPushInterface.setAliasAndTags(reference.get(), (String) msg.obj, null, this);
                }
                break;
            default:
                Log.i(TAG, "Unhandled msg - " + msg.what);
        }
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i(TAG, logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i(TAG, logs);
                // 1000 * 60 is 60,000 ms, so the retry runs one minute later on this handler's
                // thread.
                sendMessageDelayed(obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Log.e(TAG, logs);
        }
    }
}
