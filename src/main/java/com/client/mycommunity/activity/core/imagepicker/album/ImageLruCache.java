package com.client.mycommunity.activity.core.imagepicker.album;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Process-wide thumbnail cache keyed by MediaStore image id; every entry counts as 1 and only the
 * first getInstance call sets the size. It wraps an LruCache rather than extending it, because
 * LruCache.put is final and throws on null, while thumbnails may be null.
 */
public class ImageLruCache {

    private static ImageLruCache instance;

    private final LruCache<String, Bitmap> cache;

    private ImageLruCache(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public static synchronized ImageLruCache getInstance(int maxSize) {
        if (instance == null) {
            instance = new ImageLruCache(maxSize);
        }
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    /**
     * A null key or bitmap is not cached.
     */
    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
