/*
 * Drives a RecyclerView from a list of AdapterModel entries, each carrying an item type and an
 * item model. getItemViewType turns an entry's type into an int through helper. onCreateViewHolder
 * turns that int back into a type name for the subclass's createItem, which yields the AdapterItem
 * that inflates, finds and later binds the row. A row's position is kept as a view tag so clicks
 * resolve to the current model.
 */
package com.client.mycommunity.activity.adapter.base.recyclerview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.AdapterItem;
import com.client.mycommunity.activity.adapter.base.OnItemClickListener;
import com.client.mycommunity.activity.adapter.base.listview.AdapterHelper;
import com.client.mycommunity.activity.adapter.base.listview.AdapterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A convenience class to Adapter groups of Adapters views, Defines much of the
 * glue making an adapter.  Subclasses need to
 * implement {@link #createItem(String type)}.
 */

public abstract class CommonAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private static final String TAG = CommonAdapter.class.getSimpleName();

    protected List<AdapterModel> models = new ArrayList<>();

    protected AdapterHelper helper = new AdapterHelper();

    public CommonAdapter() {
    }

    @UiThread
    public boolean updateModels(List<AdapterModel> models) {
        // The list is emptied before addAll, so a null argument throws NullPointerException after
        // the old rows are already gone. An empty argument leaves no rows and returns false, since
        // ArrayList.addAll reports whether anything was added.
        this.models.clear();
        boolean result = this.models.addAll(models);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the index helper produced in getItemViewType, so createItem receives the
        // name that index maps back to. Each holder keeps its AdapterItem for every later bind.
        AdapterItem adapterItem = createItem(getTypeName(viewType));
        View v = LayoutInflater.from(parent.getContext()).inflate(adapterItem.getLayoutResId(), parent, false);
        adapterItem.onFindView(v);
        return new CommonViewHolder(v, adapterItem);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        AdapterItem adapterItem = holder.getAdapterItem();
        AdapterModel adapterModel = models.get(position);

        // Rewritten on every bind, so after recycling the tag holds the row's latest position, and
        // OnClickListenerImpl reads the model at that index when clicked.
        holder.itemView.setTag(R.id.tag_pos, position);
        adapterItem.onBindView(adapterModel.getItemModel(), position);
        OnItemClickListener onItemClickListener = adapterItem.onItemClickItemListener();
        if (adapterItem.onItemClickable() && onItemClickListener != null) {
            holder.itemView.setOnClickListener(new OnClickListenerImpl(onItemClickListener));
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        AdapterModel adapterModel = models.get(position);
        return helper.typeIndex(adapterModel.getItemType());
    }

    public abstract AdapterItem createItem(String type);

    public String getTypeName(int types) {
        return helper.typeName(types).toString();
    }

    class OnClickListenerImpl implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;

        public OnClickListenerImpl(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_pos);
            AdapterModel model = models.get(position);
            onItemClickListener.onItemClick(v.getContext(), model.getItemModel(), position);
        }
    }
}
