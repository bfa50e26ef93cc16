/*
 * Returns the app's external cache directory, which is null when shared storage is unavailable.
 */
package com.client.mycommunity.activity.core.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    public static File getFileDir(Context context) {
        return context.getExternalCacheDir();
    }
}
