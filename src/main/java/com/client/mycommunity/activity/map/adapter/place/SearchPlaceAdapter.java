/*
 * Lists place-search results, choosing a row type from each item's class: a CurrentPlaceItem gets
 * a plain AdapterViewHolder over the item_current_place layout, which binds nothing, and a
 * SearchPlaceItem gets a SearchPlaceViewHolder that shows the suggestion text. getItemViewType and
 * onCreateViewHolder must map the same two types, since RecyclerView feeds the first's result into
 * the second.
 */
package com.client.mycommunity.activity.map.adapter.place;

import android.view.ViewGroup;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.map.adapter.AdapterItem;
import com.client.mycommunity.activity.map.adapter.AdapterViewHolder;
import com.client.mycommunity.activity.map.adapter.MixAdapter;

/**
 * 搜索联想Adapter
 */
public class SearchPlaceAdapter extends MixAdapter {
    public static final int VIEW_TYPE_MY_LOCATION = 0x01;
    public static final int VIEW_TYPE_LOCATION_ITEM = 0x02;

    @Override
    public int getItemViewType(int position) {
        int viewType;
        AdapterItem adapterItem = getAdapterItem(position);
        // Checked by concrete class; an item of any other class makes layout throw, so callers may
        // add only these two kinds.
        if (adapterItem instanceof CurrentPlaceItem) {
            viewType = VIEW_TYPE_MY_LOCATION;
        } else if (adapterItem instanceof SearchPlaceItem) {
            viewType = VIEW_TYPE_LOCATION_ITEM;
        } else {
            throw new UnsupportedOperationException("adapterItem not support");
        }
        return viewType;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterViewHolder adapterViewHolder;
        // Any other type throws.
        switch (viewType) {
            case VIEW_TYPE_MY_LOCATION:
                adapterViewHolder = new AdapterViewHolder(SearchPlaceAdapter.this, parent, R.layout.item_current_place);
                break;
            case VIEW_TYPE_LOCATION_ITEM:
                adapterViewHolder = new SearchPlaceViewHolder(SearchPlaceAdapter.this, parent);
                break;
            default:
                throw new UnsupportedOperationException("adapterItem not support");
        }

        return adapterViewHolder;
    }
}
