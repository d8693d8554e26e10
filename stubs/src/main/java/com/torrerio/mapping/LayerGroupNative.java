// Stand-in for the torrerio GIS SDK type LayerGroupNative (JNI declarations of its native engine, which is
// not part of this tree): a group handle keeps its ordered layer handles like a layer collection.
package com.torrerio.mapping;

import com.torrerio.data.NativeHandles;

public class LayerGroupNative {
    public static boolean jni_IsLayerGroup(long handle) {
        return NativeHandles.getBoolean(handle, "IsGroup", false);
    }

    public static int jni_GetCount(long handle) {
        return LayersNative.jni_GetCount(handle);
    }

    public static long jni_GetItemByIndex(long handle, int index) {
        return LayersNative.jni_GetItemByIndex(handle, index);
    }

    public static boolean jni_Insert(long handle, long layer, int index) {
        return LayersNative.jni_Insert(handle, layer, index) != 0;
    }

    public static long jni_InsertGroup(long handle, String name, int index) {
        return LayersNative.jni_InsertGroup(handle, name, index);
    }

    public static boolean jni_Remove(long handle, long layer, boolean dispose) {
        return LayersNative.jni_Remove(handle, layer, dispose);
    }
}
