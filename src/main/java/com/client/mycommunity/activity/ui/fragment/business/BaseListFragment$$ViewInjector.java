/*
 * Looks up the list and pull-to-refresh views through the finder and stores them in a
 * BaseListFragment; reset nulls both fields.
 */
package com.client.mycommunity.activity.ui.fragment.business;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class BaseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseListFragment target, Object source) {
    View view;
    // The text names the field in the error the finder raises when the id is missing.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(BaseListFragment target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
