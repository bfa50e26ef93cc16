/*
 * Base for screens that show a paged list in a RecyclerView with swipe-to-refresh. The final
 * onCreate runs onCreateBefore, which creates the Pager, then inflates the layout, binds the views
 * and takes the adapter and listener info from the subclass, and finally posts the first refresh.
 * A refresh resets the pager and requests a page through the subclass's getCall. Load-more is
 * triggered by a scroll listener near the end of the list. Both route HTTP answers through
 * _onResult to onResultSuccess or onResultFailure, and transport failures to onResultError, while
 * isLoadingMore and isLoaded gate further pages.
 */
package com.client.mycommunity.activity.ui.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.BaseDataViewHolder;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.utils.Pager;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.view.LoadMoreDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class BaseListActivity<T, VH extends BaseDataViewHolder<T>>
        extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener {

    private static final String TAG = "BaseListActivity";

    /**
     * Returned by getPageSize; this class does not pass it into any request itself.
     */
    public static final int DEFAULT_DATE_SIZE = 20;

    private RecyclerView.OnScrollListener onScrollListener;

    private boolean loadable = true;
    private LinearLayoutManager linearLayoutManager;
    private List<T> data = new ArrayList<>();
    /**
     * Set true when scrolling starts a page and cleared once that page's answer or failure
     * arrives.
     */
    private boolean isLoadingMore = false;
    /**
     * Changed only through setLoaded; while true, scrolling loads no more pages.
     */
    private boolean isLoaded = false;
    private BaseDataAdapter<T, VH> adapter;
    private Pager pager;

    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.float_action_button)
    FloatingActionButton actionButton;

    /////////////////////////////////////////////////////get UI/////////////////////////////////////////////////////////

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /////////////////////////////////////////////////////Life/////////////////////////////////////////////////////////
    protected abstract BaseDataAdapter<T, VH> getAdapter(RecyclerView recyclerView, ListenerInfo<T> listenerInfo);

    protected abstract ListenerInfo<T> getListenerInfo();

    public void onCreateBefore(@Nullable Bundle savedInstanceState) {
        // getPage reads the pager, so a subclass overriding onCreateBefore must call super before
        // the first refresh runs.
        pager = new Pager(getDefaultPage());
    }

    public void onCreateAfter(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateBefore(savedInstanceState);
        setContentView(R.layout.activity_press);
        // Binds the annotated fields, so it must come after setContentView and before any use of
        // them.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);

        adapter = getAdapter(recyclerView, getListenerInfo());

        refreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LoadMoreDecoration(this, null, 100));
        onCreateAfter(savedInstanceState);

        // Posting defers the first refresh until after onCreateAfter and layout, so the spinner
        // can show while the initial page loads.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                selected = true;
                break;
            default:
                selected = super.onOptionsItemSelected(item);
                break;
        }
        return selected;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll listener is created once and then added on each attach and removed on each
        // detach, so it is never registered twice.
        setOnLoadListener(recyclerView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnLoadListener(recyclerView);
    }

    @Override
    @CallSuper
    public void onLoadMorePage() {
        Call<Result<List<T>>> call = getCall(UserActionEnum.LOAD_MORE, getPage());
        call.enqueue(new Callback<Result<List<T>>>() {
            @Override
            public void onResponse(Response<Result<List<T>>> response, Retrofit retrofit) {
                // Cleared first so that both success and failure allow the next page to be
                // requested.
                isLoadingMore = false;
                // Success needs HTTP 200 with no error body. Anything else goes to onResultFailure
                // with the default code and a localized message.
                if (response.code() == 200 && response.errorBody() == null) {
                    BaseListActivity.this.data.clear();
                    _onResult(UserActionEnum.LOAD_MORE, response.body(), recyclerView);
                } else {
                    BaseListActivity.this.onResultFailure(UserActionEnum.LOAD_MORE, ResultCodeUtil.getDefaultCode(), getText(R.string.commodity_error_response).toString(), recyclerView);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isLoadingMore = false;
                BaseListActivity.this.onResultError(UserActionEnum.LOAD_MORE, getText(R.string.error_response).toString(), recyclerView);
            }
        });
    }

    public final int getPage() {
        return pager.getPage();
    }

    public int getPageSize() {
        return DEFAULT_DATE_SIZE;
    }

    public final void resetPage() {
        pager.reset();
    }

    private void setOnLoadListener(RecyclerView recyclerView) {
        if (onScrollListener == null) onScrollListener = new RecyclerView.OnScrollListener() {
            // This field shadows the activity's own loadable. It turns true when the user drags
            // and false when scrolling goes idle or a page starts, so a drag followed by a fling
            // can still trigger one load.
            private boolean loadable;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadable = false;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    loadable = true;
                }
                System.out.println(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Fires when scrolling down and the last visible position is within the final two.
                // With 20 items, a last visible position of 18 or 19 qualifies.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // isLoadingMore stays true until the page's answer arrives, and
                    // setLoaded(true) stops paging. Until then no further page loads.
                    if (!isLoadingMore && loadable && !isLoaded) {
                        isLoadingMore = true;
                        loadable = false;
                        onLoadMorePage();
                    } else {
                        Log.d(TAG, "ignore manually update!");
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
    }

    protected abstract Call<Result<List<T>>> getCall(@UserActionEnum int action, int page);

    //请求成功，各个子类需要自己实现这个方法。
    public abstract void onResultSuccess(@UserActionEnum int action, String code, String msg, List<T> data, RecyclerView recyclerView);

    public abstract void onResultFailure(@UserActionEnum int action, String code, String msg, RecyclerView recyclerView);

    /**
     * No-op by default; on a refresh the spinner has already been stopped before this is called.
     */
    public void onResultError(@UserActionEnum int action, String error, RecyclerView recyclerView) {
    }

    public void setLoading(boolean isLoading) {
        // Lets a subclass block or release load-more by hand, since the scroll listener checks
        // this flag.
        this.isLoadingMore = isLoading;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    private void removeOnLoadListener(RecyclerView recyclerView) {
        if (onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
    }

    /**
     * Starting page handed to the Pager in onCreateBefore; override it to begin elsewhere.
     */
    public int getDefaultPage() {
        return 0;
    }

    public void setFloatingActionButtonable(boolean able) {
        // Shows or hides the floating button with GONE, so a hidden button takes no space.
        if (able) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    public void setFloatingActionButtonImage(@DrawableRes int drawableId) {
        actionButton.setImageResource(drawableId);
    }

    public void setFloatingActionButtonImage(Drawable drawable) {
        actionButton.setImageDrawable(drawable);
    }

    public void setFloatingActionButtonOnClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    @Override
    public void onRefresh() {
        // Resetting before getCall makes every refresh request the default page.
        resetPage();
        Call<Result<List<T>>> call = getCall(UserActionEnum.REFRESH, getPage());
        call.enqueue(new Callback<Result<List<T>>>() {
            @Override
            public void onResponse(Response<Result<List<T>>> response, Retrofit retrofit) {
                if (response.code() == 200 && response.errorBody() == null) {
                    BaseListActivity.this.data.clear();
                    _onResult(UserActionEnum.REFRESH, response.body(), recyclerView);
                } else {
                    BaseListActivity.this.onResultFailure(UserActionEnum.REFRESH, ResultCodeUtil.getDefaultCode(), getText(R.string.commodity_error_response).toString(), recyclerView);
                }
                // The spinner is stopped after either branch has run.
                BaseListActivity.this.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                BaseListActivity.this.refreshLayout.setRefreshing(false);
                BaseListActivity.this.onResultError(UserActionEnum.REFRESH, getText(R.string.error_response).toString(), recyclerView);
            }
        });
    }

    private void _onResult(@UserActionEnum int action, Result<List<T>> result, RecyclerView recyclerView) {
        // The result code decides the branch, and null data is replaced by an empty list so
        // onResultSuccess always receives a list.
        if (ResultCodeUtil.parseStateCode(result.getCode())) {
            this.onResultSuccess(action, result.getCode(), result.getMessage(), result.getData() == null ? new ArrayList<T>() : result.getData(), recyclerView);
        } else {
            this.onResultFailure(action, result.getCode(), result.getMessage(), recyclerView);
        }
    }
}
