/*
 * Shows the user's friend list and lets them search community users by nickname and community,
 * then pick several users to open a group chat. onCreate binds the views, attaches an adapter over
 * the shared friendList, registers for friend changes (unregistered in onDestroy) and calls init,
 * which loads the friends and fills the community spinner from the server. The search button runs
 * search, which replaces the fragment in R.id.main with a new CommunityUserListFragment built from
 * the filter values. The search menu item then puts that fragment into multi-select mode and, once
 * it reports success, builds a group name and member list and opens ChatActivity.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.AddressBookAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.Friend;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.Community;
import com.client.mycommunity.activity.core.model.bean.CommunityUserItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.fragment.CommunityUserListFragment;
import com.client.mycommunity.activity.widget.CustomEditText;
import com.client.mycommunity.activity.widget.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AddressBookActivity extends AppCompatActivity implements AccountManager.OnFriendChangeListener ,View.OnClickListener{

    /**
     * Wraps friendList itself, so every change edits that list in place and then calls
     * notifyDataSetChanged; reassigning the list would detach it from the adapter.
     */
    private AddressBookAdapter adapter;
    private List<Friend> friendList = new ArrayList<>();
    /**
     * Null until the first search, and while it is null the search menu item does nothing.
     */
    private CommunityUserListFragment mUserListFragment;
    /**
     * Both are taken from the custom widgets in init, so they are only usable after init has run.
     */
    EditText searchNickname;
    Spinner searchCommunity;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.customEditText)
    CustomEditText customEditText;
    @InjectView(R.id.customSpinner)
    CustomSpinner customSpinner;
    @InjectView(R.id.search_commit)
    Button searchCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before setContentView over the still-empty list; friends arrive later through the
        // AccountManager callbacks.
        adapter = new AddressBookAdapter(this, friendList);
        setContentView(R.layout.activity_address_book);
        // Must follow setContentView, because it looks up the annotated views in that layout;
        // setSupportActionBar and init both use the injected fields.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        ((RecyclerView) findViewById(R.id.address_book_friend_list)).setAdapter(adapter);
        // Registration is paired with the removal in onDestroy, so the manager stops calling this
        // activity once it is gone.
        AccountManager.get().addOnFriendChangeListner(this);
        init();
    }

    @Override
    protected void onDestroy() {
        AccountManager.get().removeOnFriendChangeListner(this);
        super.onDestroy();
    }

    private void init() {
        //先清空
        friendList.clear();
        /**添加加载
         */
        AccountManager.get().getFriends(new AccountManager.AccountTask<List<Friend>>() {
            @Override
            public void onResult(List<Friend> result) {
                AddressBookActivity.this.friendList.addAll(result);
                //通知数据改变
                AddressBookActivity.this.adapter.notifyDataSetChanged();
            }
        });
        searchNickname=customEditText.getEditText();
        searchNickname.setHint("昵称");
        searchCommunity=customSpinner.getSpinner();
        customSpinner.getEditText().setHint("全小区");
        searchCommunity.setPrompt("全小区");
        searchCommit.setOnClickListener(this);
        // Asks for every community with an empty-string argument.
        AccountApi accountApi= HttpEngine.create(AccountApi.class);
        Call<Result<List<Community>>> resultCall=accountApi.getAllCommunity("");
        resultCall.enqueue(new Callback<Result<List<Community>>>() {
            @Override
            public void onResponse(Response<Result<List<Community>>> response, Retrofit retrofit) {
                // On success the spinner items become "全小区" followed by each community name in
                // server order, e.g. communities A and B give [全小区, A, B]; if the data list is
                // null no adapter is set and the spinner keeps no items.
                if (response.isSuccess()){
                    List<Community> communityList=response.body().getData();
                    List<String> names=new ArrayList<>();
                    names.add("全小区");
                    if (communityList!=null){
                        for (int i = 0; i < communityList.size(); i++) {
                            names.add(communityList.get(i).getName());
                        }
                        //适配数据
                        ArrayAdapter communityArrayAdapter = new ArrayAdapter(
                                AddressBookActivity.this,
                                android.R.layout.simple_dropdown_item_1line,
                                names);
                        searchCommunity.setAdapter(communityArrayAdapter);
                    }
                }else {
                    // A non-success HTTP response shows its status message.
                    Toast.makeText(AddressBookActivity.this,response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network or conversion failure shows the throwable's text.
                Toast.makeText(AddressBookActivity.this,t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds the filter Bundle: nickName is always put (possibly an empty string), and
     * communityName only when a specific community is selected. It also resets the first menu
     * item's title and then shows a new result fragment.
     */
    private void search() {
        Bundle bundle=new Bundle();
        // Until the communities have arrived the spinner has no items, and the search covers all.
        Object selected=searchCommunity.getSelectedItem();
        final String search_community=selected==null ? null : selected.toString();
        bundle.putString("nickName",searchNickname.getText().toString());
        // Getting item 0 depends on onCreateOptionsMenu having already inflated the addressbook
        // menu.
        final MenuItem menuItem = toolbar.getMenu().getItem(0);
        menuItem.setTitle( getString(R.string.start_group_chat));
        // A null or empty selection and the "全小区" entry both leave communityName out, which means
        // searching every community.
        if (!TextUtils.isEmpty(search_community)){
            if (search_community.equals("全小区")){

            }else {
                bundle.putString("communityName", searchCommunity.getSelectedItem().toString());
            }
        }
        // A fresh fragment on every search drops any earlier multi-select state, and
        // mUserListFragment always points at the latest one.
        mUserListFragment = new CommunityUserListFragment();
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        mUserListFragment.setArguments(bundle);
        transaction.replace(R.id.main,mUserListFragment);
        transaction.commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addressbook,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item){
        boolean result =true;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            // The item starts disabled, titled with a count of 0, and the listener keeps it in
            // step with the selection, e.g. three selected users give "开始群聊(3)" and enable it, and
            // zero disables it again.
            case R.id.menu_search:
                if (mUserListFragment !=null) {
                    //默认设置不可用
                    item.setEnabled(false);
                    item.setTitle("开始群聊" +
                        "(0)");
                    //获取选择的multi用户集合
                    if (mUserListFragment.selectEnable(new OnGroupChatChangedListener() {
                        @Override
                        public void onChanged(List<CommunityUserItem> selects) {
                            //更新选择数量
                            int size = selects.size();
                            //如果大小==0  不可用
                            if(size == 0){
                                //设置不可用
                                item.setEnabled(false);
                            }else{
                                //设置可用
                                item.setEnabled(true);
                            }
                            item.setTitle( "开始群聊" +
                                "(" + Integer.toString(selects.size()) + ")");
                        }
                    })) {
                        //多选成功
                        CommunityUserItem[] communityUserItems = mUserListFragment.getSelects();

                        StringBuilder stringBuilder = new StringBuilder();
                        int c = 1;

                        // Index 0 holds the current user's username and index i holds the username
                        // of selected item i-1, e.g. two selected users give an array of three.
                        String[] multiId = new String[communityUserItems.length + 1];
                        multiId[0] = AccountManager.get().getUser().getUsername();
                        for (int i = 1; i < communityUserItems.length + 1; i++) {
                            multiId[i] = communityUserItems[i-1].getUsername();
                        }
                        // The group name lists the current user and at most two picked nicknames:
                        // c rises from 1 to 3 across the checks, so with own name M and picks A,
                        // B, C the result is "M,A,B等人的讨论组", and with only A it is "M,A,的讨论组".
                        stringBuilder.append(AccountManager.get().getUser().getNickname() + "," );
                        if(communityUserItems.length >= c++){
                            stringBuilder.append(communityUserItems[0].getNickname() + "," );
                        }
                        if(communityUserItems.length >= c++){
                            stringBuilder.append(communityUserItems[1].getNickname());
                        }
                        if(communityUserItems.length >= c){
                            stringBuilder.append("等人");
                        }
                        stringBuilder.append( "的讨论组" );
                        ChatActivity.createGroupChat(this, stringBuilder.toString(), multiId);
                        // The activity closes once the chat has been launched.
                        finish();
                    }

                }
                break;
            default:
                // Other items, such as ones the base class handles, are passed up and its answer
                // is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    // AccountManager calls these on its worker thread, so each one moves to the UI thread.
    @Override
    public void onAdd(final Friend friend) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // New friends are appended at the end of the list.
                friendList.add(friend);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRemove(final Friend friend) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // remove(Object) matches with equals and removes only the first match; if the
                // friend is absent nothing changes, but the adapter is still notified.
                friendList.remove(friend);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onUpdate(final Friend friend) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //查找是否包含该好友
                int i = friendList.indexOf(friend);
                if(i >= 0){
                    // Replacing at the same index keeps the friend's position; a friend that is
                    // not in the list is ignored, not added.
                    friendList.remove(i);
                    //添加到对应位置
                    friendList.add(i,friend);
                    //更新数据
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search button is registered with this listener in init, so any other id is
        // ignored.
        switch (v.getId()){
            case R.id.search_commit:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * Callback the user list fragment is given in selectEnable; each call carries the currently
     * selected items.
     */
    public interface OnGroupChatChangedListener{
        void onChanged(List<CommunityUserItem> selects);
    }
}
