// Stand-in for the Baidu location SDK (stubs/): there is no location device. start() reports,
// once and on the main looper, the position given by the system properties
// "mycommunity.location.lat" and "mycommunity.location.lng" (by default the community's
// coordinates) to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final double DEFAULT_LAT = 30.185367;
    private static final double DEFAULT_LNG = 120.200523;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private BDLocation lastLocation;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            lastLocation = new BDLocation(readDegrees("mycommunity.location.lat", DEFAULT_LAT),
                    readDegrees("mycommunity.location.lng", DEFAULT_LNG), 0);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(lastLocation);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private static double readDegrees(String property, double defaultValue) {
        try {
            return Double.parseDouble(System.getProperty(property));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
