// Stand-in for the torrerio GIS SDK type LayerRemovedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerRemovedEvent {
    public LayerRemovedEvent(LayerGroup arg0, Layer arg1, String arg2, int arg3) {
    }
    public LayerRemovedEvent(Layers arg0, Layer arg1, String arg2, int arg3) {
    }
}
