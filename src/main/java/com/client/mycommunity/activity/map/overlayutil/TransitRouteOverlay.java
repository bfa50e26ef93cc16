/*
 * Keeps a Baidu map, the route last passed to setData, and the marker points computed by addToMap.
 * setData only stores the route, so addToMap must run afterwards to draw it. zoomToSpan reads the
 * points left by the latest addToMap call and does nothing before the first one.
 */
package com.client.mycommunity.activity.map.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.client.mycommunity.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a transit route on the map as markers: one at the start of every step and one at the
 * terminal. A null route draws nothing.
 */
public class TransitRouteOverlay {

    private BaiduMap baiduMap;
    private TransitRouteLine routeLine;
    private List<LatLng> points = new ArrayList<>();

    public TransitRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(TransitRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void addToMap() {
        // Cleared first so that after a null route, zoomToSpan sees no points and does nothing.
        points.clear();
        if (routeLine == null) {
            return;
        }
        LatLng terminal = null;
        for (TransitRouteLine.TransitStep step : routeLine.getAllStep()) {
            List<LatLng> wayPoints = step.getWayPoints();
            // A step with no way points adds no marker and does not move the terminal.
            if (wayPoints == null || wayPoints.isEmpty()) {
                continue;
            }
            points.add(wayPoints.get(0));
            // Each step's last way point overwrites terminal, so after the loop it is the end of
            // the last non-empty step; for example, steps A→B and B→C give markers A, B and C.
            terminal = wayPoints.get(wayPoints.size() - 1);
        }
        if (terminal != null) {
            points.add(terminal);
        }
        // One descriptor is shared by all markers.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_place_red_500_24dp);
        for (LatLng point : points) {
            baiduMap.addOverlay(new MarkerOptions().position(point).icon(bitmap));
        }
    }

    /**
     * Centres the map on the middle of the markers added by addToMap.
     */
    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        // -Double.MAX_VALUE is used rather than Double.MIN_VALUE, which is the smallest positive
        // double and would give wrong maxima for negative coordinates.
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        // Example: latitudes 30 and 32 give a centre latitude of 31; newLatLng moves only the
        // centre and keeps the current zoom level.
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
    }
}
