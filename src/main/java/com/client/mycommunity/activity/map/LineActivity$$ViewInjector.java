/*
 * Binds LineActivity's mapView field to the required view with id map_view, and reset sets the
 * field back to null.
 */
package com.client.mycommunity.activity.map;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureMapView;
import com.client.mycommunity.activity.R;

public class LineActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LineActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = (TextureMapView) view;
  }

  public static void reset(LineActivity target) {
    target.mapView = null;
  }
}
