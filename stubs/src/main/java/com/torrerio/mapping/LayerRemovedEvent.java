// Stand-in for the torrerio GIS SDK type LayerRemovedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerRemovedEvent {
    public LayerRemovedEvent(LayerGroup source, Layer layer, String layerName, int index) {
    }
    public LayerRemovedEvent(Layers source, Layer layer, String layerName, int index) {
    }
}
