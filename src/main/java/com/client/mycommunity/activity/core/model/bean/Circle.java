package com.client.mycommunity.activity.core.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Circle post parsed by Gson. The like count, like state and comment count can be changed locally
 * so the list reflects a click before the server answers.
 */
public class Circle {
    private String id;
    private String nicename;
    private String content;
    private String createtime;
    private String avatar;
    private int like;
    @SerializedName("is_like_by_owner")
    private boolean likeByOwner;
    @SerializedName("comment_nums")
    private int commentNums;
    private List<String> urls;

    public String getId() {
        return id;
    }

    public String getNicename() {
        return nicename;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public boolean is_like_by_owner() {
        return likeByOwner;
    }

    public void setIs_like_by_owner(boolean likeByOwner) {
        this.likeByOwner = likeByOwner;
    }

    public int getComment_nums() {
        return commentNums;
    }

    public void setComment_nums(int commentNums) {
        this.commentNums = commentNums;
    }

    /**
     * Image URLs of the post; Gson fills it with an ArrayList, or leaves it null when absent.
     */
    public List<String> getUrls() {
        return urls;
    }
}
