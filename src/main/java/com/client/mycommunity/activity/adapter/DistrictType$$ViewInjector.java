/*
 * Binds the two views of a DistrictType to its fields: inject looks up the recycler and swipe
 * layout by id in the given source and casts them, and reset drops both references so the target
 * no longer holds the views.
 */
package com.client.mycommunity.activity.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

// Generated code from Butter Knife. Do not modify!
public class DistrictType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.adapter.DistrictType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(com.client.mycommunity.activity.adapter.DistrictType target) {
    target.recycleView = null;
    target.swipeLayout = null;
  }
}
