// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.PolylineOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int width = 5;
    private int color = 0xFF000000;
    private List<Integer> colorsValues;
    /**
     * The Baidu SDK throws IllegalArgumentException for a null list or under two points; this stub
     * accepts both.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions width(int width) {
        if (width > 0) {
            this.width = width;
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Colours of the segments, in order. */
    public PolylineOptions colorsValues(List<Integer> colorsValues) {
        this.colorsValues = colorsValues;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline polyline = new Polyline();
        polyline.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        polyline.width = width;
        polyline.color = color;
        polyline.colorsValues = colorsValues;
        return polyline;
    }
}
