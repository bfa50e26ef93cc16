/*
 * Shows Housekeeping entries in a RecyclerView: each row is inflated from item_housekeeping, and
 * binding copies an entry's title, excerpt and address into the row's three text views. The item
 * list lives in BaseListAdapter, filled once from the constructor's data and read back by position
 * with getItem.
 */
package com.client.mycommunity.activity.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.bean.Housekeeping;
import com.client.mycommunity.activity.ui.fragment.base.BaseListAdapter;

import java.util.List;

public class HousekeepingAdapter extends BaseListAdapter<HousekeepingAdapter.HousekeepingViewHolder, Housekeeping> {
    private RequestManager requestManager;

    public HousekeepingAdapter(Activity activity, @Nullable List<Housekeeping> data) {
        addAll(data);
        // Glide.with(activity) returns a request manager bound to that activity's lifecycle.
        requestManager = Glide.with(activity);
    }

    @Override
    public HousekeepingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while
        // layout params still come from parent.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_housekeeping, parent, false);
        HousekeepingViewHolder holder = new HousekeepingViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(HousekeepingViewHolder holder, int position) {
        // getItem reads the item stored by the base class at this adapter position.
        Housekeeping housekeeping = getItem(position);
        holder.getTitleTxt().setText(housekeeping.getTitle());
        holder.getExcerptTxt().setText(housekeeping.getExcerpt());
        holder.getAddressTxt().setText(housekeeping.getAddress());
    }

    /**
     * Looks up the three text views once per inflated row so each rebind only sets text.
     */
    class HousekeepingViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTxt, addressTxt, excerptTxt;

        public HousekeepingViewHolder(View itemView) {
            super(itemView);
            titleTxt = (TextView) itemView.findViewById(R.id.item_housekeeping_title);
            addressTxt = (TextView) itemView.findViewById(R.id.item_housekeeping_address);
            excerptTxt = (TextView) itemView.findViewById(R.id.item_housekeeping_excerpt);
        }

        public TextView getTitleTxt() {
            return titleTxt;
        }

        public TextView getAddressTxt() {
            return addressTxt;
        }

        public TextView getExcerptTxt() {
            return excerptTxt;
        }
    }
}
