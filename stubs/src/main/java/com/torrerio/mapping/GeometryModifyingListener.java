// Stand-in for the torrerio GIS SDK type GeometryModifyingListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface GeometryModifyingListener {
    void geometryModifying(GeometryEvent event);
}
