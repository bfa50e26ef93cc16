/*
 * Assigns PartyBuildingActivity's drawer layout and navigation view from required ids through the
 * ButterKnife finder, which stops injection if either is missing. reset nulls both references so
 * they no longer point at the views.
 */
package com.client.mycommunity.activity.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class PartyBuildingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PartyBuildingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_party_building_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.activity_party_building_navigation_view, "field 'navigationView'");
    target.navigationView = (NavigationView) view;
  }

  public static void reset(PartyBuildingActivity target) {
    target.drawerLayout = null;
    target.navigationView = null;
  }
}
