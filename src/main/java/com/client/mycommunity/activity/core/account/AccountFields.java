package com.client.mycommunity.activity.core.account;

import com.google.gson.annotations.SerializedName;

/**
 * Profile fields echoed by User/updateInfo, under the same keys as the request. Empty values mean
 * unchanged.
 */
public class AccountFields {
    @SerializedName("nicename")
    private String nickname;
    /**
     * Numeric text (1 man, 2 woman, other secret) when present.
     */
    private String sex;
    private String birthday;
    private String signature;

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }
}
