// Stand-in for the torrerio GIS SDK type Geometrist: the two spatial computations the SDK files call.
package com.torrerio.data;

import java.util.List;

public class Geometrist {
    /** Length along the line in metres, by the haversine formula on longitude/latitude degrees. */
    public static double computeGeodesicLength(GeoLine line, PrjCoordSys prjCoordSys) {
        double radius = new GeoSpheroid().getAxis();
        double length = 0;
        for (List<double[]> part : line.parts) {
            for (int i = 1; i < part.size(); i++) {
                double lat1 = Math.toRadians(part.get(i - 1)[1]);
                double lat2 = Math.toRadians(part.get(i)[1]);
                double dLat = lat2 - lat1;
                double dLon = Math.toRadians(part.get(i)[0] - part.get(i - 1)[0]);
                double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
                length += 2 * radius * Math.asin(Math.min(1, Math.sqrt(a)));
            }
        }
        return length;
    }

    /** Whether the bounds of the two geometries overlap. */
    public static boolean hasIntersection(Geometry first, Geometry second) {
        Rectangle2D a = first.getBounds();
        Rectangle2D b = second.getBounds();
        return a.getLeft() <= b.getRight() && b.getLeft() <= a.getRight() && a.getBottom() <= b.getTop() && b.getBottom() <= a.getTop();
    }
}
