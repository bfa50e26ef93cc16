/*
 * Holds an audit result from parsed push extras: isPassed is true only when "state" equals "true",
 * ignoring letter case.
 */
package com.client.mycommunity.activity.push.message;

import java.util.Map;

/**
 * 审核消息
 */
public class AuditMessage implements Message {
    /**
     * 审核是否通过
     */
    private boolean hasPassed = false;

    public AuditMessage(Map<String, String> map) {
        String state = map.get("state");
        hasPassed = Boolean.parseBoolean(state);
    }

    public boolean isPassed() {
        return hasPassed;
    }
}
