// Stand-in for the torrerio GIS SDK type FinishEditedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class FinishEditedEvent {
    public FinishEditedEvent(MapControl1 arg0, Layer arg1, int[] arg2, int arg3) {
    }
    public FinishEditedEvent(MapControl2 arg0, Layer arg1, int[] arg2, int arg3) {
    }
}
