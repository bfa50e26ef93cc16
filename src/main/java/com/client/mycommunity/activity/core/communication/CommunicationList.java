/*
 * Keeps a map from string keys to communication groups, created empty with each instance.
 */
package com.client.mycommunity.activity.core.communication;

import java.util.HashMap;

/**
 * 通讯列表类
 */

public class CommunicationList {
    private HashMap<String,CommunicationGroup> communicationGroupHashMap = new HashMap<>();


}
