// Stand-in for the torrerio GIS SDK type GeoRegion: a polygon geometry of one or more rings.
package com.torrerio.data;

import java.util.List;

public class GeoRegion extends Geometry {
    public GeoRegion() {
        super("REGION", GeometryType.GEOREGION);
    }

    public GeoRegion(Point2Ds points) {
        this();
        addPoints(points);
    }

    /** The rings as a line, each closed back to its first point. */
    public GeoLine convertToLine() {
        GeoLine line = new GeoLine();
        for (List<double[]> ring : parts) {
            Point2Ds points = new Point2Ds();
            for (double[] p : ring) {
                points.add(new Point2D(p[0], p[1]));
            }
            if (!ring.isEmpty()) {
                points.add(new Point2D(ring.get(0)[0], ring.get(0)[1]));
            }
            line.addPart(points);
        }
        return line;
    }
}
