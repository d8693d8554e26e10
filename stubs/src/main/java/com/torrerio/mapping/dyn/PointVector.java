// Stand-in for the torrerio GIS SDK's pixel point list of a dynamic element (the type
// DynamicElement.getPixelPoints()/getPoints() return): a Vector of points that can be replaced by index.
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;

import java.util.Vector;

public class PointVector extends Vector<Point> {
    public void setPoint(int index, Point point) {
        if (index < size()) {
            set(index, point);
        } else {
            add(point);
        }
    }
}
