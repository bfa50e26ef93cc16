/*
 * Lists transit route options; onCreateViewHolder ignores the view type, so each row gets a
 * TransitRouteLineViewHolder.
 */
package com.client.mycommunity.activity.map.adapter.search;

import android.view.ViewGroup;

import com.client.mycommunity.activity.map.adapter.AdapterViewHolder;
import com.client.mycommunity.activity.map.adapter.MixAdapter;

public class RouteLineAdapter extends MixAdapter {
    private static final int VIEW_TYPE_TRANSIT = 0x01;

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransitRouteLineViewHolder(RouteLineAdapter.this, parent);
    }
}
