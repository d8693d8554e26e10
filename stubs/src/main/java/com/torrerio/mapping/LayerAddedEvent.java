// Stand-in for the torrerio GIS SDK type LayerAddedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerAddedEvent {
    public LayerAddedEvent(LayerGroup arg0, Layer arg1) {
    }
    public LayerAddedEvent(Layers arg0, Layer arg1) {
    }
    public LayerAddedEvent(Layers arg0, LayerGridAggregation arg1) {
    }
    public LayerAddedEvent(Layers arg0, LayerHeatmap arg1) {
    }
    public LayerAddedEvent(LayerGroup arg0, Layer arg1, int arg2) {
    }
    public LayerAddedEvent(Layers arg0, Layer arg1, int arg2) {
    }
}
