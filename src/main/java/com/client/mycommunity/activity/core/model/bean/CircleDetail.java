package com.client.mycommunity.activity.core.model.bean;

/**
 * One circle post with its details (SNS/getOneDetail). No member is read yet, so Gson ignores every key.
 */
public class CircleDetail {
}
