/*
 * Binds MainActivity's six view fields from a layout source. inject looks up each id as a required
 * view through the ButterKnife finder and casts it to the field's declared type, so a missing id
 * stops injection and a view of another class fails at the cast. reset nulls all six references
 * and does not touch the views themselves.
 */
package com.client.mycommunity.activity.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.widget.ScrollableViewPager;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content_view_pager, "field 'mainContentViewPager'");
    target.mainContentViewPager = (ScrollableViewPager) view;
    view = finder.findRequiredView(source, R.id.main_bottom_tab, "field 'mainBottomTab'");
    target.mainBottomTab = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.main_navigation, "field 'mainNavigation'");
    target.mainNavigation = (NavigationView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
    // The view with id test is assigned to the field imageView; the description string carries the
    // field name for the finder's error message.
    view = finder.findRequiredView(source, R.id.test, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(MainActivity target) {
    target.mainContentViewPager = null;
    target.mainBottomTab = null;
    target.mainNavigation = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.imageView = null;
  }
}
