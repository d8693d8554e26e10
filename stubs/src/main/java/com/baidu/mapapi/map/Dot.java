// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Dot): a dot of a radius in pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Dot extends Overlay {

    LatLng center;
    int radius;
    int color;
}
