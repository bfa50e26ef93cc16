/*
 * Static shortcuts that forward login, with its result callback, and logout to the EMChatManager
 * singleton.
 */
package com.client.mycommunity.activity.core.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

public class ChatManager {

    public static void login(String name, String pwd, EMCallBack callBack) {
        EMChatManager.getInstance().login(name, pwd, callBack);
    }

    public static void logout(){
        EMChatManager.getInstance().logout();
    }
}
