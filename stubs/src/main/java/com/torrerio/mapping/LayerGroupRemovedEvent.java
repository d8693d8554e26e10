// Stand-in for the torrerio GIS SDK type LayerGroupRemovedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerGroupRemovedEvent {
    public LayerGroupRemovedEvent(Object source, LayerGroup group, LayerGroup parent, int index) {
    }
}
