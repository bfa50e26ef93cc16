/*
 * Keeps the name of the app's JPush message permission as a constant.
 */
package com.client.mycommunity.activity;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.client.mycommunity.activity.permission.JPUSH_MESSAGE";
    }
}
