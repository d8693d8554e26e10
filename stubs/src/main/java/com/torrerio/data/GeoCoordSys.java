// Stand-in for the torrerio GIS SDK type GeoCoordSys: the WGS84 geographic system.
package com.torrerio.data;

public class GeoCoordSys {
    public GeoDatum getGeoDatum() {
        return new GeoDatum();
    }
}
