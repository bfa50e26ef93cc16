/*
 * Default Cache for Serializable types: getGroup and get return null, and save does nothing,
 * unless a subclass overrides them.
 */
package com.client.mycommunity.activity.core.cache;

import java.io.Serializable;
import java.util.List;

public abstract class FileCache<T extends Serializable> implements Cache<T> {

    @Override
    public List<T> getGroup() {
        return null;
    }

    @Override
    public T get() {
        return null;
    }

    @Override
    public void save(T t) { }
}
