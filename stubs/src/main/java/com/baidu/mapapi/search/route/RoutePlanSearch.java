// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.route.RoutePlanSearch), a cloud route service that is not
// rebuilt: a search whose two nodes carry a location answers its listener, on the main thread, with one route line
// straight from the start to the end; a node given by city and place name is not found (error RESULT_NOT_FOUND, no
// route lines), there being no geocoding here.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Starts a driving route search; returns false when no listener is set or a node is missing. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final OnGetRoutePlanResultListener target = listener;
        if (target == null || option == null || option.mFrom == null || option.mTo == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.mFrom.getLocation() == null || option.mTo.getLocation() == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.routeLines = Collections.singletonList(new DrivingRouteLine(option.mFrom.getLocation(), option.mTo.getLocation()));
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onGetDrivingRouteResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
