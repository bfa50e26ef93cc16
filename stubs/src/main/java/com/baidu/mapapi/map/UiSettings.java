// Stand-in for the Baidu map SDK (stubs/): keeps the gesture setting; the stand-in map has no
// gestures.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean zoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
