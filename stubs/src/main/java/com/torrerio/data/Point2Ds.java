// Stand-in for the torrerio GIS SDK type Point2Ds: an ordered list of map coordinates.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Point2Ds {
    private final List<Point2D> points = new ArrayList<Point2D>();

    public Point2Ds() {
    }

    public Point2Ds(Point2Ds other) {
        for (Point2D point : other.points) {
            points.add(point.clone());
        }
    }

    /** Adds a copy of the point and returns its index. */
    public int add(Point2D point) {
        points.add(point.clone());
        return points.size() - 1;
    }

    public int getCount() {
        return points.size();
    }

    public Point2D getItem(int index) {
        return points.get(index);
    }
}
