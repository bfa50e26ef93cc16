package com.client.mycommunity.activity.core.model.bean;

/**
 * One user who liked a circle post (SNS/getLiker). No member is read yet, so Gson ignores every key.
 */
public class CircleLikeUser {
}
