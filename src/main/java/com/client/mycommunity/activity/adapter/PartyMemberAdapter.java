/*
 * Displays PartyMemberItem records in a RecyclerView, one item_party_member row each showing six
 * text fields. BaseDataAdapter holds the items and the RecyclerView, and every holder is created
 * with that RecyclerView and the adapter's ListenerInfo, which BaseDataViewHolder receives.
 * onBindViewHolder then copies one item's fields into the holder's cached views.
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
import com.client.mycommunity.activity.core.model.bean.PartyMemberItem;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

public class PartyMemberAdapter extends BaseDataAdapter<PartyMemberItem, PartyMemberAdapter.PartyMemberViewHolder> {

    /**
     * Takes a ListenerInfo that every holder is later given through getListenerInfo.
     */
    public PartyMemberAdapter(@NonNull RecyclerView recyclerView, ListenerInfo<PartyMemberItem> info) {
        super(recyclerView, info);
    }

    /**
     * Gives the base class no ListenerInfo; holders still receive whatever getListenerInfo
     * returns.
     */
    public PartyMemberAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public PartyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_member, parent, false);
        // Each holder receives the same RecyclerView and ListenerInfo as the adapter.
        return new PartyMemberViewHolder(view, getRecyclerView(), getListenerInfo());
    }

    @Override
    public void onBindViewHolder(PartyMemberViewHolder holder, int position) {
        PartyMemberItem partyMemberItem = getItem(position);
        holder.getAddressTxt().setText(partyMemberItem.getAddress());
        holder.getEducationTxt().setText(partyMemberItem.getEducation());
        // The live-status view shows the dwell status, and the name view the real name.
        holder.getLiveTxt().setText(partyMemberItem.getDwellStatus());
        holder.getOrganizationTxt().setText(partyMemberItem.getOrganization());
        holder.getSexTxt().setText(partyMemberItem.getSex());
        holder.getNameTxt().setText(partyMemberItem.getRealname());
    }

    /**
     * Non-static inner class, so each holder keeps an implicit reference to its adapter.
     */
    class PartyMemberViewHolder extends BaseDataViewHolder<PartyMemberItem> {


        /**
         * Looked up once in the constructor; the getters below only return them.
         */
        private TextView addressTxt, nameTxt, liveTxt, sexTxt, educationTxt, organizationTxt;

        public PartyMemberViewHolder(View itemView, RecyclerView recyclerView, ListenerInfo<PartyMemberItem> info) {
            super(itemView, recyclerView, info);
            // Each id must exist in item_party_member; findViewById returns null otherwise and
            // setting text on that view in binding would then fail.
            addressTxt = (TextView) itemView.findViewById(R.id.item_party_member_address);
            nameTxt = (TextView) itemView.findViewById(R.id.item_party_member_name);
            liveTxt = (TextView) itemView.findViewById(R.id.item_party_member_live_status);
            sexTxt = (TextView) itemView.findViewById(R.id.item_party_member_sex);
            educationTxt = (TextView) itemView.findViewById(R.id.item_party_member_education);
            organizationTxt = (TextView) itemView.findViewById(R.id.item_party_member_organization);
        }

        public TextView getAddressTxt() {
            return addressTxt;
        }

        public TextView getNameTxt() {
            return nameTxt;
        }

        public TextView getLiveTxt() {
            return liveTxt;
        }

        public TextView getSexTxt() {
            return sexTxt;
        }

        public TextView getEducationTxt() {
            return educationTxt;
        }

        public TextView getOrganizationTxt() {
            return organizationTxt;
        }
    }
}
