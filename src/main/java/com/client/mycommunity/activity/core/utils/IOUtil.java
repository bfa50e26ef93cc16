/*
 * Closes any Closeable without a checked exception, so callers can use it inside finally blocks.
 */
package com.client.mycommunity.activity.core.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /**
     * Null-safe; an IOException from close is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
