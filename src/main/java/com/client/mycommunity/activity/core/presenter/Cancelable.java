/*
 * Handle a presenter keeps to stop pending work and query that.
 */
package com.client.mycommunity.activity.core.presenter;

public interface Cancelable {
    /**是否已取消*/
    boolean isCancel();
    /**取消*/
    void cancel();
}
