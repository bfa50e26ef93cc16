/*
 * Builds a pull-to-refresh list of District rows that also loads more when scrolled to the end.
 * createView inflates and binds the list, wraps districtAdapter in a HeaderAdapter and starts a
 * first refresh. A refresh waits a second on a worker thread and then, on the main thread,
 * replaces the shared districts list. A load-more shows a footer, waits two seconds, appends
 * twenty rows and removes the footer. The list is only changed on the main thread.
 */
package com.client.mycommunity.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.recyclerview.HeaderAdapter;
import com.client.mycommunity.activity.adapter.base.recyclerview.LoadableScrollListener;
import com.client.mycommunity.activity.core.model.bean.District;
import com.client.mycommunity.activity.core.model.bean.Type;

import java.util.ArrayList;
import java.util.List;

public class DistrictType extends Type implements SwipeRefreshLayout.OnRefreshListener {
    private View v;
    private Context context;
    @InjectView(R.id.recycle_view)
    RecyclerView recycleView;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Backing list shared by reference with districtAdapter; every change is followed by
     * notifyDataSetChanged on the wrapping adapter.
     */
    List<District> districts = new ArrayList<>();
    DistrictAdapter districtAdapter = new DistrictAdapter(districts);
    /**
     * Lets a footer view be added and removed after the rows; this is the adapter set on the
     * RecyclerView.
     */
    private HeaderAdapter<?> headerAdapter = new HeaderAdapter<>(districtAdapter);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        context = container.getContext();
        // v is a separate footer view from control_load; it is not returned, and is only attached
        // to the list while a load-more runs.
        v = inflater.inflate(R.layout.control_load, container, false);
        View itemView = inflater.inflate(R.layout.refresh_recycle_list, container, false);
        // Must run before the views below are touched, since it assigns recycleView and
        // swipeLayout from itemView.
        ButterKnife.inject(this,itemView);
        recycleView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        recycleView.setAdapter(headerAdapter);
        recycleView.addOnScrollListener(onScrollListener);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue_500,
                R.color.orange_500,
                R.color.green_500,
                R.color.amber_500);
        // Posted so the spinner is shown and the first refresh starts only after itemView is
        // attached and laid out.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
        return itemView;
    }

    @Override
    public void onRefresh() {
        // Created on the thread calling onRefresh, the main thread here, so the posted update runs
        // there and may touch views and the adapter.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only prints the trace; the update below is still posted.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes a refresh replace the list rather than append;
                        // seven entries referencing one District object are added.
                        districts.clear();
                        List<String> tag = new ArrayList<String>();
                        tag.add("水果");
                        tag.add("电器");
                        District district1 = new District("全场1折", "", "", tag);
                        districts.add(district1);
                        districts.add(district1);
                        districts.add(district1);
                        districts.add(district1);
                        districts.add(district1);
                        districts.add(district1);
                        districts.add(district1);
                        DistrictType.this.swipeLayout.setRefreshing(false);
                        recycleView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    LoadableScrollListener onScrollListener = new LoadableScrollListener() {
        @Override
        public void onLoad() {
            headerAdapter.setFootView(v);
            headerAdapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            List<String> tag = new ArrayList<String>();
                            tag.add("手机");
                            tag.add("话费");
                            // All twenty rows share one tag list instance.
                            for (int i = 0; i < 20; i++) {
                                District district = new District("全场2折", "", "", tag);
                                districts.add(district);
                            }
                            headerAdapter.removeFootView(v);
                            headerAdapter.notifyDataSetChanged();
                            setLoad(false);
                        }
                    });
                }
            }).start();
            // Runs right away, before the background load completes.
            System.out.println("ok");
        }
    };
}
