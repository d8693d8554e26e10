// Stand-in for the torrerio GIS SDK type CoordSysTranslator (its native engine is not part of this tree).
package com.torrerio.data;

public class CoordSysTranslator {
    public static void convert(Point2Ds arg0, PrjCoordSys arg1, PrjCoordSys arg2, CoordSysTransParameter arg3, CoordSysTransMethod arg4) {}
    public static boolean inverse(Point2Ds arg0, PrjCoordSys arg1) { return false; }
}
