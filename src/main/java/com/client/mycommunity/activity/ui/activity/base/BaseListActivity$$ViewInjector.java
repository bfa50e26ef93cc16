/*
 * Binds the four package-visible view fields of BaseListActivity to the views found by id in
 * source, and reset sets them back to null. Each lookup goes through findRequiredView, whose
 * description string names the field being bound. The field names written here must match the ones
 * declared in BaseListActivity.
 */
package com.client.mycommunity.activity.ui.activity.base;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class BaseListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.float_action_button, "field 'actionButton'");
    target.actionButton = (FloatingActionButton) view;
  }

  /**
   * Clears every bound field so the activity no longer holds those views.
   */
  public static void reset(BaseListActivity target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.actionButton = null;
  }
}
