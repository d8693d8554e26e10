// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MyLocationConfiguration): how the user's position is
// shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    /**
     * Lacks the Baidu SDK's COMPASS mode.
     */
    public enum LocationMode {
        /** The position is shown; the map does not move. */
        NORMAL,
        /** The map follows the position. */
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
