/*
 * Shows commodities in a RecyclerView with title, cover image, excerpt and a row of keyword tags.
 * On each bind, getTags turns the commodity's space-separated keyword string into an array, and
 * getTagAdapter builds a new TagAdapter from it for the TagFlowLayout, inflating each tag from
 * item_tag. The initial list goes to addAll in the constructor, and covers load through one Glide
 * RequestManager tied to the Activity.
 */
package com.client.mycommunity.activity.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.bean.Commodity;
import com.client.mycommunity.activity.ui.fragment.base.BaseListAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CommodityAdapter extends BaseListAdapter<CommodityAdapter.CommodityViewHolder, Commodity> {

    private RequestManager requestManager;

    public CommodityAdapter(Activity activity, @Nullable List<Commodity> data) {
        addAll(data);
        requestManager = Glide.with(activity);
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commodity, parent, false);
        CommodityViewHolder holder = new CommodityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommodityViewHolder holder, int position) {
        Commodity commodity = getItem(position);
        holder.getTitleTxt().setText(commodity.getTitle());
        // A new TagAdapter is made on every bind because tags differ between commodities and the
        // holder is recycled.
        holder.getTagFlowLayout().setAdapter(getTagAdapter(getTags(commodity)));
        holder.getExcerptTxt().setText(commodity.getExcerpt());
        requestManager.load(commodity.getCover()).dontAnimate().into(holder.getCoverImg());
    }

    public String[] getTags(Commodity commodity) {

        // A null commodity, or a keyword that is blank after trimming, gives an empty array.
        // Otherwise the trimmed string is split on single spaces, so " fresh fruit " gives
        // ["fresh", "fruit"], while two spaces in a row leave an empty entry between the words.
        return commodity == null || TextUtils.isEmpty(commodity.getKeyword().trim())
                ? new String[0]
                : commodity.getKeyword().trim().split(" ");
    }

    public TagAdapter<String> getTagAdapter(String[]  datas) {

        // Each tag view is inflated fresh from item_tag into the FlowLayout and shows the tag
        // trimmed.
        return new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView view = (TextView) LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
                view.setText(tag.trim());
                return view;
            }
        };
    }

    /**
     * Caches the four row views; the tag layout is found under the id item_district_flow_layout.
     */
    class CommodityViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTxt;
        private ImageView coverImg;
        private TagFlowLayout tagFlowLayout;
        private TextView excerptTxt;

        public CommodityViewHolder(View itemView) {
            super(itemView);

            titleTxt = (TextView) itemView.findViewById(R.id.item_commodity_title);
            coverImg = (ImageView) itemView.findViewById(R.id.item_commodity_cover);
            tagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.item_district_flow_layout);
            excerptTxt = (TextView) itemView.findViewById(R.id.item_commodity_excerpt);
        }

        public TextView getTitleTxt() {
            return titleTxt;
        }

        public ImageView getCoverImg() {
            return coverImg;
        }

        public TagFlowLayout getTagFlowLayout() {
            return tagFlowLayout;
        }

        public TextView getExcerptTxt() {
            return excerptTxt;
        }
    }
}
