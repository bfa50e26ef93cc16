/*
 * Passes a single message string from an action to its view.
 */
package com.client.mycommunity.activity.core.action.view;

/**
 * 作为Action与View回调的接口
 */
public interface PromptMessage {
    public void prompt(String message);
}
