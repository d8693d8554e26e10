// Stand-in for the torrerio GIS SDK type GeometryIsSelectedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface GeometryIsSelectedListener {
    void geometryIsSelected(boolean selected);
}
