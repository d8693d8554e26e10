// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.RouteLine): one route of a
// route search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {

    protected int distance;
    protected LatLng starting;
    protected LatLng terminal;

    /** Where the route starts. */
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
