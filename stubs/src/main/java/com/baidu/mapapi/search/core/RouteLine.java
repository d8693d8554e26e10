// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.RouteLine): one route of a
// route search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {

    private int distance;
    private LatLng starting;
    private LatLng terminal;

    /** Where the route starts; the stand-in search finds no route, so none is set. */
    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
