// Stand-in for the torrerio GIS SDK type LayerGroupRemovedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface LayerGroupRemovedListener {
    void layerGroupRemoved(LayerGroupRemovedEvent event);
}
