/*
 * Stores one text payload in a file named cache_<name> under a caller-chosen folder of the app
 * cache directory, with a staleness window that can be configured. save overwrites the file whole
 * and get reads it back whole. isInvalid compares the file's last-modified age with invalidTime. A
 * missing file reads as "" and counts as stale, so both get and isInvalid work before any save.
 */
package com.client.mycommunity.activity.core.cache;

import android.content.Context;
import android.util.Log;

import com.client.mycommunity.activity.core.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class JsonCache extends FileCache<String> {
    private static final String TAG = "GridDirectorCache";
    private static final String CACHE_JSON_FILE_NAME = "cache";
    /**
     * One hour in milliseconds (3,600,000), used when no window is given.
     */
    private static final long DEFAULT_INVALID_TIME = 60 * 1000 * 60;

    private Context context;
    private File cacheJsonDir;
    private File cacheJsonFile;
    /**
     * Staleness window in milliseconds; an age at or beyond it makes isInvalid return true.
     */
    private long invalidTime;

    public JsonCache(Context context, String dirName, String name) {
        this.context = context;
        this.cacheJsonDir = new File(context.getCacheDir(), dirName);
        // E.g. dirName "news" and name "list" map to news/cache_list inside the cache directory.
        this.cacheJsonFile = new File(cacheJsonDir, CACHE_JSON_FILE_NAME + "_" + name);
        this.invalidTime = DEFAULT_INVALID_TIME;
    }

    public JsonCache(Context context, String dirName, String name, long time, TimeUnit timeUnit) {
        this.context = context;
        this.cacheJsonDir = new File(context.getCacheDir(), dirName);
        this.cacheJsonFile = new File(cacheJsonDir, CACHE_JSON_FILE_NAME + "_" + name);
        // Converts the window to milliseconds, e.g. 10 and MINUTES give 600,000; with 0, every
        // existing file counts as stale unless its timestamp lies ahead of the clock.
        this.invalidTime = timeUnit.toMillis(time);
    }

    @Override
    public String get() {
        String result;
        ByteArrayOutputStream out = null;
        FileInputStream input = null;
        // A missing file and a read failure both return "", so an empty result does not prove the
        // file is absent.
        if (cacheJsonFile.exists() && cacheJsonFile.isFile()) {
            try {
                out = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                input = new FileInputStream(cacheJsonFile);
                int len;
                while ((len = input.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                out.flush();
                // Decoding uses the default charset, the same one getBytes() uses when saving.
                result = out.toString();
            } catch (IOException e) {
                e.printStackTrace();
                result = "";
            } finally {
                IOUtil.close(out);
                IOUtil.close(input);
            }
        } else {
            return "";
        }

        return result;
    }

    @Override
    public void save(String obj) {
        FileOutputStream out = null;
        // A false from mkdirs also covers a folder that already exists, so the exists check keeps
        // that case silent.
        if (!cacheJsonDir.mkdirs()) {
            if (!cacheJsonDir.exists()) {
                Log.e(TAG, "文件夹创建失败");
            }
        }
        try {
            // The exists fallback covers createNewFile returning false for a file already present;
            // opening the stream truncates, so old content is fully replaced.
            if (cacheJsonFile.createNewFile() || cacheJsonFile.exists()) {
                out = new FileOutputStream(cacheJsonFile);
                out.write(obj.getBytes());
                out.flush();
            } else {
                Log.e(TAG, "cache文件创建失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(out);
        }
    }

    public boolean isInvalid() {
        boolean hasCache;
        if (cacheJsonFile.exists() && cacheJsonFile.isFile()) {
            long lastModified = cacheJsonFile.lastModified();
            long currentTimeMillis = System.currentTimeMillis();
            // Example: with the default window, a file written 90 minutes ago has age 5,400,000,
            // which is not below 3,600,000, so the cache is stale.
            hasCache = (currentTimeMillis - lastModified) < invalidTime;
        } else {
            hasCache = false;
        }
        return !hasCache;
    }
}
