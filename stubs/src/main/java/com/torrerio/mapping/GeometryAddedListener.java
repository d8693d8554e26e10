// Stand-in for the torrerio GIS SDK type GeometryAddedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface GeometryAddedListener {
    void geometryAdded(GeometryEvent event);
}
