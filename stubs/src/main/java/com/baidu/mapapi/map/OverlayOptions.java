// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions): the settings BaiduMap.addOverlay turns
// into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
