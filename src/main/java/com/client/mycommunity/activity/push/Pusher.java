/*
 * Starts the JPush SDK by handing the given context to JPushInterface.init.
 */
package com.client.mycommunity.activity.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class Pusher {
    public static void init(Context context) {
        JPushInterface.init(context);
    }

}
