// Stand-in for the torrerio GIS SDK type LayerGroupAddedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface LayerGroupAddedListener {
    void layerGroupAdded(LayerGroupAddedEvent event);
}
