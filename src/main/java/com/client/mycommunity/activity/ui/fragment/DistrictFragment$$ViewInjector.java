/*
 * Binds the loading text, tab strip, view pager, search field and floating action button of the
 * district screen into the fragment's fields. reset nulls all five, so the fragment keeps none of
 * the views.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class DistrictFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.fragment.DistrictFragment target, Object source) {
    View view;
    // Every lookup is required, so injecting against a view hierarchy that lacks any of these five
    // ids throws instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingText'");
    target.loadingText = (TextView) view;
    view = finder.findRequiredView(source, R.id.district_tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.district_view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.district_search, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.float_action_button, "field 'floatView'");
    target.floatView = (FloatingActionButton) view;
  }
  public static void reset(com.client.mycommunity.activity.ui.fragment.DistrictFragment target) {
    target.loadingText = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.editText = null;
    target.floatView = null;
  }
}
