/*
 * Paged search over community users, 20 per page, using the nickName and communityName arguments
 * as the query. Results replace the list on refresh and are appended otherwise. A tap opens a chat
 * with that user. selectEnable switches the adapter into a selection mode whose checked users
 * getSelects returns, and the AddressBookActivity listener given to it is told about changes to
 * that selection.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.CommunityUserAdapter;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.CommunityUserItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.UserActionParameter;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.AddressBookActivity;
import com.client.mycommunity.activity.ui.activity.ChatActivity;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;
import com.client.mycommunity.activity.ui.fragment.base.VMToolbarListFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.UserActionParameterImpl;
import com.client.mycommunity.activity.view.DividerItemDecoration;

import java.util.List;

import retrofit.Call;

public class CommunityUserListFragment extends VMToolbarListFragment<List<CommunityUserItem>>
        implements ListenerInfo.OnItemClickListener<CommunityUserItem>,
            ListenerInfo.OnItemLongClickListener<CommunityUserItem>{

    /**
     * getParameter uses this as the page size for every request.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private CommunityUserAdapter adapter;

    private AccountApi accountApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountApi = HttpEngine.create(AccountApi.class);
    }

    @Override
    public void onCreateViewed(View view, @Nullable Bundle savedInstanceState) {
        super.onCreateViewed(view, savedInstanceState);
        ListenerInfo<CommunityUserItem> listenerInfo = new ListenerInfo<>();
        listenerInfo.setmOnItemClickListener(this);
        listenerInfo.setmOnItemLongClickListener(this);
        // Clicks and long clicks on rows come back to this fragment through the ListenerInfo.
        adapter = new CommunityUserAdapter(getRecyclerView(), listenerInfo);
        setAdapter(adapter);
        getToolbar().setVisibility(View.GONE);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL,R.color.gray_edittext, 1));
        getRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public Call<Result<List<CommunityUserItem>>> getDataCall(UserActionParameter parameter) {
        // The fragment must be created with an arguments Bundle. A missing key searches with an
        // empty string.
        Bundle data = getArguments();
        return accountApi.searchUsers(data.getString("nickName","")
                , data.getString("communityName", ""),
                parameter.getPage(), parameter.getPageSize());
    }

    @Override
    public UserActionParameter getParameter(int page, @UserActionEnum int action) {
        return new UserActionParameterImpl(action, page, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onResultSuccess(UserActionParameter parameter, List<CommunityUserItem> data) {
        // A refresh clears old rows and stops the spinner; a load-more only appends.
        if (parameter.getUserAction() == UserActionEnum.REFRESH) {
            adapter.clear();
            adapter.addData(data);
            getRefreshLayout().setRefreshing(false);
        } else {
            adapter.addData(data);
        }
    }

    @Override
    public void onErrorView(CharSequence charSequence) {
        super.onErrorView(charSequence);
        // The spinner is stopped for any failed request, then the message is shown briefly.
        getRefreshLayout().setRefreshing(false);
        ToastUtil.showShort(getActivity(),charSequence);
    }

    @Override
    public void onItemClick(View view, RecyclerView parent, int position, CommunityUserItem entity) {
        // The chat is opened by the user's username, with the nickname passed for display.
        ChatActivity.startChatActivity(getActivity(), entity.getUsername(), entity.getNickname());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView parent, int position, CommunityUserItem entity) {
        ToastUtil.showShort(getContext(),"has been long clicked");
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * The first call switches the adapter into checkable mode, stores the listener and returns
     * false. Every later call returns true and changes nothing, e.g. a second press of the same
     * action goes on to the next step.
     */
    public boolean selectEnable(AddressBookActivity.OnGroupChatChangedListener listener) {
        boolean next = true;
        if (!adapter.isCheckable()){
            adapter.checkable(true);
            adapter.setGroupCheckChangedListener(listener);
            next = false;
        }
        return next;
    }

    public CommunityUserItem[] getSelects(){
        // The empty array only sets the element type; toArray returns a new array sized to the
        // current selection.
        return adapter.getGroupSelect().toArray(new CommunityUserItem[]{});
    }
}
