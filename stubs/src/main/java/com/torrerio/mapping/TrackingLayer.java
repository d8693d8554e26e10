// Stand-in for the torrerio GIS SDK type TrackingLayer (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;

public class TrackingLayer {
    public int add(GeoCircle geometry, String tag) { return 0; }
    public int add(GeoPoint geometry, String tag) { return 0; }
    public int add(GeoText geometry, String tag) { return 0; }
    public int add(Geometry geometry, String tag) { return 0; }
    public void clear() {}
    public static TrackingLayer createInstance(long handle, Map map) { return null; }
    public int getCount() { return 0; }
}
