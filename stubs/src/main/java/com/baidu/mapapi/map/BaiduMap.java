// Stand-in for the Baidu map SDK (stubs/): keeps the map status, markers and location data it is
// given and has its view redrawn; it renders no map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    float zoom = 12;
    LatLng target;
    final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    boolean myLocationEnabled;
    MyLocationData locationData;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            target = update.target;
        }
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
        }
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
