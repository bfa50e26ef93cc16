// Stand-in for the Baidu map SDK (stubs/): receives the answers of RoutePlanSearch. Only the
// transit search is stood in for, so this declares only its callback.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetTransitRouteResult(TransitRouteResult result);
}
