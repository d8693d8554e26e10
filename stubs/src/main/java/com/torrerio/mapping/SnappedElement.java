// Stand-in for the torrerio GIS SDK type SnappedElement (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Point2D;

public class SnappedElement {
    public SnappedElement(Layer layer, int geometryId, SnapMode mode, Point2D[] points) {
    }
}
