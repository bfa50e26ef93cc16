/*
 * Stores and fetches values by string id; both calls may throw IOException.
 */
package com.client.mycommunity.activity.chat;

import java.io.IOException;

public interface Cache<T> {
    T get(String id) throws IOException;

    void save(String id, T value) throws IOException;

}
