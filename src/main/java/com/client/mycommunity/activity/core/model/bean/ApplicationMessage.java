/*
 * Read-only holder for one application message, filled from JSON by Gson through the
 * SerializedName keys. Two getters turn raw codes into client values: the read flag becomes a
 * boolean and the sex code becomes a string resource id.
 */
package com.client.mycommunity.activity.core.model.bean;

import com.client.mycommunity.activity.core.R;
import com.google.gson.annotations.SerializedName;

public class ApplicationMessage {
    private String from;
    private String hasread;
    private String result;
    private String content;
    @SerializedName("applicated_time")
    private String applicatedTime;

    @SerializedName("user_login")
    private String username;
    @SerializedName("user_nicename")
    private String nickname;
    private String avatar;
    private int sex;
    private String birthday;

    public String getFrom() {
        return from;
    }

    public String getResult() {
        return result;
    }

    /**
     * True only when hasread is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean getHasread() {
        return "1".equals(hasread);
    }

    public String getContent() {
        return content;
    }

    public String getApplicatedTimeString() {
        return applicatedTime;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSexCode() {
        return sex;
    }

    /**
     * Maps the sex code to a string resource: 1 gives man, 2 gives woman, and 3, the default 0 or
     * any other code gives secrecy.
     */
    public int getSexRes() {
        int sexRes = R.string.sex_secrecy;
        switch (sex){
            case 1:
                sexRes = R.string.sex_man;
                break;
            case 2:
                sexRes = R.string.sex_woman;
                break;
            case 3:
                sexRes = R.string.sex_secrecy;
                break;
        }
        return sexRes;
    }

    public String getBirthday() {
        return birthday;
    }
}
