// Stand-in for the torrerio GIS SDK type GeometryDeletingListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface GeometryDeletingListener {
    void geometryDeleting(GeometryEvent event);
}
