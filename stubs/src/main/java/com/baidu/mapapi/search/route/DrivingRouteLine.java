// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.route.DrivingRouteLine): a driving route of one
// straight step from its start to its end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrivingRouteLine extends RouteLine {

    private final List<DrivingStep> steps;

    DrivingRouteLine(LatLng from, LatLng to) {
        starting = from;
        terminal = to;
        distance = (int) Math.round(DistanceUtil.getDistance(from, to));
        steps = Collections.singletonList(new DrivingStep(Arrays.asList(from, to)));
    }

    /** The steps of the route, in driving order. */
    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {

        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        /** The points the step's line goes through. */
        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
