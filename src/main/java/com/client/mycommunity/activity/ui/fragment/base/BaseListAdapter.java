/*
 * Backs a RecyclerView adapter with an in-memory list, so subclasses only bind views while the
 * item count and position lookup come from that list.
 */
package com.client.mycommunity.activity.ui.fragment.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private List<T> dataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public T getItem(int pos){
        return dataList.get(pos);
    }


    public void clear(){
        dataList.clear();
    }

    /**
     * A null list is ignored; otherwise the items are appended after the existing ones, and
     * neither this nor clear notifies the adapter.
     */
    public void addAll(List<T> list){
        if(list != null){
            dataList.addAll(list);
        }
    }
}
