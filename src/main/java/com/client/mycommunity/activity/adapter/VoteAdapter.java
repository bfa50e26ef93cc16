/*
 * Shows vote entries in a RecyclerView, one row per item, with its title, its description and a
 * time string from the item's getModeified value. BaseDataAdapter holds the items and exposes the
 * RecyclerView and listener info. onCreateViewHolder passes both to each VoteViewHolder, whose
 * base class receives them along with the row view. There is only a constructor that takes a
 * listener.
 */
package com.client.mycommunity.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.BaseDataViewHolder;
import com.client.mycommunity.activity.core.model.bean.VoteItem;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

public class VoteAdapter extends BaseDataAdapter<VoteItem, VoteAdapter.VoteViewHolder> {

    public VoteAdapter(@NonNull RecyclerView recyclerView, ListenerInfo<VoteItem> listener) {
        super(recyclerView, listener);
    }

    @Override
    public VoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote, parent, false);
        // Each holder is created with the RecyclerView and listener info obtained from the
        // base-class accessors.
        return new VoteViewHolder(view, getRecyclerView(), getListenerInfo());
    }

    @Override
    public void onBindViewHolder(VoteViewHolder holder, int position) {
        VoteItem data = getItem(position);

        // All three fields are overwritten on every bind, so a reused holder shows only the
        // current item.
        holder.getTitleTxt().setText(data.getTitle());
        holder.getDescTxt().setText(data.getDescription());
        holder.getTimeTxt().setText(data.getModeified());
    }

    /**
     * The class is static, so holders keep no link to the adapter and get the RecyclerView and
     * listener only through the constructor.
     */
    public static class VoteViewHolder extends BaseDataViewHolder<VoteItem> {
        private TextView titleTxt;
        private TextView descTxt;
        private TextView timeTxt;

        public VoteViewHolder(View itemView, RecyclerView recyclerView, ListenerInfo<VoteItem> listener) {
            super(itemView, recyclerView, listener);

            // The three views are found once per inflated row and served by the getters below.
            titleTxt = (TextView) itemView.findViewById(R.id.item_vote_title);
            descTxt = (TextView) itemView.findViewById(R.id.item_vote_desc);
            timeTxt = (TextView) itemView.findViewById(R.id.item_vote_time);
        }

        public TextView getTitleTxt() {
            return titleTxt;
        }

        public TextView getDescTxt() {
            return descTxt;
        }

        public TextView getTimeTxt() {
            return timeTxt;
        }
    }
}
