/*
 * Shows the signed-in user's circle posts as a paged, pull-to-refresh list, 15 posts per page, and
 * keeps the list in step with local broadcasts. getParameter builds each page request, getDataCall
 * turns it into an API call with the user's phone and token, and onResultSuccess replaces or
 * appends rows. A receiver, registered per view, reads the "type", "offset" and "id" extras. It
 * either reloads the list or finds the post's row, changes it and posts a message that the handler
 * turns into an adapter notification. The adapter field is shared by the receiver, the handler and
 * the result callbacks.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.CircleAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.api.CircleApi;
import com.client.mycommunity.activity.core.model.bean.Circle;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.UserActionParameter;
import com.client.mycommunity.activity.ui.fragment.base.VMToolbarListFragment;
import com.client.mycommunity.activity.ui.fragment.partymember.UserActionParameterImpl;
import com.client.mycommunity.activity.view.DividerItemDecoration;

import java.util.List;

import retrofit.Call;

public class CircleListFragment extends
        VMToolbarListFragment<List<Circle>> {

    /**
     * These values are the "type" extra of an ACTION_UPDATE intent, and the delete and change
     * values are also used as the handler's message codes.
     */
    public static final int EXTRA_TYPE_INSERT = 0; //新的动态
    public static final int EXTRA_TYPE_DELETE = 1; //删除动态
    public static final int EXTRA_TYPE_CHANED = 2; //变动状态

    /*广播Action*/
    public static final String ACTION_UPDATE = "action_circle_update";
    /**
     * getParameter passes this as the page size for both refresh and load-more requests.
     */
    private final int LOAD_LIMIT = 15; //每次加载的条数
    private CircleBroadcast broadcast; //广播
    private LocalBroadcastManager broadcastManager; //广播管理类来接收广播
    private CircleAdapter adapter; //适配器
    private CircleApi api; //接口服务类

    /**
     * This Handler has no Looper argument, so it binds to the thread that constructs the fragment,
     * the main thread. The receiver's adapter notifications run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message with any other code is ignored.
            switch (msg.what) {
                // A delete removes the row at arg1 and redraws the whole list.
                case EXTRA_TYPE_DELETE:
                    adapter.removeData(msg.arg1);
                    adapter.notifyDataSetChanged();
                    break;
                // The receiver has already changed the item's comment count, so only that one row
                // is redrawn.
                case EXTRA_TYPE_CHANED:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and kept across view recreation; getDataCall uses it
        // for every page.
        api = HttpEngine.create(CircleApi.class); //创建Api接口服务
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // The receiver is created once but registered only while a view exists; see onViewCreated
        // and onDestroyView.
        broadcast = new CircleBroadcast();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for each view, and the receiver and handler read the field, so
        // they always act on the current list.
        setAdapter(adapter = new CircleAdapter(getRecyclerView())); //创建适配器
        getToolbar().setVisibility(View.GONE);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.color.gray_edittext, 2));
        // Paired with the unregister in onDestroyView, so broadcasts reach the adapter only while
        // the list view exists.
        broadcastManager.registerReceiver(broadcast, new IntentFilter(ACTION_UPDATE)); //监听广播
        getRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public Call<Result<List<Circle>>> getDataCall(UserActionParameter parameter) {
        User user = AccountManager.get().getUser();
        // Page number and page size come from the parameter built by getParameter.
        return api.getCircles(user.getPhone(), user.getToken(), parameter.getPage(), parameter.getPageSize());
    }

    @Override
    public UserActionParameter getParameter(int page, @UserActionEnum int action) {
        return new UserActionParameterImpl(action, page, LOAD_LIMIT);
    }

    @Override
    public void onResultSuccess(UserActionParameter parameter, List<Circle> data) {
        // A refresh drops all loaded rows before adding the first page and stops the spinner; any
        // other action appends the page to the end.
        if (parameter.getUserAction() == UserActionEnum.REFRESH) {
            adapter.clear();
            adapter.addData(data);
            getRefreshLayout().setRefreshing(false);
        } else {
            adapter.addData(data);
        }
    }

    @Override
    public void onErrorView(CharSequence charSequence) {
        // The spinner is stopped whatever the request was, so a failed refresh does not keep
        // spinning.
        super.onErrorView(charSequence);
        getRefreshLayout().setRefreshing(false);
        Toast.makeText(getContext(), charSequence, Toast.LENGTH_SHORT).show();
    }

    class CircleBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Broadcast handling runs on the main thread, where the pages are added to the list, so
            // the list is never read or changed by two threads at once. Adapter notifications go
            // through the handler at the front of its queue, so no page arrives between the
            // lookup of a row and its change.
            Runnable update = new Runnable() {
                @Override
                public void run() {
                    if (intent.getAction().equals(ACTION_UPDATE)) { //广播Action只能是这个
                        // A missing "type" reads as 0, which is EXTRA_TYPE_INSERT, so such an
                        // intent reloads the whole list.
                        int updateType = intent.getIntExtra("type",0);
                        // A missing "offset" reads as 0, which leaves the count unchanged but
                        // still redraws the row.
                        int offset = intent.getIntExtra("offset",0);
                        String id = intent.getStringExtra("id");

                        switch (updateType) { //匹配不同的更新类型
                            case EXTRA_TYPE_INSERT :
                                // A new post is not inserted locally; the list is fetched again
                                // through onRefresh.
                                onRefresh();
                                break;
                            case EXTRA_TYPE_DELETE :
                                // The row is looked up by the post's id, so the position matches
                                // what is loaded now.
                                int position = adapter.getPositionById(id);
                                // A post that is not among the loaded pages has no row to change.
                                if (position < 0) {
                                    break;
                                }
                                Message msg = handler.obtainMessage();
                                msg.what = EXTRA_TYPE_DELETE;
                                msg.arg1 = position;
                                handler.sendMessageAtFrontOfQueue(msg);
                                break;
                            case EXTRA_TYPE_CHANED :
                            // Any type value other than insert or delete is handled as a change of
                            // the comment count.
                            default :
                                position = adapter.getPositionById(id);
                                if (position < 0) {
                                    break;
                                }
                                Circle circle = adapter.getItem(position);
                                // The count is changed in the adapter's item before the redraw is
                                // queued. For example, a count of 4 with offset -1 becomes 3.
                                circle.setComment_nums(circle.getComment_nums()+offset);

                                msg = handler.obtainMessage();
                                msg.what = EXTRA_TYPE_CHANED;
                                msg.arg1 = position;
                                handler.sendMessageAtFrontOfQueue(msg);
                                break;
                        }
                    }
                }
            };
            update.run();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so each view registers the receiver once and
        // unregisters it once.
        broadcastManager.unregisterReceiver(broadcast); //解注册广播
    }

}
