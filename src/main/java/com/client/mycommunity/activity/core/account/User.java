/*
 * Persisted user record that extends Account with extra columns in the User table; AccountManager
 * saves it after login and, on start-up, reloads it by its account_id column, which is not
 * declared here. Fields with a Column annotation are stored, while reviewStatus, friends and
 * messages have none and so live only in the object.
 */
package com.client.mycommunity.activity.core.account;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "User")
public class User extends Account {

    //是否是党员
    @Column(name = "isPartyRegister")
    @SerializedName("ispartyregister")
    private String isPartyregister;
    //个人简历审核状态
    private long reviewStatus;
    //身份证号
    @Column(name = "id_number")
    private String idNumber;
    //政治背景 to 政治面貌
    @Column(name = "political")
    @SerializedName("police")
    private long politicalBackground;
    //用户登录口令
    @Column(name = "token")
    private String token;

    @Column(name = "cid")
    private String cid;



    private List<?> friends;
    private List<?> messages;


    public String isPartyregister() {
        return isPartyregister;
    }

    public void setPartyregister(String ispartyregister) {
        this.isPartyregister = ispartyregister;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public long getPoliticalBackground() {
        return politicalBackground;
    }

    public String getToken() {
        return token;
    }

    public List<?> getFriends() {
        return friends;
    }

    public List<?> getMessages() {
        return messages;
    }

    public long getReviewStatus() {
        return reviewStatus;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPoliticalBackground(long politicalBackground) {
        this.politicalBackground = politicalBackground;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFriends(List<?> friends) {
        this.friends = friends;
    }

    public void setMessages(List<?> messages) {
        this.messages = messages;
    }

    public void setReviewStatus(long reviewStatus) {
        this.reviewStatus = reviewStatus;
    }


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }


}
