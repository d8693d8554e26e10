// Stand-in for the torrerio GIS SDK type MapParameterChangedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Point2D;

public interface MapParameterChangedListener {
    void angleChanged(double angle);
    void boundsChanged(Point2D center);
    void scaleChanged(double scale);
    void sizeChanged(int width, int height);
}
