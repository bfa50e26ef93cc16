/*
 * Keeps an AdapterItem list for a RecyclerView and, after each change to it, sends the matching
 * insert, remove or change notice for the touched positions. Subclasses supply view holders;
 * onBindViewHolder hands the item at a position and the shared click listener to its holder, and
 * AdapterViewHolder fetches the tapped item back through getAdapterItem.
 */
package com.client.mycommunity.activity.map.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<VH extends AdapterViewHolder> extends RecyclerView.Adapter<VH> {
    private List<AdapterItem> contentItemGroup = new ArrayList<>();

    private ItemViewListener itemViewListener;

    @Override
    public final int getItemCount() {
        return contentItemGroup.size();
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        // Set on each bind because holders are recycled; a new listener reaches a holder only at
        // its next bind.
        holder.setItemViewListener(itemViewListener);

        AdapterItem adapterItem = getAdapterItem(position);
        holder.bindViewFromData(adapterItem);
    }

    public final AdapterItem getAdapterItem(int position) {
        // No range check here; an out-of-range position throws IndexOutOfBoundsException from the
        // list.
        return contentItemGroup.get(position);
    }

    /**
     * 添加Item
     *
     * @param adapterItem 需要添加的Item
     */
    public void addItem(AdapterItem adapterItem) {
        if (adapterItem == null) {
            return;
        }
        // The old size is the new item's position: with 3 items the new one lands at 3.
        int oldItemCount = contentItemGroup.size();
        contentItemGroup.add(adapterItem);
        notifyItemInserted(oldItemCount);
    }

    /**
     * 把Item添加到指定位置
     *
     * @param index       插入位置
     * @param adapterItem 需要添加的Item
     */
    public void addItem(int index, AdapterItem adapterItem) {
        if (adapterItem == null) {
            return;
        }
        contentItemGroup.add(index, adapterItem);
        notifyItemInserted(index);
    }

    /**
     * 把Item 添加到item集合指定位置
     *
     * @param headItemGroup 新item集合
     */
    public void addItemGroup(int index, Collection<AdapterItem> headItemGroup) {
        if (headItemGroup == null) {
            return;
        }
        contentItemGroup.addAll(index, headItemGroup);
        notifyItemRangeInserted(index, headItemGroup.size());
    }

    /**
     * 把Item 添加到item集合尾部
     *
     * @param itemGroup 新item集合
     */
    public void addItemGroup(Collection<AdapterItem> itemGroup) {
        if (itemGroup == null) {
            return;
        }
        // Captured before appending: 5 existing plus 2 new gives a range starting at 5 of length
        // 2.
        int contentSize = contentItemGroup.size();
        contentItemGroup.addAll(itemGroup);
        notifyItemRangeInserted(contentSize, itemGroup.size());
    }

    /**
     * 移除指定Item
     *
     * @param removeItem 需要移除的Item
     */
    public void removeItem(AdapterItem removeItem) {
        if (removeItem == null) {
            return;
        }
        // Position is taken before removal, while it can still be found; remove drops the first
        // equal item, the same one indexOf located.
        int position = contentItemGroup.indexOf(removeItem);
        boolean hasRemoved = contentItemGroup.remove(removeItem);
        if (hasRemoved) {
            notifyItemRemoved(position);
        }
    }

    /**
     * 删除指定pos的Item
     *
     * @param pos 需要删除的Item所在posotion
     */
    public void removeItem(int pos) {
        if (pos < 0 || pos >= getItemCount()) {
            return;
        }
        contentItemGroup.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * 将当前列表清空
     */
    public void clear() {
        int count = contentItemGroup.size();
        contentItemGroup.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * 更新某个Item
     */
    public void updateItem(AdapterItem item) {
        // The list is left as is; the row is only asked to rebind. Matching uses equals, and an
        // absent item does nothing.
        int pos = contentItemGroup.indexOf(item);
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }

    /**
     * 更新第pos个的Item
     */
    public void updateItem(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            notifyItemChanged(pos);
        }
    }

    /**
     * 替换第pos个的Item
     */
    public void replaceItem(int pos, AdapterItem newItem) {
        // Size is unchanged, so a change notice rather than a remove and insert pair is sent for
        // that position.
        if (pos >= 0 && pos < getItemCount()) {
            contentItemGroup.remove(pos);
            contentItemGroup.add(pos, newItem);
            notifyItemChanged(pos);
        }
    }

    public void setItemViewListener(ItemViewListener itemViewListener) {
        this.itemViewListener = itemViewListener;
    }
}
