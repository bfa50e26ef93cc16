/*
 * Watches list scrolling and asks its listener to load more once the last visible row is within
 * itemSize rows of the end, firing at most once per drag gesture.
 */
package com.client.mycommunity.activity.ui.fragment.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LoadController extends RecyclerView.OnScrollListener {
    public static final int DEFAULT_ITEM_SIZE = 2;
    private boolean loadedFlag = false;
    private boolean loadable = true;
    private boolean isLoading = false;
    private int itemSize = DEFAULT_ITEM_SIZE;
    private OnLoadListener onLoadListener;

    public LoadController(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Needs enabled loading, no firing since the last drag began, and no upward scroll; dy of
        // 0 also passes.
        if(loadable && !loadedFlag && dy >=0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Last index, not count. With 20 items the last index is 19: last visible 17 gives
                // 2, within itemSize 2, and fires; 16 gives 3 and does not. An empty list gives -1
                // minus -1, which is 0, and fires.
                int totalCount = linearLayoutManager.getItemCount() - 1;
                if (totalCount - lastVisibleItem <= itemSize ) {
                    isLoading = true;
                    onLoadListener.onLoad();
                    loadedFlag = true;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // A new touch drag re-arms the trigger.
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            loadedFlag = false;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
    }

    public void setLoaded() {
        isLoading  = false;
    }
}
