// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.route.DrivingRouteResult).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    List<DrivingRouteLine> routeLines;

    /** The routes found, or null when none was found. */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
