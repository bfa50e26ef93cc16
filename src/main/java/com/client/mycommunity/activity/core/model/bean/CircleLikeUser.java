package com.client.mycommunity.activity.core.model.bean;

/**
 * One user who liked a circle post (SNS/getLiker).
 */
public class CircleLikeUser {
    private String uid;
    private String nicename;

    public String getUid() {
        return uid;
    }

    public String getNicename() {
        return nicename;
    }
}
