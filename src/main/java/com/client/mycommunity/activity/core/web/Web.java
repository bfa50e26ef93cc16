/*
 * Holds one process-wide Context, which must be an Application; initialize stores any Context, but
 * getContext throws until an Application has been stored.
 */
package com.client.mycommunity.activity.core.web;

import android.app.Application;
import android.content.Context;

public class Web {
    static Context context;

    public static void initialize(Context context) {
        Web.context = context;
    }

    public static Context getContext() {
        if (context != null && context instanceof Application) return context;
        throw new RuntimeException("must call Web.initialize(Context context) in Application");
    }
}
