// Stand-in for the torrerio GIS SDK type GeometryModifiedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface GeometryModifiedListener {
    void geometryModified(GeometryEvent event);
}
