// Stand-in for the Baidu map SDK (stubs/): there is no map engine to start, so this does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
