/*
 * Binds the views of PensionGroupFragment: inject looks up the pager, tab layout and toolbar by id
 * and stores them in the fragment's fields, and reset sets those fields back to null.
 */
package com.client.mycommunity.activity.ui.fragment.pension;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

// Generated code from Butter Knife. Do not modify!
public class PensionGroupFragment$$ViewInjector {
  /**
   * Each findRequiredView fails when its id is missing from the source; the quoted text names the
   * field for that error message.
   */
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.fragment.pension.PensionGroupFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_view, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Drops the fragment's three view references so the views can be released.
   */
  public static void reset(com.client.mycommunity.activity.ui.fragment.pension.PensionGroupFragment target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
