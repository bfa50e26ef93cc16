/*
 * Keeps one text payload per grid id as a file in the "director" folder of the app cache
 * directory. save overwrites the file whole and get reads it back whole. isInvalid judges
 * freshness only from the file's last-modified time against a one-hour window, and a missing file
 * reads as "" and counts as stale.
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

public class GridDirectorCache extends FileCache<String> {
    private static final String TAG = "GridDirectorCache";
    private static final String CACHE_JSON_DIR_NAME = "director";
    private static final String CACHE_JSON_FILE_NAME = "cache";
    /**
     * 3,600,000 ms, which is one hour; a file whose age reaches this counts as stale.
     */
    private static final long INVALID_TIME = 60 * 1000 * 60;

    private Context context;
    private File cacheJsonDir;
    private File cacheJsonFile;

    public GridDirectorCache(Context context, String gridId) {
        this.context = context;
        this.cacheJsonDir = new File(context.getCacheDir(), CACHE_JSON_DIR_NAME);
        // Each grid id has its own file, e.g. id "42" maps to director/cache_42.
        this.cacheJsonFile = new File(cacheJsonDir, CACHE_JSON_FILE_NAME + "_" + gridId);
    }

    @Override
    public String get() {
        String result;
        ByteArrayOutputStream out = null;
        FileInputStream input = null;
        // A missing file and a failed read both yield "", so callers cannot tell absence from an
        // empty saved payload.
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
                // Decodes with the platform default charset, matching getBytes() in save.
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
        // mkdirs returns false when the folder already exists, so only a folder that is still
        // missing gets logged.
        if (!cacheJsonDir.mkdirs()) {
            if (!cacheJsonDir.exists()) {
                Log.e(TAG, "grid文件夹创建失败");
            }
        }
        try {
            // createNewFile is false for an existing file, hence the exists fallback;
            // FileOutputStream truncates, so the new text replaces the old.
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
            // Example: saved 30 minutes ago gives 1,800,000 < 3,600,000, so the cache is fresh and
            // isInvalid returns false.
            hasCache = (currentTimeMillis - lastModified) < INVALID_TIME;
        } else {
            hasCache = false;
        }
        return !hasCache;
    }
}
