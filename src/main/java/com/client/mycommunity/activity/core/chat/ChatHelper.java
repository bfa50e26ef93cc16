/*
 * Stamps the signed-in user's avatar, username, account id and nickname onto a message as string
 * attributes, and reads each one back by the same key. The sending side calls setMessageFromAttrs
 * before a message goes out. Display code then reads the values back, getting an empty string for
 * any absent key.
 */
package com.client.mycommunity.activity.core.chat;

import android.support.annotation.NonNull;

import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.easemob.chat.EMMessage;

public class ChatHelper {

    /**
     * These keys are shared by the writer and every reader; renaming one leaves messages stored
     * under the old key unreadable by it.
     */
    public static final String ATTR_AVATAR = "attr_avatar";
    public static final String ATTR_USERNAME = "attr_username";
    public static final String ATTR_USER_ID = "attr_user_id";
    public static final String ATTR_NICKNAME = "attr_nickname";

    /**
     * Requires a signed-in user. The account id is turned into a string so that every attribute
     * reads back through getStringAttribute.
     */
    public static void setMessageFromAttrs(@NonNull EMMessage emMessage) {
        User user = AccountManager.get().getUser();
        String userId = String.valueOf(user.getAccountId());
        String username = user.getUsername();
        String nickname = user.getNickname();
        String avatar = user.getAvatar();

        emMessage.setAttribute(ATTR_AVATAR, avatar);
        emMessage.setAttribute(ATTR_USERNAME, username);
        emMessage.setAttribute(ATTR_USER_ID, userId);
        emMessage.setAttribute(ATTR_NICKNAME, nickname);
    }

    public static String getUseranmeFromMessageAttrs(EMMessage emMessage){
        return emMessage.getStringAttribute(ATTR_USERNAME, "");
    }

    public static String getNicknameFromMessageAttrs(EMMessage emMessage){
        return emMessage.getStringAttribute(ATTR_NICKNAME, "");
    }

    public static String getUserIdFromMessageAttrs(EMMessage emMessage){
        return emMessage.getStringAttribute(ATTR_USER_ID, "");
    }

    public static String getAvatarFromMessageAttrs(EMMessage emMessage){
        return emMessage.getStringAttribute(ATTR_AVATAR, "");
    }
}
