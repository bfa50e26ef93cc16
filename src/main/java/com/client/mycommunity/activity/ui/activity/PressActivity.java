/*
 * Shows a paged list of Press items for a title passed in the launching intent, built on
 * BaseListActivity. The base class asks this activity for its adapter, its listener set, the
 * default page number and a Retrofit call for each page. getCall sends the title, the page and a
 * fixed size of 20 to PressApi. Results come back through onResultSuccess or onResultFailure,
 * which update the shared adapter field and stop the refresh spinner. Tapping an item opens its
 * web page by id.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.client.mycommunity.activity.adapter.PressAdapter;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.api.PressApi;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.BaseListActivity;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

import java.util.List;

import retrofit.Call;

public class PressActivity extends BaseListActivity<Press, PressAdapter.PressViewHolder>
        implements ListenerInfo.OnItemClickListener<Press> {

    private static final String EXTRA_TITLE = "extra_title";
    /**
     * Created once per activity instance, and every page request goes through it.
     */
    private PressApi pressApi = HttpEngine.create(PressApi.class);
    private PressAdapter adapter;
    private String title;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, PressActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The resource is turned into a plain String first, so any text styling in it is dropped
     * before it reaches the intent.
     */
    public static void start(Context context, @StringRes int titleRes) {
        start(context, context.getText(titleRes).toString());
    }

    @Override
    public void onCreateBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateBefore(savedInstanceState);
        // getCall reads this field, so a request made before this assignment would send a null
        // title.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
    }

    @Override
    public int getDefaultPage() {
        return 1;
    }

    @Override
    protected BaseDataAdapter<Press, PressAdapter.PressViewHolder> getAdapter(RecyclerView recyclerView, ListenerInfo<Press> listenerInfo) {
        // Built once and cached. The result callbacks use the field directly, so they rely on
        // getAdapter having run before the first response arrives.
        if (adapter == null) {
            adapter = new PressAdapter(recyclerView, listenerInfo);
        }
        return adapter;
    }

    @Override
    protected ListenerInfo<Press> getListenerInfo() {
        ListenerInfo<Press> listenerInfo = new ListenerInfo<>();
        listenerInfo.setmOnItemClickListener(this);
        return listenerInfo;
    }

    @Override
    protected Call<Result<List<Press>>> getCall(@UserActionEnum int userAction, int page) {
        // userAction is not used here. Only the page number changes between calls, and the size is
        // always 20.
        return pressApi.getPresses(title, page, 20);
    }

    @Override
    public void onResultSuccess(@UserActionEnum int userAction, String code, String message, List<Press> data, RecyclerView recyclerView) {
        // A response that arrived still needs parseStateCode to accept its code. Otherwise the
        // server's message is shown and the list is left as it was. A refresh clears the list
        // before appending, while any other action appends to the end.
        if (ResultCodeUtil.parseStateCode(code)) {
            // action 1 is a refresh: drop the old items first
            if (userAction == UserActionEnum.REFRESH) {
                adapter.clear();
            }
            adapter.addData(data);
        } else {
            ToastUtil.showShort(this, message);
        }
        // Runs on both branches, and the failure callback does the same, so the pull-to-refresh
        // spinner is stopped whatever the outcome.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onResultFailure(@UserActionEnum int userAction, String code, String message, RecyclerView recyclerView) {
        ToastUtil.showShort(this, message);
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, RecyclerView recyclerView, int position, Press data) {
        // For id 42, the page opened is GlobalConfig.PRESS_URL followed by ?id=42.
        WebActivity.startWeb(this, GlobalConfig.PRESS_URL + "?id=" + data.getId());
    }

}
