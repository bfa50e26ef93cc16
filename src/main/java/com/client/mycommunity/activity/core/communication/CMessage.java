/*
 * Generic message contract: getBody returns the message body typed as T.
 */
package com.client.mycommunity.activity.core.communication;

/**
 * 消息类，包含对各种消息的描述
 */

public interface CMessage<T> {

    T getBody();

}
