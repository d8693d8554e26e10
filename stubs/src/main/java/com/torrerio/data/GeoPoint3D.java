// Stand-in for the torrerio GIS SDK type GeoPoint3D: a point geometry with height.
package com.torrerio.data;

public class GeoPoint3D extends Geometry {
    public GeoPoint3D() {
        super("POINT3D", GeometryType.GEOPOINT);
    }
}
