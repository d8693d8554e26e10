// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.RouteLine): one route of a
// route search.
package com.baidu.mapapi.search.core;

public class RouteLine {

    private int distance;

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
