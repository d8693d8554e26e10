// Stand-in for the torrerio GIS SDK type MapParameterChangedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Point2D;

public interface MapParameterChangedListener {
    void angleChanged(double arg0);
    void boundsChanged(Point2D arg0);
    void scaleChanged(double arg0);
    void sizeChanged(int arg0, int arg1);
}
