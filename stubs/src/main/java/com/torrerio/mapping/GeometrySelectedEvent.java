// Stand-in for the torrerio GIS SDK type GeometrySelectedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class GeometrySelectedEvent {
    public int getGeometryID() { return 0; }
    public Layer getLayer() { return null; }
    public GeometrySelectedEvent(MapControl1 control, Layer layer, int geometryId) {
    }
    public GeometrySelectedEvent(MapControl2 control, Layer layer, int geometryId) {
    }
}
