/*
 * Keeps one conversation's messages in a list that a ChatAdapter displays, and appends new
 * messages as they arrive. The constructor loads the stored history, builds the adapter over that
 * same list and subscribes to new-message events. onEvent keeps only messages that belong to this
 * conversation, and notifySendMessage feeds outgoing ones. Both pass through ChatHandler, which
 * appends on the main thread, notifies the adapter and scrolls to the end if the user was already
 * near it.
 */
package com.client.mycommunity.activity.core.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatWindow implements EMEventListener {

    private RecyclerView recyclerView;
    private ChatHandler chatHandler;
    private ChatAdapter chatAdapter;
    private EMConversation conversation;
    private ArrayList<ChatMessage> messageDataset;

    public ChatWindow(RecyclerView recyclerView, String userName, RequestManager requestManager, boolean isGroup) {
        this.recyclerView = recyclerView;
        chatHandler = new ChatHandler();

        messageDataset = new ArrayList<>();
        // A null RequestManager falls back to one bound to the RecyclerView's context. The adapter
        // receives the list itself, so rows appended to messageDataset appear once the adapter is
        // notified.
        chatAdapter = new ChatAdapter(messageDataset, (requestManager == null ? Glide.with(recyclerView.getContext()) : requestManager), isGroup);
        conversation = EMChatManager.getInstance().getConversation(userName);

        messageDataset.clear();
        messageDataset.addAll(castMessages(conversation.getAllMessages()));

        // Subscribes to new-message events only.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,})
                ;
    }

    /**
     * A group message is kept when it was sent to this conversation's name. Any other message,
     * including a group message sent elsewhere, is kept only when it came from the conversation's
     * user and was addressed to the signed-in user's phone.
     */
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:
                EMMessage emMessage = (EMMessage) emNotifierEvent.getData();
                if (EMMessage.ChatType.GroupChat.equals(emMessage.getChatType())) {
                    String to = emMessage.getTo();
                    String userName = conversation.getUserName();
                    if (userName.equals(to)) {
                        chatHandler.notifyNewMessage(emMessage);
                        // break leaves the switch, so an accepted group message is not passed on a
                        // second time by the sender check below.
                        break;
                    }
                }
                String from = emMessage.getFrom();
                String userName = conversation.getUserName();
                if(TextUtils.equals(userName, from)){
                    String to = emMessage.getTo();
                    User user = AccountManager.get().getUser();
                    String phone = user.getPhone();
                    if (TextUtils.equals(to, phone)) {
                        chatHandler.notifyNewMessage(emMessage);
                    }
                }
                break;
        }
    }

    public void notifySendMessage(EMMessage emMessage){
        chatHandler.notifyNewMessage(emMessage);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread posts to
     * it.
     */
    private class ChatHandler extends Handler {
        public static final int WHAT_NEW_MESSAGE = 0x0;

        public ChatHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            switch (what) {
                case WHAT_NEW_MESSAGE:
                    messageDataset.add((ChatMessage) msg.obj);
                    // After the append the new row sits at the last index: a size of 10 gives
                    // index 9.
                    chatAdapter.notifyItemInserted(chatAdapter.getItemCount() - 1);
                    locationScroll();
                    break;
            }
        }

        /**
         * The item is handed to the main thread, where handleMessage appends it and notifies the
         * adapter together, so the list and the adapter never disagree during a layout.
         */
        public void notifyNewMessage(EMMessage emMessage) {
            ChatMessage chatMessage = castMessage(emMessage);
            obtainMessage(WHAT_NEW_MESSAGE, chatMessage).sendToTarget();
        }

        /**
         * Scrolls to the newest row only when the last fully visible row lies beyond itemCount - 1
         * - scrollItemLimit(). With 20 items that bound is 14: a last visible row of 15 or more
         * scrolls to 19. A row of 14 or less, or -1 when no row is fully visible, leaves the view
         * where the user put it.
         */
        private void locationScroll() {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int lastItemScrollLimit = linearLayoutManager.getItemCount() - 1 - scrollItemLimit();
                if(lastItemScrollLimit < lastItemPosition){
                    recyclerView.smoothScrollToPosition(linearLayoutManager.getItemCount() - 1);
                }
            }
        }
    }

    public ChatAdapter getAdapter() {
        return chatAdapter;
    }

    /**
     * Returns a shallow copy, so callers can change the returned list without affecting the
     * adapter's rows.
     */
    public List<ChatMessage> getMessage(){
        return ((ArrayList) messageDataset.clone());
    }
    public EMConversation getConversation(){
        return conversation;
    }

    /**
     * Wraps the message in a new ChatMessage without any identity check, so a message notified
     * twice becomes two rows.
     */
    private ChatMessage castMessage(EMMessage emMessage) {
        return new ChatMessage(emMessage);
    }

    private List<ChatMessage> castMessages(List<EMMessage> emMessages) {
        List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
        for (int i = 0; i < emMessages.size(); i++) {
            chatMessages.add(new ChatMessage(emMessages.get(i)));
        }
        return chatMessages;
    }

    /**
     * How many rows from the end the view may sit for a new message to still pull it to the
     * bottom.
     */
    public int scrollItemLimit() {
        return 5;
    }

}
