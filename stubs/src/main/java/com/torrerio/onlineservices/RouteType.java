// Stand-in for the torrerio GIS SDK type RouteType (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import com.torrerio.data.Enum;

public class RouteType extends com.torrerio.data.Enum {
    public static final RouteType MIN_LENGTH = new RouteType(0, 0);
    public static final RouteType NO_HIGHWAY = new RouteType(1, 1);
    public static final RouteType RE_COMMEND = new RouteType(2, 2);
    private RouteType(int value, int index) {
        super(value, index);
    }
}
