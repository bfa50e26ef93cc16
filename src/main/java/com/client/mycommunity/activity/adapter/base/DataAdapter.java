/*
 * Backs a RecyclerView adapter with a list of items of type T: subclasses supply the view holders,
 * and this class supplies item lookup, item count and data updates. The list given to the
 * constructor is kept rather than copied, so later refresh and addData calls change what getItem
 * and getItemCount report.
 */
package com.client.mycommunity.activity.adapter.base;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<VH extends RecyclerView.ViewHolder,T> extends RecyclerView.Adapter<VH> {

    private List<T> data;
    private onItemClickListener<VH, T> onItemClickListener;

    public DataAdapter(List<T> list) {
        this.data = list == null ? new ArrayList<T>() : list;
    }
    @CallSuper
    public T getItem(int position){
        T item = null;
        try{
            // Any exception from get, such as for a position outside 0..size-1, is printed and
            // null is returned instead of being thrown.
            item = data.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }

    public void refresh(List<T> data){
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(T t, int position) {
        data.add(position, t);
        notifyItemInserted(position);
    }

    public void setOnItemClickListener(onItemClickListener<VH,T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public onItemClickListener<VH,T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface onItemClickListener<VH extends RecyclerView.ViewHolder,T>{
        public void onItemClick(VH vh, T data, int position);
    }

    @Override
    @CallSuper
    public int getItemCount() {
        return data.size();
    }
}
