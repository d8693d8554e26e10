// Stand-in for the torrerio GIS SDK type GeoRegion3D: a polygon geometry with heights.
package com.torrerio.data;

public class GeoRegion3D extends Geometry {
    public GeoRegion3D() {
        super("REGION3D", GeometryType.GEOREGION);
    }
}
