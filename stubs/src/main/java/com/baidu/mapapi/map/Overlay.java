// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something drawn on the map, kept by the BaiduMap
// that added it until remove() or BaiduMap.clear().
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
