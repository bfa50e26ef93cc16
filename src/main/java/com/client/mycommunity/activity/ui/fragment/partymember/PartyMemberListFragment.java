/*
 * Shows a paged list of party members of one kind, chosen by the Type passed to newInstance and
 * kept in the fragment arguments. onCreate builds the API client and the Pager. onCreateViewed
 * then adds the header, divider and adapter and asks for the first page right away. Each
 * onLoadEvent sends an asynchronous request carrying the current user's username and token, the
 * Type id and the pager's page. The fragment is its own Retrofit callback: onResponse appends the
 * returned items or shows a toast, onFailure shows a toast, and both end with setLoaded so the
 * next load can run.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.PartyMemberAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.PartyMemberItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.Pager;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.fragment.base.BaseListFragment;
import com.client.mycommunity.activity.view.DividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 按类型分页展示党员列表的fragment
 */
public class PartyMemberListFragment extends BaseListFragment implements Callback<Result<List<PartyMemberItem>>> {
    /**
     * Page size sent with every request: each call asks the server for up to 30 members.
     */
    private static final int DEFAULT_SIZE = 30;
    /**
     * Bundle key under which newInstance stores the Type; getTitle and getTypeId read it back
     * under the same key.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private Pager pager;
    private PartyMemberAdapter adapter;
    private PartyBuildingApi partyBuildingApi;

    /**
     * Reads the Type back out of the arguments. A fragment created with the plain constructor has
     * no arguments, so this throws a RuntimeException instead of returning a title.
     */
    public String getTitle() {
        Bundle bundle = getArguments();
        if (bundle == null)
            throw new RuntimeException("PartyMemberListFragment must use newInstance(Type type) constructor");
        Type type = (Type) bundle.getSerializable(EXTRA_TYPE);
        return type.getTitle();
    }

    /**
     * Same lookup as getTitle, but returns the Type's id; onLoadEvent sends it to the server as a
     * decimal string, so id 3 goes out as "3".
     */
    public int getTypeId() {
        Bundle bundle = getArguments();
        if (bundle == null)
            throw new RuntimeException("PartyMemberListFragment must use newInstance(Type type) constructor");
        Type type = (Type) bundle.getSerializable(EXTRA_TYPE);
        return type.getId();
    }

    /**
     * Use this factory, not the constructor: it stores the Type in the arguments that getTitle and
     * getTypeId need. Fragment arguments survive recreation of the fragment.
     */
    public static PartyMemberListFragment newInstance(Type type) {
        PartyMemberListFragment partyMemberListFragment = new PartyMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);
        partyMemberListFragment.setArguments(bundle);
        return partyMemberListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One API proxy per fragment instance, reused by every page request.
        partyBuildingApi = HttpEngine.create(PartyBuildingApi.class);
        // The pager starts from 1; onLoadEvent reads the page to request from it.
        pager = new Pager(1);
    }

    @Override
    public void onCreateViewed(View rootView, @Nullable Bundle savedInstanceState) {
        // The header is inflated before the adapter is attached.
        injectHeadView(rootView);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.base_divide, 1));
        adapter = new PartyMemberAdapter(getRecyclerView());
        setAdapter(adapter);
        // Starts the first load at once. The adapter must already be set, because onResponse adds
        // the results to it.
        onLoadEvent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates head_party_member into the R.id.layout container (attached directly). It then gives
     * the RecyclerView 100 pixels of top padding with clipping turned off, so rows can still be
     * drawn over the padded strip while scrolling.
     */
    private void injectHeadView(View rootView) {
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.layout);
        getActivity().getLayoutInflater().inflate(R.layout.head_party_member, viewGroup, true);
        getRecyclerView().setClipChildren(false);
        getRecyclerView().setClipToPadding(false);
        getRecyclerView().setPadding(0, 100, 0, 0);
    }

    @Override
    public void onLoadEvent() {
        // The current account's username and token travel with every request.
        User user = AccountManager.get().getUser();
        int page = pager.getPage();
        Call<Result<List<PartyMemberItem>>> call = partyBuildingApi.getPartyMembers(user.getUsername(), user.getToken(),
                String.valueOf(getTypeId()), page, DEFAULT_SIZE);
        // The call runs asynchronously and this fragment is the callback. Its result may arrive
        // after the fragment has been detached.
        call.enqueue(this);
        System.out.println("current page is => " + pager.getCurrentPage());
    }

    @Override
    public void onResponse(Response<Result<List<PartyMemberItem>>> response, Retrofit retrofit) {
        // Only HTTP 200 with no error body counts as success. Any other code falls through to the
        // error toast.
        if (response.code() == 200 && response.errorBody() == null) {
            List<PartyMemberItem> items = response.body().getData();
            // Items are appended, not replaced, so successive pages pile up in the list in arrival
            // order.
            adapter.addData(items);
        } else if (isAdded())
            ToastUtil.showShort(getActivity(), getText(R.string.error_response).toString());
        // Called after both success and error so the base list stops its loading state.
        setLoaded();
    }

    @Override
    public boolean isLoadable() {
        return true;
    }

    @Override
    public void onFailure(Throwable t) {
        // isAdded guards getActivity and getText, which need an attached fragment; the response
        // may outlive the screen.
        if (isAdded())
            ToastUtil.showShort(getActivity(), getText(R.string.error_response));
        System.out.println(t.getMessage());
        setLoaded();
    }

    /**
     * The member kind to list: id is the filter sent to the server and title is what getTitle
     * returns. It is Serializable so it can be stored in the Bundle with putSerializable.
     */
    public static class Type implements Serializable {
        private int id;
        private String title;

        public Type(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
