/*
 * Text message whose body type is CharSequence; getBody returns null.
 */
package com.client.mycommunity.activity.core.communication;

/**
 * 文本消息
 */

public class TextMessage implements CMessage<CharSequence> {



    @Override
    public CharSequence getBody() {
        return null;
    }
}
