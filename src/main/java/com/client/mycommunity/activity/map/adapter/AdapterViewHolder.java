package com.client.mycommunity.activity.map.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base row holder. It inflates the row layout and sends each row click first to onItemClick, then
 * to the listener set by the adapter.
 */
public class AdapterViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private BaseAdapter baseAdapter;
    private ItemViewListener itemViewListener;

    public AdapterViewHolder(BaseAdapter baseAdapter, ViewGroup parent, @LayoutRes int layoutRes) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        this.baseAdapter = baseAdapter;
        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    /**
     * Default binds nothing; subclasses override it to fill their views.
     */
    public void bindViewFromData(AdapterItem adapterItem) {

    }

    public void setItemViewListener(ItemViewListener itemViewListener) {
        this.itemViewListener = itemViewListener;
    }

    public Context getContext() {
        return context;
    }

    protected void onItemClick(int position, AdapterItem adapterItem) {

    }

    @Override
    public final void onClick(View v) {
        // Position is read at click time, not bind time, so it reflects inserts and removals made
        // since binding; a row being removed or laid out has none, and its tap is dropped.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AdapterItem adapterItem = baseAdapter.getAdapterItem(position);

        onItemClick(position, adapterItem);
        if (itemViewListener != null) {
            itemViewListener.onItemClick(position, adapterItem);
        }
    }
}
