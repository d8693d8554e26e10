// Stand-in for the torrerio GIS SDK type LayerAddedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface LayerAddedListener {
    void layerAdded(LayerAddedEvent event);
}
