package com.client.mycommunity.activity.core.account;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.R;
import com.google.gson.annotations.SerializedName;

/**
 * Profile fields shared by every account. The JSON field "id" is stored as account_id, separate
 * from the row id of Model.getId().
 */
public abstract class Account extends Model {

    @Column(name = "account_id")
    @SerializedName("id")
    protected long accountId;

    @Column(name = "username")
    @SerializedName("user_login")
    protected String username;

    @Column(name = "nickname")
    @SerializedName("user_nicename")
    protected String nickname;

    @Column(name = "avatar")
    protected String avatar;

    @Column(name = "phone")
    protected String phone;

    @Column(name = "sex")
    protected int sex;

    @Column(name = "birthday")
    protected String birthday;
    //签名
    @Column(name = "motto")
    @SerializedName("signature")
    protected String motto;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The avatar as an absolute URL: a relative path is resolved against GlobalConfig.root.
     * Null when there is no avatar.
     */
    public String getAvatarUrl() {
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        if (avatar.startsWith("http:") || avatar.startsWith("https:")) {
            return avatar;
        }
        return GlobalConfig.root + (avatar.startsWith("/") ? avatar.substring(1) : avatar);
    }

    public String getPhone() {
        return phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Maps sex codes 1 and 2 to the man and woman strings; any other code is sex_secrecy.
     */
    public int getSexStringRes() {
        switch (sex) {
            case 1:
                return R.string.sex_man;
            case 2:
                return R.string.sex_woman;
            default:
                return R.string.sex_secrecy;
        }
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }
}
