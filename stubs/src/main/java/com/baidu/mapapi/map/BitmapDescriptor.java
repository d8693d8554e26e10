// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): a marker icon, by drawable resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Empty here; the Baidu SDK frees the icon's bitmap.
     */
    public void recycle() {
    }
}
