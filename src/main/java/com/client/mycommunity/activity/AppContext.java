/*
 * Starts the app's shared services once per process: it registers the local database models,
 * initializes the map SDK, account state, push and chat, then sets up chat notifications. The
 * order matters, because the account manager must be set up before it loads friends or takes a
 * listener, and chat must be set up before its options are read. The class also listens for logins
 * so that stored chat conversations are loaded after each one.
 */
package com.client.mycommunity.activity;

import android.app.Application;
import android.content.Intent;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.baidu.mapapi.SDKInitializer;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.AccountManagerInit;
import com.client.mycommunity.activity.core.account.Friend;
import com.client.mycommunity.activity.core.account.FriendRelation;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.chat.ChatHelper;
import com.client.mycommunity.activity.core.chat.EMChatInit;
import com.client.mycommunity.activity.core.model.bean.ConversationItem;
import com.client.mycommunity.activity.push.Pusher;
import com.client.mycommunity.activity.ui.activity.ChatActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

public class AppContext extends Application implements AccountManager.onLoginListener{

    @Override
    public void onCreate() {
        super.onCreate();
        // The four model classes are listed so ActiveAndroid creates and maps their tables, and
        // initialization happens before any account step below can touch them.
        Configuration configuration = new Configuration
                .Builder(this)
                .addModelClass(User.class)
                .addModelClass(Friend.class)
                .addModelClass(FriendRelation.class)
                .addModelClass(ConversationItem.class)
                .create();
        ActiveAndroid.initialize(configuration);
        //设置地点Map的初始化SDK数据
        SDKInitializer.initialize(this);
        // AccountManager.get() is first used on the next line, so init has to run before it.
        AccountManagerInit.init(this);
        AccountManager.get().loadFriend();
        Pusher.init(this);
        EMChatInit.init(this);
        // After this call, each login reported by AccountManager runs onLogin below, and
        // EMChatInit has already run by then.
        AccountManager.get().registerListener(this);
        // These options are changed on the shared chat manager instance, so they apply to every
        // notification the chat SDK shows from here on.
        EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
        chatOptions.setNoticeBySound(true);
        chatOptions.setShowNotificationInBackgroud(true);
        // Tapping a chat notification opens ChatActivity, with the sender's user name as the jid
        // and the nickname taken from the message attributes; for a group message, the group's id,
        // name and the group flag.
        chatOptions.setOnNotificationClickListener(new OnNotificationClickListener() {
            @Override
            public Intent onNotificationClick(EMMessage message) {
                Intent intent = new Intent(AppContext.this, ChatActivity.class);
                boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
                intent.putExtra("arg_jid", group ? message.getTo() : message.getUserName());
                intent.putExtra("arg_name", group ? EMGroupManager.getInstance().getGroup(message.getTo()).getGroupName()
                        : ChatHelper.getNicknameFromMessageAttrs(message));
                intent.putExtra("arg_group", group);
                return intent;
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the ActiveAndroid database that onCreate opened.
        ActiveAndroid.dispose();
    }

    @Override
    public void onLogin(User user) {
        // Loads the stored chat conversations into the chat manager after every login, so they
        // belong to the user who just signed in.
        EMChatManager.getInstance().loadAllConversations();
    }

    @Override
    public void onLogout(User user) {

    }
}
