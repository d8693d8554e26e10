// Stand-in for the torrerio GIS SDK type LayerGroupAddedEvent (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerGroupAddedEvent {
    public LayerGroupAddedEvent(Object arg0, LayerGroup arg1, LayerGroup arg2, int arg3) {
    }
}
