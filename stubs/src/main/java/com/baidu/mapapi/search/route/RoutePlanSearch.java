// Stand-in for the Baidu map SDK (stubs/): there is no route service. transitSearch answers, on the
// main looper, with two routes computed between the two positions: walk to a stop near the start,
// ride a bus (on the second route, two buses with a change halfway), walk from a stop near the end.
// Line numbers and stop counts follow from the distance.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class RoutePlanSearch {
    private static final int METERS_PER_STOP = 800;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        int line = 1 + meters(from, to) / 100 % 300;
        final TransitRouteResult result = new TransitRouteResult();
        result.getRouteLines().add(route(from, to, line + "路"));
        result.getRouteLines().add(route(from, to, (line + 300) + "路", (line + 600) + "路"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static TransitRouteLine route(LatLng from, LatLng to, String... lines) {
        TransitRouteLine route = new TransitRouteLine();
        LatLng board = between(from, to, 0.05);
        LatLng alight = between(from, to, 0.95);
        route.addStep("步行约" + meters(from, board) + "米，到达" + lines[0] + "上车站", null, from, board);
        for (int i = 0; i < lines.length; i++) {
            LatLng start = between(board, alight, (double) i / lines.length);
            LatLng end = between(board, alight, (double) (i + 1) / lines.length);
            int stops = Math.max(1, Math.round(meters(start, end) / (float) METERS_PER_STOP));
            String next = i + 1 < lines.length ? "，换乘" + lines[i + 1] : "，下车";
            route.addStep("乘坐" + lines[i] + "，经过" + stops + "站" + next, lines[i], start, end);
        }
        route.addStep("步行约" + meters(alight, to) + "米，到达终点", null, alight, to);
        return route;
    }

    private static LatLng between(LatLng from, LatLng to, double fraction) {
        return new LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
                from.longitude + (to.longitude - from.longitude) * fraction);
    }

    /** Distance in whole meters, on a flat map around the two points. */
    private static int meters(LatLng from, LatLng to) {
        double north = (to.latitude - from.latitude) * 111320;
        double east = (to.longitude - from.longitude) * 111320 * Math.cos(Math.toRadians(from.latitude));
        return (int) Math.round(Math.sqrt(north * north + east * east));
    }
}
