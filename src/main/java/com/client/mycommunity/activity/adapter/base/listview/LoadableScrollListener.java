/*
 * Scroll listener that calls onLoad once the last row of the list comes into view, then stays
 * quiet until loaded() clears the lock.
 */
package com.client.mycommunity.activity.adapter.base.listview;

import android.support.annotation.CallSuper;
import android.widget.AbsListView;

public abstract class LoadableScrollListener implements AbsListView.OnScrollListener{

    protected boolean lock = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //we do nothing here
    }

    @Override
    @CallSuper
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(totalItemCount > 0) {
            int visibleItem = firstVisibleItem + visibleItemCount;
            // Example: firstVisibleItem 15 and visibleItemCount 5 give 20, which reaches a
            // totalItemCount of 20; an empty list never triggers a load.
            if (visibleItem >= totalItemCount) {
                if (!lock) {
                    lock = true;
                    onLoad();
                }
            }
        }
    }

    /**
     * 此回调流程：onScroll()->onLoad()->loaded()->onScroll()....
     * 每次onScroll中若lock=true则不进入onLoad()。
     * 因此说onLoad和loaded在使用中一般是配对的，
     * 因此当数据加载完成后我们要想再次获得本方法的回调，
     * loaded()就至关重要了。
     */
    public abstract void onLoad();

    /**
     * 加载完成后
     * 手动调用此方法解锁(lock=false)
     *
     */
    public void loaded() {
        lock = false;
    }
}
