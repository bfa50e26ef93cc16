package com.client.mycommunity.activity.core.model.bean;

/**
 * One comment on a circle post (SNS/getOneComments). No member is read yet, so Gson ignores every key.
 */
public class CircleComment {
}
