package com.client.mycommunity.activity.core.model.bean;

/**
 * Full topic; it has the same JSON keys as TopicItem (id, created_at, title, user_info, content).
 */
public class TopicDetail extends TopicItem {
}
