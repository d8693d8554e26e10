// Stand-in for the torrerio GIS SDK type GeoLine: a line geometry of one or more parts.
package com.torrerio.data;

public class GeoLine extends Geometry {
    public GeoLine() {
        super("LINE", GeometryType.GEOLINE);
    }

    public GeoLine(Point2Ds points) {
        this();
        addPart(points);
    }

    public int addPart(Point2Ds points) {
        addPoints(points);
        return parts.size() - 1;
    }
}
