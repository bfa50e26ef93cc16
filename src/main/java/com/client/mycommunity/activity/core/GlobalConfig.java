package com.client.mycommunity.activity.core;

public class GlobalConfig {

    public static final String releaseRoot = "http://mobile-server.example/";
    public static final String debugRoot = "http://192.168.1.101/jd/jd/";

    public static final double JD_LAT = 30.185367;
    public static final double JD_LNG = 120.200523;
    public static final boolean debug = false;
    /**
     * BaseUrl and PRESS_URL are built from root, so changing root changes both. The system
     * property mycommunity.root points it at another server (the backend stand-in in tests).
     */
    public static final String root = System.getProperty("mycommunity.root", releaseRoot);
    public static final String BaseUrl = root + "Mobile/";

    public static final String PRESS_URL = BaseUrl + "/Press/detail";
}
