/*
 * Declares, through annotations, the preference keys and defaults for the signed-in account. Each
 * getter names its key with SharedGet and its fallback with a SharedDefault annotation, each
 * setter names its key with SharedPut, and Shared.create turns the interface into a working
 * object. Values live in the private preferences file named by NAME, the same name AccountManager
 * registers its change listener on. In the shown code AccountManager calls getLoginState,
 * setLoginState, getLoginedId and saveLoginId, and switches on KEY_ID.
 */
package com.client.mycommunity.activity.core.account;

import android.content.Context;

import com.client.mycommunity.activity.core.shared.annotation.SharedConfig;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultBoolean;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultInt;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultLong;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultString;
import com.client.mycommunity.activity.core.shared.annotation.SharedGet;
import com.client.mycommunity.activity.core.shared.annotation.SharedPut;

@SharedConfig(name = UserShared.NAME, mode = Context.MODE_PRIVATE)
public interface UserShared {
    String NAME = "account";

    /**
     * The one key AccountManager.onSharedPreferenceChanged acts on.
     */
    String KEY_ID = "id";
    String KEY_USERNAME = "username";
    String KEY_NAME = "name";
    String KEY_NICKNAME = "nickname";
    String KEY_PHONE = "phone";
    String KEY_AVATAR = "avatar";
    String KEY_ID_NUMBER = "idNumber";
    String KEY_SEX = "sex";
    String KEY_BIRTHDAY = "birthday";
    String KEY_POLITICAL_BACKGROUND = "politicalBackground";
    String KEY_MOTTO = "motto";
    String KEY_REVIEW_STATUS = "reviewStatus";
    /**
     * Backs the flag that makes the AccountManager constructor restore a user; bindUser sets it
     * true and unbinUser sets it false.
     */
    String KEY_LOGIN_STATE = "state";
    String KEY_TOKEN = "token";



    @SharedGet(KEY_LOGIN_STATE)
    @SharedDefaultBoolean(false)
    boolean getLoginState();

    @SharedPut(KEY_LOGIN_STATE)
    void setLoginState(boolean state);


    @SharedGet(KEY_ID)
    @SharedDefaultLong(-1)
    long getId();

    @SharedPut(KEY_ID)
    void setId(long id);


    @SharedGet(KEY_USERNAME)
    @SharedDefaultString("")
    String getUsername();

    @SharedPut(KEY_USERNAME)
    void setUsernme(String username);


    @SharedGet(KEY_NAME)
    @SharedDefaultString("")
    String getName();

    @SharedPut(KEY_NAME)
    void setName(String name);


    @SharedGet(KEY_NICKNAME)
    @SharedDefaultString("")
    String getNickName();

    @SharedPut(KEY_NICKNAME)
    void setNickName(String name);


    @SharedGet(KEY_PHONE)
    @SharedDefaultString("")
    String getPhone();

    @SharedPut(KEY_PHONE)
    void setPhone(String phone);

    @SharedGet(KEY_AVATAR)
    @SharedDefaultString("")
    String getAvatar();

    @SharedPut(KEY_AVATAR)
    void setAvatar(String avatar);

    @SharedGet(KEY_ID_NUMBER)
    @SharedDefaultString("")
    String getIdNumber();

    @SharedPut(KEY_ID_NUMBER)
    void setIdNumber(String idNumber);

    @SharedGet(KEY_SEX)
    @SharedDefaultInt(3)
    int getSex();

    @SharedPut(KEY_SEX)
    void setSex(int sex);

    @SharedGet(KEY_BIRTHDAY)
    @SharedDefaultString("")
    String getBirthday();

    @SharedPut(KEY_BIRTHDAY)
    void setBirthday(String birthday);

    @SharedGet(KEY_POLITICAL_BACKGROUND)
    @SharedDefaultLong(-1)
    long getPoliticalBackground();

    @SharedPut(KEY_POLITICAL_BACKGROUND)
    void setPoliticalBackground(long politicalBackground);

    @SharedGet(KEY_MOTTO)
    @SharedDefaultString("")
    String getMotto();

    @SharedPut(KEY_MOTTO)
    void setMotto(String motto);

    @SharedGet(KEY_REVIEW_STATUS)
    @SharedDefaultLong(-1)
    long getReviewStatus();

    @SharedPut(KEY_REVIEW_STATUS)
    void setReviewStatus(long reviewStatus);

    @SharedGet(KEY_TOKEN)
    @SharedDefaultString("")
    String getToken();

    @SharedPut(KEY_TOKEN)
    void setToken(String token);




    /**
     * login_id has no KEY_ constant, so AccountManager's preference listener ignores it. takeUser
     * reads it to find the User row by account_id, and -1 comes back until bindUser first saves an
     * id.
     */
    @SharedGet("login_id")
    @SharedDefaultLong(-1)
    long getLoginedId();

    @SharedPut("login_id")
    void saveLoginId(long id);
}
