/*
 * Keeps a single text payload in the file notice/cache under the app cache directory. Every
 * instance points at that same file, so a save from one instance is seen by all. save overwrites
 * the file whole and get reads it back whole. isInvalid treats a missing file, or one last
 * modified an hour or more ago, as stale.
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

public class NoticeCache extends FileCache<String> {
    private static final String TAG = "GridConstructionCache";
    private static final String CACHE_JSON_DIR_NAME = "notice";
    private static final String CACHE_JSON_FILE_NAME = "cache";
    /**
     * 60 * 1000 * 60 = 3,600,000 ms, one hour.
     */
    private static final long INVALID_TIME = 60 * 1000 * 60;

    private Context context;
    private File cacheJsonDir;
    private File cacheJsonFile;

    public NoticeCache(Context context) {
        this.context = context;
        this.cacheJsonDir = new File(context.getCacheDir(), CACHE_JSON_DIR_NAME);
        // No per-instance suffix is added, unlike id-keyed caches, so there is exactly one notice
        // file.
        this.cacheJsonFile = new File(cacheJsonDir, CACHE_JSON_FILE_NAME);
    }

    @Override
    public String get() {
        String result;
        ByteArrayOutputStream out = null;
        FileInputStream input = null;
        // A missing file returns "" without opening a stream, and an IOException while reading
        // also returns "".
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
                // Bytes are decoded with the default charset that save's getBytes() also uses.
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
        // mkdirs is false both on failure and when the folder already exists, so the folder is
        // logged only if it is still absent.
        if (!cacheJsonDir.mkdirs()) {
            if (!cacheJsonDir.exists()) {
                Log.e(TAG, "grid文件夹创建失败");
            }
        }
        try {
            // Since createNewFile returns false for an existing file, exists keeps the overwrite
            // path open; the stream truncates before writing.
            if (cacheJsonFile.createNewFile() || cacheJsonFile.exists()) {
                out = new FileOutputStream(cacheJsonFile);
                out.write(obj.getBytes());
                out.flush();
            } else {
                Log.e(TAG, "grid/cache文件创建失败");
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
            // Example: a file written 59 minutes ago has age 3,540,000 < 3,600,000, so isInvalid
            // returns false.
            hasCache = (currentTimeMillis - lastModified) < INVALID_TIME;
        } else {
            hasCache = false;
        }
        return !hasCache;
    }
}
