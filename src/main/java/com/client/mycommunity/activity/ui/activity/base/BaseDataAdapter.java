/*
 * Base RecyclerView adapter that keeps its items in a private list and reports the count from it,
 * leaving view holder creation and binding to subclasses. addData notifies the view, but clear and
 * removeData do not. Callers must therefore notify the view themselves or follow up with addData.
 */
package com.client.mycommunity.activity.ui.activity.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.client.mycommunity.activity.adapter.base.BaseDataViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T, VH extends BaseDataViewHolder<T>>
        extends RecyclerView.Adapter<VH> {

    private List<T> data = new ArrayList<>();

    protected RecyclerView recyclerView;

    protected ListenerInfo<T> listenerInfo;

    public BaseDataAdapter(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public BaseDataAdapter(@NonNull RecyclerView recyclerView, ListenerInfo<T> listenerInfo) {
        this(recyclerView);
        this.listenerInfo = listenerInfo;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ListenerInfo<T> getListenerInfo() {
        return listenerInfo;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public final int getItemCount() {
        return data.size();
    }

    public void clear() {
        data.clear();
    }

    public void addData(T t) {
        if (t != null) {
            data.add(t);
            // The new item sits at the last index, so a list grown to 5 items notifies insertion
            // at 4.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void addData(List<T> d) {
        if (d != null) {
            data.addAll(d);
            // The full data set is notified, so an earlier unnotified clear is reflected as well.
            notifyDataSetChanged();
        }
    }

    public void removeData(int position) {
        // Throws for a position outside 0..size-1, as List.remove does.
        data.remove(position);
    }

}
