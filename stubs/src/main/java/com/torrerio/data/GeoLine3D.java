// Stand-in for the torrerio GIS SDK type GeoLine3D: a line geometry with heights.
package com.torrerio.data;

public class GeoLine3D extends Geometry {
    public GeoLine3D() {
        super("LINE3D", GeometryType.GEOLINE);
    }
}
