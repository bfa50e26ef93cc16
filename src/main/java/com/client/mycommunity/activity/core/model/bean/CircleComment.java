package com.client.mycommunity.activity.core.model.bean;

/**
 * One comment on a circle post (SNS/getOneComments). uid is the id of the user who wrote it.
 */
public class CircleComment {
    private long id;
    private String uid;
    private String nicename;
    private String content;
    private String createtime;

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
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
}
