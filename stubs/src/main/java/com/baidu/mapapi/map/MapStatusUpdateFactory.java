// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** Moves to this status (its unset centre keeps the current one). */
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(current -> status.target != null ? status
                : new MapStatus.Builder(status).target(current.target).build());
    }

    /** Moves the centre, keeping zoom, rotation and overlook. */
    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).target(target).build());
    }
}
