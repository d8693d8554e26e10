// Stand-in for the torrerio GIS SDK type LayersStateListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface LayersStateListener {
    void layerAdded(Layer layer);
    void layerRemoved(Layer layer);
}
