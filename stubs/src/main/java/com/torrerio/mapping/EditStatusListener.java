// Stand-in for the torrerio GIS SDK type EditStatusListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface EditStatusListener {
    void beforeFinishGeometryEdited(FinishEditedEvent event);
    void finishGeometryEdited(FinishEditedEvent event);
}
