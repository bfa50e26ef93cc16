/*
 * Shows Press items as rows from item_press with a title and a time. Item storage sits in
 * BaseDataAdapter; this class only inflates rows, creates each holder with the adapter's
 * RecyclerView and ListenerInfo, and copies the two fields.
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
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

public class PressAdapter extends BaseDataAdapter<Press, PressAdapter.PressViewHolder> {

    /**
     * Both the RecyclerView and the ListenerInfo go to the base class, which hands them back to
     * each new holder.
     */
    public PressAdapter(@NonNull RecyclerView recyclerView, ListenerInfo<Press> listener) {
        super(recyclerView, listener);
    }

    @Override
    public PressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_press,parent,false);
        return new PressViewHolder(item,getRecyclerView(),getListenerInfo());
    }

    @Override
    public void onBindViewHolder(PressViewHolder holder, int position) {
        Press press = getItem(position);
        holder.getTitleTxt().setText(press.getTitle());
        holder.getTimeTxt().setText(press.getTime());
    }
    /**
     * Static nested, so a holder keeps no reference to its adapter; the two text views are looked
     * up once per row.
     */
    public static class PressViewHolder extends BaseDataViewHolder<Press>{
        private TextView titleTxt, timeTxt;

        public PressViewHolder(View itemView, RecyclerView recyclerView, ListenerInfo<Press> listener) {
            super(itemView, recyclerView, listener);
            titleTxt = (TextView) itemView.findViewById(R.id.item_press_title);
            timeTxt = (TextView) itemView.findViewById(R.id.item_press_time);
        }

        public TextView getTitleTxt() {
            return titleTxt;
        }

        public TextView getTimeTxt() {
            return timeTxt;
        }
    }
}
