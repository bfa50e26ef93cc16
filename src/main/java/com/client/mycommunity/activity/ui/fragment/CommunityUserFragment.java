package com.client.mycommunity.activity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.ui.activity.ComplaintActivity;
import com.client.mycommunity.activity.ui.activity.TopicListActivity;

/**
 * The main content sits in a ViewStub that firstLoading inflates once per view. Until then only
 * the loading text exists.
 */
public class CommunityUserFragment extends Fragment {

    private boolean inited = false;
    ViewStub stub;
    @InjectView(R.id.loading)
    TextView loadText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_user,container,false);
        stub = (ViewStub) view.findViewById(R.id.stub);
        // A new view has a new stub, so the next firstLoading sets it up again.
        inited = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // reload runs on every resume so the cid-based hiding is applied again.
        reload();
    }

    private void reload(){
        String cid = AccountManager.get().getUser().getCid();
        // For cid 8, 9, 10 or 11 the tenement and owners committee entries are hidden. This
        // happens only once inited is set, because those views exist only after the stub is
        // inflated.
        if(TextUtils.equals(cid, "8")||TextUtils.equals(cid, "9")||
                TextUtils.equals(cid, "10")||TextUtils.equals(cid, "11")){
            View view = getView();
            if(view != null && inited){
                view.findViewById(R.id.fragment_conversation_tenement).setVisibility(View.GONE);
                view.findViewById(R.id.fragment_conversation_owners_committee).setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.fragment_conversation_community,R.id.fragment_conversation_tenement,
    R.id.fragment_conversation_topic,R.id.fragment_conversation_owners_committee})
    public void onViewClick(View view){
        int id = view.getId();
        switch (id){
            case R.id.fragment_conversation_community :
                // Complaint type passed on: 1 community, 2 tenement, 3 owners committee.
                ComplaintActivity.start(getActivity(), 1);
                break;
            case R.id.fragment_conversation_tenement :
                ComplaintActivity.start(getActivity(), 2);
                break;
            case R.id.fragment_conversation_owners_committee :
                ComplaintActivity.start(getActivity(), 3);
                break;
            case R.id.fragment_conversation_topic :
                startActivity(new Intent(getActivity(), TopicListActivity.class));
                break;
        }
    }

    /**
     * Runs at most once per view, since a ViewStub can be inflated only once. It must come after
     * onCreateView, which sets stub. Inject must follow inflate because the bound views need to be
     * present.
     */
    public void firstLoading(){
        if(!inited){
            inited = true;
            stub.inflate();
            ButterKnife.inject(this, getView());
            loadText.setVisibility(View.GONE);
            // The entries exist only now, so the cid-based hiding is applied at once.
            reload();
        }
    }

}
