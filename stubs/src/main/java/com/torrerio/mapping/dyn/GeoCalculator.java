// Stand-in for the torrerio GIS SDK type GeoCalculator (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;
import java.util.ArrayList;

public class GeoCalculator {
    public static boolean containsPoint(ArrayList<Point> arg0, Point arg1) { return false; }
    public static double lineDistance(ArrayList<Point> arg0, Point arg1) { return 0; }
    public static double pointDistance(Point arg0, Point arg1) { return 0; }
}
