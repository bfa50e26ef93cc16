/*
 * Marker type for the rows a BaseAdapter holds; it declares nothing.
 */
package com.client.mycommunity.activity.map.adapter;

public interface AdapterItem {

}
