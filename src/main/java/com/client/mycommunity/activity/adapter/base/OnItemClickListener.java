/*
 * Receives a click with its context, item model and list position.
 */
package com.client.mycommunity.activity.adapter.base;

import android.content.Context;

public interface OnItemClickListener<T> {
    void onItemClick(Context context, T model, int position);
}
