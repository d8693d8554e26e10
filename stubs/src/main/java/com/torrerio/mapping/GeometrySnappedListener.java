// Stand-in for the torrerio GIS SDK type GeometrySnappedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Point2D;

public interface GeometrySnappedListener {
    void geometrySnapped(Point2D point);
}
