/*
 * Wraps another RecyclerView adapter and adds an optional header view above its rows and an
 * optional footer view below them. Positions run as header rows, then inner rows, then footer
 * rows, and inner positions are shifted by the header count both when binding and when relaying
 * the inner adapter's change notifications. Header and footer rows get plain holders around the
 * stored views and are never bound, while every other view type and bind goes to the inner
 * adapter. setHeadView and setFootView replace the stored view and send no notification
 * themselves.
 */
package com.client.mycommunity.activity.adapter.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header and footer rows are told apart only by these view types, so an inner view type equal
     * to either would be created and skipped as a header or footer.
     */
    public static final int TYPE_HEAD = -100;
    public static final int TYPE_FOOT = -200;
    private RecyclerView.Adapter<VH> adapter;
    private List<View> mHeaderView = new ArrayList<>();
    private List<View> mFooterView = new ArrayList<>();

    public HeaderAdapter(RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
        // The inner adapter's changes are passed on, shifted past the header rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderView.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderView.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderView.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + mHeaderView.size(), toPosition + mHeaderView.size());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEAD:
                // Each list holds at most one view because the setters clear it before adding, so
                // every header or footer holder wraps that single view.
                holder = new ViewHolderImpl(mHeaderView.get(0));
                break;
            case TYPE_FOOT:
                holder = new ViewHolderImpl(mFooterView.get(0));
                break;
            default:
                holder = adapter.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD || getItemViewType(position) == TYPE_FOOT)
            return;
        // With one header, five inner rows and one footer, getItemCount is 7. Position 3 binds
        // inner position 2, while positions 0 and 6 return early.
        adapter.onBindViewHolder((VH) holder, position - mHeaderView.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (getItemViewType(position) == TYPE_HEAD || getItemViewType(position) == TYPE_FOOT)
            return;
        adapter.onBindViewHolder((VH) holder, position - mHeaderView.size(), payloads);
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount() + mHeaderView.size() + mFooterView.size();
    }

    @Override
    public int getItemViewType(int position) {
        int babyType;

        if (position < mHeaderView.size()) {
            babyType = TYPE_HEAD;
        } else if (position >= mHeaderView.size() + (adapter == null ? 0 : adapter.getItemCount())) {
            babyType = TYPE_FOOT;
        } else {
            babyType = adapter != null ? adapter.getItemViewType(position - mHeaderView.size()) : super.getItemViewType(position);
        }

        return babyType;
    }

    public void setHeadView(View view) {
        mHeaderView.clear();
        mHeaderView.add(view);
    }

    public void setFootView(View view) {
        mFooterView.clear();
        mFooterView.add(view);
    }

    public void removeFootView(View view) {
        mFooterView.remove(view);
    }

    class ViewHolderImpl extends RecyclerView.ViewHolder {

        public ViewHolderImpl(View itemView) {
            super(itemView);
        }
    }
}
