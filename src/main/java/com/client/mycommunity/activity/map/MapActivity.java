/*
 * Shows a map at a fixed default zoom with a marker at one fixed point and the device's own
 * location. The map centres once on the first fix. The shared location client from
 * LocationClientManager delivers fixes to MyLocationListener, which updates the my-location layer.
 * A tap on the search view opens SearchActivity. The lifecycle callbacks pass on to the map view,
 * and onDestroy detaches from the location client.
 */
package com.client.mycommunity.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.activity.community.SearchActivity;

public class MapActivity extends AppCompatActivity {

    // 定位相关
    private LocationClient mLocClient;
    /**
     * Applied in onCreate, before any fix, so the map starts at this zoom.
     */
    private static final float DEFAULT_ZOOM = 16;
    private MyLocationListener myListener;

    private MapView mapView;
    private BaiduMap baiduMap;
    private View searchView;
    private boolean isFirstLoc = true; // 是否首次定位

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        mapView = (MapView) findViewById(R.id.map_view);
        searchView = findViewById(R.id.search_view);

        baiduMap = mapView.getMap();
        // 设置默认缩放层次
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(DEFAULT_ZOOM));

        // 定位初始化
        myListener = new MyLocationListener();
        // Sets up live location before the marker and the search tap handler.
        initCurrentLocation();
        initJdLocation();

        bindEvent();
    }

    private void bindEvent() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MapActivity.this, SearchActivity.class));
            }
        });
    }

    private void initJdLocation() {
        LatLng point = new LatLng(30.185367, 120.200523);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_place_red_500_24dp);
        // The marker uses the red place icon at the coordinates above.
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        baiduMap.addOverlay(option);
    }

    private void initCurrentLocation() {
        // Must be on for setMyLocationData to draw the location point.
        baiduMap.setMyLocationEnabled(true);

        // This client is shared, so other users of LocationClientManager see it started and
        // stopped here too.
        mLocClient = LocationClientManager.get(getApplicationContext()).getLocationClient();
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared client outlives this activity; without unregistering, it would keep calling
        // into a destroyed map. The client is stopped too, as this screen started it.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 当前定位
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            mLocClient.getLastKnownLocation();
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null)
                return;
            // The accuracy circle comes from the fix's radius, and the position from its latitude
            // and longitude.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // Only the first fix moves the camera; later fixes update the point and leave the map
            // where the user put it.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                baiduMap.animateMapStatus(u);
            }
        }

        /**
         * Empty; nothing is done with point-of-interest fixes.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with mapView.onResume in onResume.
        mapView.onPause();
    }

}
