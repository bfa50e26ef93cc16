/*
 * Base adapter holding an untyped list of row values and inserting or removing them with matching
 * fine-grained notifications; subclasses supply holders and binding.
 */
package com.client.mycommunity.activity.adapter.base.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    private ArrayList<Object> mData = new ArrayList<>();

    public Object getItemValue(int position) {
        return mData.get(position);
    }

    public void addItems(int position, Object... objects) {
        for (int i = 0; i < objects.length; i++) {
            // Values go in at successive indexes, so their order is kept. For [a, b], addItems(1,
            // x, y) gives [a, x, y, b] and one range notice at position 1 covering 2 items.
            mData.add(position + i, objects[i]);
        }
        notifyItemRangeInserted(position, objects.length);
    }

    public void addItems(int position, List objects) {
        addItems(position, objects.toArray());
    }

    public void addItem(int position, Object itemValue) {
        addItems(position, itemValue);
    }

    public void removeItems(int position, int count) {
        for (int i = 0; i < count; i++) {
            // later items shift down after each removal
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }
}
