// Stand-in for the torrerio GIS SDK type CoordSysTransMethod (its native engine is not part of this tree).
package com.torrerio.data;

public class CoordSysTransMethod extends Enum {
    public static final CoordSysTransMethod MTH_GEOCENTRIC_TRANSLATION = new CoordSysTransMethod(0, 0);
    private CoordSysTransMethod(int value, int index) {
        super(value, index);
    }
}
