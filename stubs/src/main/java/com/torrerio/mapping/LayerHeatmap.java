// Stand-in for the torrerio GIS SDK type LayerHeatmap: a heat-map layer (drawn by the native engine,
// which is not part of this tree).
package com.torrerio.mapping;

public class LayerHeatmap extends Layer {
    public LayerHeatmap(long handle, long datasetHandle, Layers layers, Map map) {
        super(handle, datasetHandle, layers, map);
    }
}
