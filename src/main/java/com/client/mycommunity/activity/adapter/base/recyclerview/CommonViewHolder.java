/*
 * Pairs a row view with the AdapterItem that inflated it and found its subviews, so the adapter
 * can rebind new data through that same item on reuse.
 */
package com.client.mycommunity.activity.adapter.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.adapter.base.AdapterItem;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private AdapterItem adapterItem;

    public CommonViewHolder(View itemView, AdapterItem adapterItem) {
        super(itemView);
        this.adapterItem = adapterItem;
    }

    public AdapterItem getAdapterItem() {
        return adapterItem;
    }
}
