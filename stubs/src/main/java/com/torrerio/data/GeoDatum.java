// Stand-in for the torrerio GIS SDK type GeoDatum: the WGS84 datum.
package com.torrerio.data;

public class GeoDatum {
    public GeoSpheroid getGeoSpheroid() {
        return new GeoSpheroid();
    }
}
