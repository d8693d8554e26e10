// Stand-in for the torrerio GIS SDK type LayerAddedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerAddedEvent {
    public LayerAddedEvent(LayerGroup source, Layer layer) {
    }
    public LayerAddedEvent(Layers source, Layer layer) {
    }
    public LayerAddedEvent(Layers source, LayerGridAggregation layer) {
    }
    public LayerAddedEvent(Layers source, LayerHeatmap layer) {
    }
    public LayerAddedEvent(LayerGroup source, Layer layer, int index) {
    }
    public LayerAddedEvent(Layers source, Layer layer, int index) {
    }
}
