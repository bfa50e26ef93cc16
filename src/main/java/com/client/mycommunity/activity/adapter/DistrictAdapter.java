/*
 * Shows each district as a row holding a flow layout of its tag strings, each tag inflated from
 * the item_tag layout as a TextView. The row's views are bound through Butter Knife when the
 * holder is created.
 */
package com.client.mycommunity.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.DataAdapter;
import com.client.mycommunity.activity.core.model.bean.District;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 商圈适配器，展示商圈功能的适配器
 */
public class DistrictAdapter extends DataAdapter<DistrictAdapter.ViewHolderImpl, District> {


    public DistrictAdapter(List<District> data) {
        super(data);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity, parent, false);
        ViewHolderImpl viewHolder = new ViewHolderImpl(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl holder, int position) {
        // Clears the tag views left over from the district this recycled holder showed before.
        holder.flowLayout.removeAllViews();
        District district = getItem(position);
        List<String> tags = district.getTags();
        // A fresh TagAdapter is made on every bind. Inside its getView, position is the tag's
        // index within this district, not the row position.
        holder.flowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
                textView.setText(item);
                return textView;
            }
        });
    }

    class ViewHolderImpl extends RecyclerView.ViewHolder {

        /**
         * Not private, because the Butter Knife injector in the same package assigns this field
         * directly.
         */
        @InjectView(R.id.item_district_flow_layout)
        TagFlowLayout flowLayout;

        public ViewHolderImpl(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
