package com.client.mycommunity.activity.push.message;

/**
 * 管理员留言信息
 */
public class AdminMessage implements Message {
}
