// Stand-in for the torrerio GIS SDK type GeometryDeletedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface GeometryDeletedListener {
    void geometryDeleted(GeometryEvent event);
}
