/*
 * Shows the user's recent chat conversations in a list and opens a chat when a row is tapped.
 * onCreate builds the adapter from a snapshot of the chat manager's conversations, and
 * onCreateView attaches that adapter to the recycler view. While resumed, the fragment listens for
 * new-message events and rebuilds the list through refresh on the UI thread. An inner data
 * observer toggles an empty-state text, and tapping that text may open the address book.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.ConversationAdapter;
import com.client.mycommunity.activity.adapter.base.DataAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.model.bean.Conversation;
import com.client.mycommunity.activity.ui.activity.AddressBookActivity;
import com.client.mycommunity.activity.ui.activity.ChatActivity;
import com.client.mycommunity.activity.view.DividerItemDecoration;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

// 最近会话
public class ConversationFragment extends Fragment implements DataAdapter.onItemClickListener<ConversationAdapter.CommunicationViewHolder, Conversation>, EMEventListener {

    /**
     * Created once in onCreate and kept across view re-creation; each refresh replaces its data
     * with a fresh conversation snapshot.
     */
    private ConversationAdapter adapter;

    @InjectView(R.id.communication_neighborhood_recycle)
    RecyclerView recyclerView;

    @InjectView(R.id.fragment_communication_empty)
    TextView emptyTxt;
    private ConversationDataObserver observer;
    private RequestManager requestManager;

    public ConversationFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestManager = Glide.with(this);
        adapter = new ConversationAdapter(requestManager, getConversations());
        adapter.setOnItemClickListener(this);

        // Created before any view exists; it touches emptyTxt only when invoked, either directly
        // after injection in onCreateView or while registered between onResume and onPause.
        observer = new ConversationDataObserver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communication, container, false);
        ButterKnife.inject(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.base_divide, 1));
        recyclerView.setAdapter(adapter);

        // Sets the initial empty-state visibility by hand, since the observer is not registered
        // until onResume.
        observer.onChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view; letting go of it unregisters the old list from it.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        // Removed again in onPause, so the empty text follows adapter changes only while the
        // fragment is resumed.
        adapter.registerAdapterDataObserver(observer);

        // Rebuilds the list on every resume to pick up messages that arrived while the event
        // listener was unregistered.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.unregisterAdapterDataObserver(observer);
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @OnClick(R.id.fragment_communication_empty)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_communication_empty:
                String cid = AccountManager.get().getUser().getCid();
                // The address book opens only when the user's cid is none of the four listed
                // values. TextUtils.equals treats a null cid as unequal to each of them, so a null
                // cid also opens it.
                if (!TextUtils.equals(cid, "8") && !TextUtils.equals(cid, "9") && !TextUtils.equals(cid, "10") && !TextUtils.equals(cid, "11"))
                    startActivity(new Intent(getActivity(), AddressBookActivity.class));
                break;
        }
    }

    /**
     * Returns a new list with one Conversation for each conversation the chat manager holds, in
     * the map's iteration order. An empty map yields an empty list, which the observer shows as
     * the empty text.
     */
    public List<Conversation> getConversations() {
        List<Conversation> conversationList = new ArrayList<>();
        Collection<EMConversation> collection = EMChatManager.getInstance().getAllConversations().values();
        Iterator<EMConversation> iterator = collection.iterator();
        while (iterator.hasNext()) {
            EMConversation conversation = iterator.next();
            Conversation con;
            if (conversation.isGroup()) {
                // The username of a group conversation is passed to getGroup, and the resulting
                // group is handed to Conversation along with the chat conversation.
                EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
                con = new Conversation(conversation, group);
            } else {
                con = new Conversation(conversation);
            }
            conversationList.add(con);
        }
        return conversationList;
    }

    @Override
    public void onItemClick(ConversationAdapter.CommunicationViewHolder viewHolder, Conversation conversation, int position) {
        String userName = conversation.getUsername();
        String nickName = conversation.getNickname();
        boolean isGroup = conversation.isGroup();
        ChatActivity.startChatActivity(viewHolder.itemView.getContext(), userName, nickName, isGroup);
    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:
                refresh();
                break;
        }

    }

    public void refresh() {
        // Adapter updates belong on the UI thread, and refresh is also reached from chat events,
        // so both the snapshot and the update are posted there.
        getActivity().runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                adapter.refresh(getConversations());
            }
        });
    }

    public class ConversationDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            int count = adapter.getItemCount();
            // A count of 0 shows the empty text, and any positive count, such as 3, hides it.
            if (count <= 0) emptyTxt.setVisibility(View.VISIBLE);
            else emptyTxt.setVisibility(View.GONE);
        }
    }
}
