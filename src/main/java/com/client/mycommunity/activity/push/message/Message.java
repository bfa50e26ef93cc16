package com.client.mycommunity.activity.push.message;

/**
 * 消息接口
 */
public interface Message {
}
