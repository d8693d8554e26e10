// Stand-in for the torrerio GIS SDK type CoordinateType (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import com.torrerio.data.Enum;

public class CoordinateType extends com.torrerio.data.Enum {
    public static final CoordinateType NAVINFO_AMAP_LONGITUDE_LATITUDE = new CoordinateType(0, 0);
    private CoordinateType(int value, int index) {
        super(value, index);
    }
}
