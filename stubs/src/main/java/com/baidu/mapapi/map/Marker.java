// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Marker): an icon at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    String title;
    boolean draggable;
    float anchorX;
    float anchorY;

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
