// Stand-in for the torrerio GIS SDK type LayerHeatmapNative (JNI declaration of its native engine, which is
// not part of this tree): whether a layer handle was added as a heat map.
package com.torrerio.mapping;

import com.torrerio.data.NativeHandles;

public class LayerHeatmapNative {
    public static boolean jni_IsLayerHeatmap(long handle) {
        return NativeHandles.getBoolean(handle, "IsHeatmap", false);
    }
}
