// Stand-in for the torrerio GIS SDK type FinishEditedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class FinishEditedEvent {
    public FinishEditedEvent(MapControl1 control, Layer layer, int[] geometryIds, int eventType) {
    }
    public FinishEditedEvent(MapControl2 control, Layer layer, int[] geometryIds, int eventType) {
    }
}
