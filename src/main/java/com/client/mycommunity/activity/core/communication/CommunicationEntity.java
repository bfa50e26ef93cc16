/*
 * Member of a communication group, carrying an int type code that getType exposes.
 */
package com.client.mycommunity.activity.core.communication;

/**
 * 通讯实体类，即群组元素
 */

public class CommunicationEntity {

    private int type;

    public int getType() {
        return type;
    }
}
