/*
 * Keeps one JSON string for the bar chart in the file grid/cache under the app cache folder. save
 * replaces the file with the string's bytes, and get reads them back in the same default charset.
 * get returns an empty string when the file is missing or cannot be read. isInvalid reports
 * whether that copy is missing or at least an hour old, so a caller can choose between the cache
 * and a fresh fetch.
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

/**
 * 柱状图Json数据的最近时间数据的缓存实现类
 */
public class GridConstructionCache extends FileCache<String> {
    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    private static final long INVALID_TIME = 1000 * 60 * 60;
    private static final String TAG = "GridConstructionCache";

    private static final String CACHE_JSON_DIR_NAME = "grid";
    private static final String CACHE_JSON_FILE_NAME = "cache";

    private Context context;
    private File cacheJsonDir;
    private File cacheJsonFile;

    public GridConstructionCache(Context context) {
        this.context = context;
        cacheJsonDir = new File(context.getCacheDir(), CACHE_JSON_DIR_NAME);
        cacheJsonFile = new File(cacheJsonDir, CACHE_JSON_FILE_NAME);
    }

    @Override
    public String get() {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            if (cacheJsonFile.exists() && cacheJsonFile.isFile()) {
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                fis = new FileInputStream(cacheJsonFile);
                // Copies the file in 1 KB chunks until read returns -1, so the whole file is read.
                while ((len = fis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                bos.flush();
                return bos.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(bos);
            IOUtil.close(fis);
        }
        return "";
    }

    @Override
    public void save(String json) {
        // mkdirs returns false when the folder already exists, so only false with no folder
        // present is an error; the write is still attempted after logging it.
        if (!cacheJsonDir.mkdirs() && !cacheJsonDir.exists()) {
            Log.e(TAG, CACHE_JSON_DIR_NAME + "文件夹创建失败");
        }
        FileOutputStream fos = null;
        try {
            // createNewFile is false for an existing file, which is then reused; FileOutputStream
            // truncates it, so no old bytes remain.
            if (cacheJsonFile.createNewFile() || cacheJsonFile.exists()) {
                fos = new FileOutputStream(cacheJsonFile);
                fos.write(json.getBytes());
                fos.flush();
            } else {
                Log.e(TAG, CACHE_JSON_DIR_NAME + "/" + CACHE_JSON_FILE_NAME + "文件创建失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(fos);
        }
    }

    public boolean isInvalid() {
        if (cacheJsonFile.exists() && cacheJsonFile.isFile()) {
            // then check time
            long temp = cacheJsonFile.lastModified();
            long now = System.currentTimeMillis();
            // A file written 3,600,000 ms or more ago is stale; at 3,599,999 ms it is still valid.
            return now - temp >= INVALID_TIME;
        }
        // file not exists or is not file
        return true;
    }
}
