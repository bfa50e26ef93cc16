/*
 * Binds recruitment entries to the rows of a RecyclerView, showing each entry's title, excerpt and
 * address as text. onCreateViewHolder inflates a row, and RecruitmentViewHolder looks up its three
 * TextViews once. After that, onBindViewHolder only copies strings into cached views whenever a
 * holder is reused for another position. Item storage and getItem come from BaseListAdapter, which
 * the constructor fills with the initial list.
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
import com.client.mycommunity.activity.core.model.bean.Recruitment;
import com.client.mycommunity.activity.ui.fragment.base.BaseListAdapter;

import java.util.List;

public class RecruitmentAdapter extends BaseListAdapter<RecruitmentAdapter.RecruitmentViewHolder, Recruitment> {
    private RequestManager requestManager;

    /**
     * The list may be null, as the annotation allows. The Glide request manager is created from
     * the activity, so it is bound to that activity's lifecycle.
     */
    public RecruitmentAdapter(Activity activity, @Nullable List<Recruitment> data) {
        addAll(data);
        requestManager = Glide.with(activity);
    }

    @Override
    public RecruitmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruitment, parent, false);
        RecruitmentViewHolder holder = new RecruitmentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecruitmentViewHolder holder, int position) {
        // Each bind overwrites all three fields, so a recycled holder keeps nothing from the entry
        // it showed before.
        Recruitment recruitment = getItem(position);
        holder.getTitleTxt().setText(recruitment.getTitle());
        holder.getExcerptTxt().setText(recruitment.getExcerpt());
        holder.getAddressTxt().setText(recruitment.getAddress());
    }

    class RecruitmentViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTxt;
        private TextView addressTxt;
        private TextView excerptTxt;

        public RecruitmentViewHolder(View itemView) {
            super(itemView);
            titleTxt = (TextView) itemView.findViewById(R.id.item_recruitment_title);
            addressTxt = (TextView) itemView.findViewById(R.id.item_recruitment_address);
            excerptTxt = (TextView) itemView.findViewById(R.id.item_recruitment_excerpt);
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
