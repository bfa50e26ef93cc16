// Stand-in for the Baidu map SDK (stubs/): the plain view behind MapView and TextureMapView. It
// fills its area light green and draws the markers and the location it is given as dots around
// the map's centre; it renders no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

class MapArea extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFDCEDC8);
        LatLng center = map.target;
        if (center == null && !map.markers.isEmpty()) {
            center = map.markers.get(0).position;
        }
        if (center == null && map.locationData != null) {
            center = new LatLng(map.locationData.latitude, map.locationData.longitude);
        }
        if (center == null) {
            return;
        }
        // Pixels per degree at this zoom, as for 256-pixel tiles.
        double scale = 256 * Math.pow(2, map.zoom) / 360;
        paint.setColor(Color.RED);
        for (MarkerOptions marker : map.markers) {
            if (marker.position != null) {
                drawDot(canvas, center, scale, marker.position.latitude, marker.position.longitude);
            }
        }
        if (map.myLocationEnabled && map.locationData != null) {
            paint.setColor(Color.BLUE);
            drawDot(canvas, center, scale, map.locationData.latitude, map.locationData.longitude);
        }
    }

    private void drawDot(Canvas canvas, LatLng center, double scale, double latitude, double longitude) {
        float x = (float) (getWidth() / 2f + (longitude - center.longitude) * scale);
        float y = (float) (getHeight() / 2f - (latitude - center.latitude) * scale);
        canvas.drawCircle(x, y, 12, paint);
    }
}
