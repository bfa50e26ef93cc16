// Stand-in for the Baidu map SDK (stubs/): base type of what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
