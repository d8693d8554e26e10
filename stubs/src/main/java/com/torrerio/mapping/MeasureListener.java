// Stand-in for the torrerio GIS SDK type MeasureListener (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Point;

public interface MeasureListener {
    void angleMeasured(double arg0, Point arg1);
    void areaMeasured(double arg0, Point arg1);
    void lengthMeasured(double arg0, Point arg1);
}
