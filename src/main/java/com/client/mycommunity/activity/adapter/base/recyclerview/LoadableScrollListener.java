/*
 * Scroll listener that asks a subclass to load more rows once a LinearLayoutManager's list is
 * scrolled near its end. The loading flag blocks repeat requests until setLoad(false) clears it,
 * and setLoaded(true) stops scroll-triggered loads entirely. setLoad(true) can start a load
 * directly whenever none is running.
 */
package com.client.mycommunity.activity.adapter.base.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadableScrollListener extends RecyclerView.OnScrollListener {
    private boolean loading = false;
    private boolean loaded = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            // With 20 items, a last visible position of 18 or 19 fires. An empty list reports -1,
            // which also passes, since -1 >= -2.
            if (lastVisibleItem >= totalItemCount - 2
                    && !loading && !loaded) {
                onLoad();
                loading = true;
            }
        }
    }

    public void setLoad(boolean load) {
        if (isLoading() && !load) {
            loading = false;
        }
        if (!isLoading() && load) {
            onLoad();
            loading = true;
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public abstract void onLoad();
}
