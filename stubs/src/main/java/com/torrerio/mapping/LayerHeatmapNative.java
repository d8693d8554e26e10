// Stand-in for the torrerio GIS SDK type LayerHeatmapNative (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerHeatmapNative {
    public static boolean jni_IsLayerHeatmap(long arg0) { return false; }
}
