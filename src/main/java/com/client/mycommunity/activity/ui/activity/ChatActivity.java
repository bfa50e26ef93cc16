/*
 * Hosts a one-to-one or group conversation in a chat fragment, and offers a helper that finds or
 * creates a named group chat before opening it. Launch extras carry the chat id, the display name
 * and the group flag. onCreate passes them to a new fragment, or after a restore looks up the
 * existing fragment by tag. The activity listens to the account manager from onCreate to onDestroy
 * and closes itself on logout. Key presses go to the fragment first, and emoji picker events are
 * forwarded to it in full.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.ui.fragment.ChatFragment;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;
import java.util.ListIterator;

public class ChatActivity extends AppCompatActivity implements AccountManager.onLoginListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    public static final String TAG_CHAT = "tag_chat";
    public static final String ARG_JID = "arg_jid";
    public static final String ARG_NAME = "arg_name";
    private static final String ARG_GROUP = "arg_group";
    private String jid;
    private String name;
    private boolean isGroup;
    private ChatFragment chatFragment;

    public static void startChatActivity(Context context, String jid, String name, boolean isGroup) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ARG_JID, jid);
        intent.putExtra(ARG_NAME, name);
        intent.putExtra(ARG_GROUP, isGroup);
        context.startActivity(intent);
    }

    /**
     * Defaults to a one-to-one chat.
     */
    public static void startChatActivity(Context context, String jid, String name) {
        startChatActivity(context, jid, name, false);
    }

    /**
     * Runs on a new thread because the group manager calls include a server fetch. A failure from
     * the chat SDK is printed and shown as a toast. The caller gets no result.
     */
    public static void createGroupChat(final Context context, final String groupName, String[] members) {
        new Thread() {
            public void run() {
                try {
                    // Reuse an existing group with the same name before creating a new one
                    List<EMGroup> checkGroup = EMGroupManager.getInstance().getAllGroups();
                    ListIterator<EMGroup> iter = checkGroup.listIterator();
                    while (iter.hasNext()) {
                        EMGroup g = iter.next();
                        // The first locally known group whose name equals groupName wins, and in
                        // that case the server is not contacted.
                        if (g.getGroupName().equals(groupName)) {
                            String groupID = g.getGroupId();
                            startChatActivity(context, groupID, groupName, true);
                            return;
                        }
                    }
                    // This is reached only when no local group matches. No return value is used
                    // here, so the new group's id is recovered by name from the server list
                    // fetched next.
                    EMGroupManager.getInstance().createPrivateGroup(groupName, "this is a temp group", members, false, 30);
                    List<EMGroup> list = EMGroupManager.getInstance().getGroupsFromServer();
                    if (list != null && list.size() != 0) {
                        String groupID = null;
                        // The loop runs to the end, so if several server groups share the name,
                        // the last one's id is used.
                        for (int i = 0; i < list.size(); i++) {
                            EMGroup group = list.get(i);
                            if (group.getGroupName().equals(groupName)) {
                                groupID = group.getGroupId();
                            }
                        }
                        startChatActivity(context, groupID, groupName, true);
                    } else {
                        // Toasts are posted to the main looper because this code runs on the
                        // worker thread started above.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "数据异常，创建群聊失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (EaseMobException e) {
                    // A chat SDK exception from the lookup, the creation or the server fetch ends
                    // here.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "创建群聊失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jid = getIntent().getStringExtra(ARG_JID);
        name = getIntent().getStringExtra(ARG_NAME);
        isGroup = getIntent().getBooleanExtra(ARG_GROUP, false);
        setContentView(R.layout.activity_chat);
        // The listener is registered here and removed in onDestroy, so onLogout can close the chat
        // only while the activity exists.
        AccountManager.get().registerListener(this);

        // A new fragment is added only on a fresh start. After a restore the fragment manager has
        // already recreated it under TAG_CHAT, and adding another would duplicate it.
        if (savedInstanceState == null) {
            chatFragment = ChatFragment.newInstance(jid, name, isGroup);
            getSupportFragmentManager().beginTransaction().add(R.id.layout, chatFragment, TAG_CHAT).commit();
        } else {
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        }

    }

    @Override
    protected void onDestroy() {
        AccountManager.get().unregisterListener(this);
        super.onDestroy();
    }


    @Override
    public void onLogin(User user) {
    }

    @Override
    public void onLogout(User user) {
        // Logging out closes the chat; logging in needs no action.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first; only when it returns false does the default handling,
        // such as back, run.
        if (chatFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji picker's callbacks arrive at this activity and are passed unchanged to the
        // chat fragment.
        chatFragment.onEmojiconBackspaceClicked(v);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        chatFragment.onEmojiconClicked(emojicon);
    }
}
