// Stand-in for the torrerio GIS SDK type CoordSysTranslator (its native engine is not part of this tree).
package com.torrerio.data;

public class CoordSysTranslator {
    public static void convert(Point2Ds points, PrjCoordSys sourceCoordSys, PrjCoordSys targetCoordSys, CoordSysTransParameter parameter, CoordSysTransMethod method) {}
    public static boolean inverse(Point2Ds points, PrjCoordSys coordSys) { return false; }
}
