// Stand-in for the torrerio GIS SDK type GeoSpheroid: the WGS84 spheroid.
package com.torrerio.data;

public class GeoSpheroid {
    /** Semi-major axis in metres. */
    public double getAxis() {
        return 6378137.0;
    }
}
