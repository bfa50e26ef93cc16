/*
 * Carries a topic id for the topic detail request. getParams returns null, so callers read the id
 * through getTopicId, and ID is the class hash shared by every instance.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.Map;

public class TopicDetailParameter implements Parameter{
    public static final int ID = TopicDetailParameter.class.hashCode();
    private String topicId;

    public TopicDetailParameter(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    public String getTopicId() {
        return topicId;
    }
}
