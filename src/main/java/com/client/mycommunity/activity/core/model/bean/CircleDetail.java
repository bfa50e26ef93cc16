package com.client.mycommunity.activity.core.model.bean;

/**
 * One circle post with its details (SNS/getOneDetail): the keys of a Circle, plus uid, the id of
 * the user who posted it.
 */
public class CircleDetail extends Circle {
    private String uid;

    public String getUid() {
        return uid;
    }
}
