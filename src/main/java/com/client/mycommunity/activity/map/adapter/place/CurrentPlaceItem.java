/*
 * Data-free row item that SearchPlaceAdapter shows with its current-place layout.
 */
package com.client.mycommunity.activity.map.adapter.place;

import com.client.mycommunity.activity.map.adapter.AdapterItem;

public class CurrentPlaceItem implements AdapterItem {

    public CurrentPlaceItem() {
    }
}
