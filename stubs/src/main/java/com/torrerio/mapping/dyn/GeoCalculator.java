// Stand-in for the torrerio GIS SDK type GeoCalculator (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;
import java.util.ArrayList;

public class GeoCalculator {
    public static boolean containsPoint(ArrayList<Point> points, Point point) { return false; }
    public static double lineDistance(ArrayList<Point> points, Point point) { return 0; }
    public static double pointDistance(Point from, Point to) { return 0; }
}
