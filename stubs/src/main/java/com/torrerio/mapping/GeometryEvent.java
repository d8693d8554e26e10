// Stand-in for the torrerio GIS SDK type GeometryEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class GeometryEvent {
    public boolean getCancel() { return false; }
    public GeometryEvent(MapControl1 arg0, int arg1, boolean arg2, Layer arg3) {
    }
    public GeometryEvent(MapControl2 arg0, int arg1, boolean arg2, Layer arg3) {
    }
}
