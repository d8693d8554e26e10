// Stand-in for the torrerio GIS SDK type PrjCoordSysType (its native engine is not part of this tree).
package com.torrerio.data;

public class PrjCoordSysType extends Enum {
    public static final PrjCoordSysType PCS_EARTH_LONGITUDE_LATITUDE = new PrjCoordSysType(0, 0);
    public static final PrjCoordSysType PCS_NON_EARTH = new PrjCoordSysType(1, 1);
    private PrjCoordSysType(int value, int index) {
        super(value, index);
    }
}
