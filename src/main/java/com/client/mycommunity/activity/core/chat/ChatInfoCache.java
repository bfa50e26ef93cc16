/*
 * LRU cache of ChatInfo keyed by string; the no-argument constructor holds up to 20 entries.
 */
package com.client.mycommunity.activity.core.chat;

import android.support.v4.util.LruCache;

public class ChatInfoCache extends LruCache<String, ChatInfo> {

    public static final int DEFAULT_SIZE = 20;

    public ChatInfoCache(int maxSize) {
        super(maxSize);
    }

    public ChatInfoCache() {
        this(DEFAULT_SIZE);
    }
}
