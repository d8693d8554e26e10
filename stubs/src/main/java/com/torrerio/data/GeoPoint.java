// Stand-in for the torrerio GIS SDK type GeoPoint: a point geometry.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class GeoPoint extends Geometry {
    public GeoPoint() {
        super("POINT", GeometryType.GEOPOINT);
    }

    public GeoPoint(double x, double y) {
        this(new Point2D(x, y));
    }

    public GeoPoint(Point2D point) {
        this();
        List<double[]> part = new ArrayList<double[]>();
        part.add(new double[] {point.getX(), point.getY()});
        parts.add(part);
    }
}
