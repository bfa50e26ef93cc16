/*
 * Wraps an Easemob EMConversation with display data: nickname, username and avatar. The
 * single-chat constructor fills these from a local ConversationItem row, and existLocal records
 * whether such a row was found. When it was not, loadConversation fetches the data from the
 * server, saves it as a ConversationItem and then reports back through the callback. Group
 * wrappers take their data from an EMGroup, either in the constructor or later through setData.
 * getLastMessage builds a one-line preview from the wrapped conversation's newest message.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.activeandroid.query.Select;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@SuppressWarnings("unused")
public class Conversation {
    private String name;
    private String userName;
    private String avatar;
    private boolean existLocal = false;
    private String lostMessage;
    private boolean isGroup = false;
    /**
     * Set by loadConversation and called only after a successful load.
     */
    private onConversationLoadCallback loadListener;
    private EMConversation conversation;

    @SuppressWarnings("unchecked")
    public Conversation(EMConversation emConversation) {
        conversation = emConversation;
        ConversationItem conversationItem = new Select().all().from(ConversationItem.class).where(
                "username=?", conversation.getUserName())
                .executeSingle();
        if (conversationItem == null)
            existLocal = false;
        else {
            userName = conversationItem.getUsername();
            avatar = conversationItem.getAvatar();
            name = conversationItem.getNickname();
            existLocal = true;
        }
    }

    /**
     * Group variant that does no database lookup. With a null group the display fields stay null
     * and existLocal is false until setData is called.
     */
    public Conversation(EMConversation con, EMGroup group) {
        conversation = con;
        isGroup = true;
        if (group == null) existLocal = false;
        else {
            existLocal = true;
            userName = group.getUsername();
            name = group.getNick();
        }
    }

    public boolean isExistLocal() {
        return existLocal;
    }

    /**
     * Builds one single-chat wrapper per EMConversation, in input order, so each element runs its
     * own database query. A null input gives an empty list, and isGroup is false for every result.
     */
    public static List<Conversation> wrap(List<EMConversation> emConversations) {
        List<Conversation> conversations = new ArrayList<>();
        if (emConversations != null)
            for (int i = 0; i < emConversations.size(); i++) {
                Conversation conversation = new Conversation(emConversations.get(i));
                conversations.add(conversation);
            }
        return conversations;
    }

    /**
     * The request runs asynchronously through Retrofit's enqueue. The callback is kept in a field
     * and called from the response handler.
     */
    public void loadConversation(onConversationLoadCallback onCversationLoadListener) {
        loadListener = onCversationLoadListener;
        AccountApi accountApi = HttpEngine.create(AccountApi.class);
        Call<Result<ConversationItem>> call = accountApi.getConversationItem(conversation.getUserName());
        call.enqueue(new Callback<Result<ConversationItem>>() {
            @Override
            public void onResponse(Response<Result<ConversationItem>> response, Retrofit retrofit) {
                // The fields are updated only for HTTP 200 with no error body and a code that
                // ResultCodeUtil.parseStateCode accepts. Any other response, or a network failure,
                // leaves the fields unchanged and never calls the callback.
                if (response.code() == 200 && response.errorBody() == null) {
                    if (ResultCodeUtil.parseStateCode(response.body().getCode())) {
                        final ConversationItem conversationItem = response.body().getData();
                        name = conversationItem.getNickname();
                        avatar = conversationItem.getAvatar();
                        userName = conversationItem.getUsername();
                        // Saved before notifying, so a later single-chat constructor for the same
                        // user finds this row. The unique username column replaces any older row.
                        conversationItem.save();
                        loadListener.onLoaded(Conversation.this);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public String getNickname() {
        return name;
    }

    public String getUsername() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns a fixed placeholder when the conversation has no messages. Otherwise text messages
     * give their text, image messages their file name, and any other type gives "1". The result is
     * also stored in lostMessage.
     */
    public String getLastMessage() {
        @SuppressWarnings("UnnecessaryLocalVariable") String s;
        EMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage == null) {
            s = "新创建对话";
        } else {
            switch (lastMessage.getType()) {
                case TXT:
                    TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
                    lostMessage = txtBody.getMessage();
                    break;
                case IMAGE:
                    ImageMessageBody body = (ImageMessageBody) lastMessage.getBody();
                    lostMessage = body.getFileName();
                    break;
                default:
                    lostMessage = "1";
                    break;
            }
            s = lostMessage;
        }
        return s;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    /**
     * Takes the same fields from the group as the group constructor and marks existLocal true.
     * group must be non-null, and isGroup is not changed here.
     */
    public void setData(EMGroup group) {
        userName = group.getUsername();
        name = group.getNick();
        existLocal = true;
    }

    public interface onConversationLoadCallback {
        void onLoaded(Conversation conversation);
    }
}
