/*
 * Binds GridConstructionFragment's progress bar, tabs, toolbar and pager from the inflated layout,
 * and reset clears the same four fields. inject runs through ButterKnife.inject in onCreateView.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class GridConstructionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GridConstructionFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source. The quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.content_loading_progressbar, "field 'loadingProgressBar'");
    target.loadingProgressBar = (ContentLoadingProgressBar) view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.pager_view, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  /**
   * Nulls every bound field, so the fragment keeps no reference to views that have been discarded.
   */
  public static void reset(GridConstructionFragment target) {
    target.loadingProgressBar = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.viewPager = null;
  }
}
