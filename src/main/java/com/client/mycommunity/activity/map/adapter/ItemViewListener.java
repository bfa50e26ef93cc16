/*
 * Callback receiving a tapped row's adapter position and item.
 */
package com.client.mycommunity.activity.map.adapter;

public interface ItemViewListener {

    public void onItemClick(int position, AdapterItem adapterItem);
}
