/*
 * Turns one DrivingRouteLine into overlay options for OverlayManager.addToMap. It joins the way
 * points of all steps, in order, into one line, then adds the start and end markers. setData must
 * be called before addToMap; with no data the list is empty and nothing is drawn.
 */
package com.dorvivia.glzhyh.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a driving route: its line through the points of its steps, and its start and end markers with the
 * icons a subclass gives.
 */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        // The step points are joined end to end, so the line runs from the first step to the last
        // without gaps between steps.
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // A polyline needs at least two points; with one or none, only the markers are drawn.
        if (points.size() > 1) {
            options.add(new PolylineOptions().points(points).width(10).color(0xFF1E82D2));
        }
        if (mRouteLine.getStarting() != null && getStartMarker() != null) {
            // zIndex 10 keeps the markers above the route line.
            options.add(new MarkerOptions().position(mRouteLine.getStarting()).icon(getStartMarker()).zIndex(10));
        }
        if (mRouteLine.getTerminal() != null && getTerminalMarker() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getTerminal()).icon(getTerminalMarker()).zIndex(10));
        }
        return options;
    }

    /** The start icon; null draws no start marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end icon; null draws no end marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** Textures for the route's line; null keeps the plain line. */
    public List<BitmapDescriptor> getCustomTextureList() {
        return null;
    }
}
