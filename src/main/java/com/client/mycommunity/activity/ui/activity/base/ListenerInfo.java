package com.client.mycommunity.activity.ui.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the click and long-click listeners of a list's rows. BaseDataViewHolder calls them with
 * the adapter position, which may be -1 (then the data is null).
 */
public class ListenerInfo<T> {
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public OnItemClickListener<T> getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener<T> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OnItemLongClickListener<T> getmOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener<T> mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView recyclerView, int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        /**
         * Returns true when the long click is consumed.
         */
        boolean onItemLongClick(View view, RecyclerView recyclerView, int position, T data);
    }
}
