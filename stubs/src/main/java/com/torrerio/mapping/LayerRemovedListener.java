// Stand-in for the torrerio GIS SDK type LayerRemovedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface LayerRemovedListener {
    void layerRemoved(LayerRemovedEvent event);
}
