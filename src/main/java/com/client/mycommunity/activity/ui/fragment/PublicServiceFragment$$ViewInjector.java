/*
 * Binds PublicServiceFragment's loading text and service grid from the given source. Both views
 * are required, so PublicServiceFragment calls inject only after its stub has been inflated.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class PublicServiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublicServiceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingText'");
    target.loadingText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.public_service_grid, "field 'gridView'");
    target.gridView = (android.widget.GridView) view;
  }

  public static void reset(PublicServiceFragment target) {
    target.loadingText = null;
    target.gridView = null;
  }
}
