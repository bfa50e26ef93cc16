/*
 * Renders one transit route option as a title built from the vehicles it rides and a body listing
 * each step's instructions, and starts LineActivity on tap. bindViewFromData runs both builders
 * over the same step list; onItemClick, called from the base holder's click handler before any
 * ItemViewListener, walks the steps and then starts LineActivity with the whole route line.
 */
package com.client.mycommunity.activity.map.adapter.search;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.map.LineActivity;
import com.client.mycommunity.activity.map.adapter.AdapterItem;
import com.client.mycommunity.activity.map.adapter.AdapterViewHolder;
import com.client.mycommunity.activity.map.adapter.BaseAdapter;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class TransitRouteLineViewHolder extends AdapterViewHolder {

    @InjectView(R.id.title_view)
    TextView titleView;
    @InjectView(R.id.content_view)
    TextView contentView;

    public TransitRouteLineViewHolder(BaseAdapter baseAdapter, ViewGroup parent) {
        super(baseAdapter, parent, R.layout.item_transit);

        ButterKnife.inject(TransitRouteLineViewHolder.this, itemView);
    }

    @Override
    public void bindViewFromData(AdapterItem adapterItem) {
        // Items of any other class are ignored, leaving the views as last bound.
        if (adapterItem instanceof TransitRouteLineItem) {
            TransitRouteLineItem transitRouteLineItem = (TransitRouteLineItem) adapterItem;

            bindTitle(transitRouteLineItem);
            bindContent(transitRouteLineItem);
        }
    }

    /**
     * Joins the titles of steps that carry vehicle info with "->", skipping the rest; e.g. steps
     * whose vehicles are titled A and B, with a vehicle-less step between, give "A->B".
     */
    protected void bindTitle(TransitRouteLineItem transitRouteLineItem) {
        StringBuilder sb = new StringBuilder();
        List<TransitRouteLine.TransitStep> stepList = transitRouteLineItem.getTransitRouteLine().getAllStep();
        for (int i = 0; i < stepList.size(); i++) {
            TransitRouteLine.TransitStep step = stepList.get(i);

            VehicleInfo vehicleInfo = step.getVehicleInfo();
            if (vehicleInfo != null) {
                // A separator goes in only once something has been appended, so no leading arrow
                // appears.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append("->");
                }
                sb.append(vehicleInfo.getTitle());
            }
        }
        titleView.setText(sb.toString());
    }

    /**
     * One step's instructions per line, with the newline left off after the last; three steps give
     * "s1\ns2\ns3".
     */
    protected void bindContent(TransitRouteLineItem transitRouteLineItem) {
        StringBuilder sb = new StringBuilder();
        List<TransitRouteLine.TransitStep> stepList = transitRouteLineItem.getTransitRouteLine().getAllStep();
        for (int i = 0; i < stepList.size(); i++) {
            TransitRouteLine.TransitStep step = stepList.get(i);
            sb.append(step.getInstructions());
            if (i != stepList.size() -1) {
                sb.append("\n");
            }
        }
        contentView.setText(sb.toString());
    }

    @Override
    protected void onItemClick(int position, AdapterItem adapterItem) {
        if (!(adapterItem instanceof TransitRouteLineItem)) {
            return;
        }

        final TransitRouteLineItem transitRouteLineItem = (TransitRouteLineItem) adapterItem;

        // Observable.from emits the steps in order and then completes; the completion action is
        // where LineActivity is started, after each step's way points have been printed.
        Observable.from(transitRouteLineItem.getTransitRouteLine().getAllStep())
                .subscribe(new Action1<TransitRouteLine.TransitStep>() {
                    @Override
                    public void call(TransitRouteLine.TransitStep transitStep) {
                        List<LatLng> latLngs = transitStep.getWayPoints();
                        System.out.println(latLngs);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // getContext is the item view's context, captured when the holder was
                        // built.
                        LineActivity.startActivity(getContext(), transitRouteLineItem.getTransitRouteLine());
                    }
                });
    }
}
