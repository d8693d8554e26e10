// Stand-in for the torrerio GIS SDK type LayerGroupAddedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerGroupAddedEvent {
    public LayerGroupAddedEvent(Object source, LayerGroup group, LayerGroup parent, int index) {
    }
}
