// Stand-in for the torrerio GIS SDK type MeasureListener (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Point;

public interface MeasureListener {
    void angleMeasured(double angle, Point point);
    void areaMeasured(double area, Point point);
    void lengthMeasured(double length, Point point);
}
