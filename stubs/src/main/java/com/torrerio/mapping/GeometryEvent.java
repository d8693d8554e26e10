// Stand-in for the torrerio GIS SDK type GeometryEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class GeometryEvent {
    public boolean getCancel() { return false; }
    public GeometryEvent(MapControl1 control, int geometryId, boolean cancel, Layer layer) {
    }
    public GeometryEvent(MapControl2 control, int geometryId, boolean cancel, Layer layer) {
    }
}
