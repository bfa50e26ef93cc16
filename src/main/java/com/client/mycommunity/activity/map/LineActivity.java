/*
 * Shows one transit route, passed in the starting intent, on a map, with the camera fitted to the
 * whole route. startActivity puts the route into the intent. onCreate reads it and then builds the
 * view and overlay. The lifecycle callbacks pass on to the map view.
 */
package com.client.mycommunity.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.map.overlayutil.TransitRouteOverlay;

public class LineActivity extends AppCompatActivity {

  private static final String EXTRA_LINE = "extra_line";

  private BaiduMap map;
  private TransitRouteLine routeLine;

  @InjectView(R.id.map_view)
  TextureMapView mapView;

  /**
   * The route travels as a Parcelable extra, so the activity receives an unparcelled copy, not the
   * caller's object.
   */
  public static void startActivity(Context context, TransitRouteLine line) {
    Intent intent = new Intent(context, LineActivity.class);
    intent.putExtra(EXTRA_LINE, line);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // init must come first, because initView draws routeLine.
    init();
    initView();
  }

  protected void init() {
    routeLine = getIntent().getParcelableExtra(EXTRA_LINE);
  }

  protected void initView() {
    setContentView(R.layout.activity_map_line);
    // Must follow setContentView, so that map_view exists to be bound.
    ButterKnife.inject(this);
    map = mapView.getMap();

    UiSettings settings = map.getUiSettings();
    settings.setZoomGesturesEnabled(true);
    mapView.showScaleControl(false);
    TransitRouteOverlay overlay = new TransitRouteOverlay(map);
    overlay.setData(routeLine);
    overlay.addToMap();
    // Runs after addToMap so the camera frames the drawn route.
    overlay.zoomToSpan();
  }

  @Override protected void onResume() {
    super.onResume();
    // The map view must receive onResume, onPause and onDestroy from its host.
    mapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }
}
