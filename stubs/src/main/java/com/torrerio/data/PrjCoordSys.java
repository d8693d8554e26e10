// Stand-in for the torrerio GIS SDK type PrjCoordSys: a projection, known here by its type only.
package com.torrerio.data;

public class PrjCoordSys extends InternalHandleDisposable {
    private PrjCoordSysType type = PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE;

    public PrjCoordSys() {
        ensureHandle();
    }

    public PrjCoordSys(PrjCoordSysType type) {
        this();
        if (type != null) {
            this.type = type;
        }
    }

    public PrjCoordSysType getType() {
        return type;
    }

    public void setType(PrjCoordSysType type) {
        this.type = type;
    }

    /** The WGS84 geographic system (the only one this stand-in knows). */
    public GeoCoordSys getGeoCoordSys() {
        return new GeoCoordSys();
    }
}
