// Stand-in for the torrerio GIS SDK type LayerHeatmap (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerHeatmap extends Layer {
    public LayerHeatmap(long arg0, long arg1, Layers arg2, Map arg3) {
    }
    public void onAdded() {}
}
