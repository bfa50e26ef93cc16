/*
 * Builds the entrance screen with a layout chosen from the user's political background and party
 * registration flag. Clicks on its entries start the matching activities.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.ui.activity.PartyBuildingActivity;
import com.client.mycommunity.activity.ui.activity.PensionActivity;
import com.client.mycommunity.activity.ui.activity.PressActivity;
import com.client.mycommunity.activity.ui.activity.VoteListActivity;

public class EntranceFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        User user = AccountManager.get().getUser();
        long politicalBackground = user.getPoliticalBackground();
        String isParyregister = user.isPartyregister();
        // The party-member layout is used only when the background is 53 or 55 and the flag is
        // exactly "1". For example, 55 with "1" picks it, while 55 with null or "0" picks the
        // other layout.
        if ((politicalBackground == 53 || politicalBackground == 55) && (isParyregister != null && isParyregister.equals("1"))) {
            view = inflater.inflate(R.layout.fragment_entrance_party_member, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_entrance_no_party_member, container, false);
        }
        ButterKnife.inject(this, view);
        // This entry may be absent from the inflated layout, so it is looked up separately and
        // gets its listener only when found.
        View v = view.findViewById(R.id.fragment_party_member_entrance);
        if (v != null)
            v.setOnClickListener(this);
        return view;
    }

    @OnClick({R.id.fragment_type_news, R.id.fragment_type_guide, R.id.fragment_type_pension, R.id.fragment_type_vote})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_type_news:
                PressActivity.start(getActivity(), R.string.party_member_news);
                break;
            case R.id.fragment_type_guide:
                PressActivity.start(getActivity(), R.string.party_member_guide);
                break;
            case R.id.fragment_type_vote:
                startActivity(new Intent(getActivity(), VoteListActivity.class));
                break;
            case R.id.fragment_type_pension:
                Intent intent = new Intent(getActivity(), PensionActivity.class);
                startActivity(intent);
                break;
            // Reached only through the listener set in onCreateView, since the annotation does not
            // list this id.
            case R.id.fragment_party_member_entrance:
                startActivity(new Intent(getActivity(), PartyBuildingActivity.class));
                break;
        }
    }
}
