package com.client.mycommunity.activity.map.adapter;

/**
 * 抽象多类型Adapter
 */
public abstract class MixAdapter extends BaseAdapter<AdapterViewHolder> {

}
