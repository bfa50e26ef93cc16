/*
 * Hands out int indexes to type objects in the order they are first seen, and finds them again
 * through SparseArray.indexOfValue: objects A, B, A get 0, 1, 0.
 */
package com.client.mycommunity.activity.adapter.base.listview;

import android.util.SparseArray;

public class AdapterHelper {

    SparseArray<Object> typeCache = new SparseArray<>();

    public int typeIndex(Object type) {
        int index = typeCache.indexOfValue(type);
        if (index == -1) {
            index = typeCache.size();
            typeCache.put(index, type);
        }
        return index;
    }

    public Object typeName(int index) {
        return typeCache.get(index);
    }

}
