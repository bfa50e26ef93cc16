/*
 * Wraps one Baidu TransitRouteLine as an adapter row; TransitRouteLineViewHolder reads it to build
 * the row text and to open the line screen on tap.
 */
package com.client.mycommunity.activity.map.adapter.search;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.client.mycommunity.activity.map.adapter.AdapterItem;

public class TransitRouteLineItem implements AdapterItem {
    private TransitRouteLine transitRouteLine;

    public TransitRouteLineItem(TransitRouteLine transitRouteLine) {
        this.transitRouteLine = transitRouteLine;
    }

    public TransitRouteLine getTransitRouteLine() {
        return transitRouteLine;
    }
}
