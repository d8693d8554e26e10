// Stand-in for the torrerio GIS SDK type LayerGroupNative (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerGroupNative {
    public static int jni_GetCount(long arg0) { return 0; }
    public static long jni_GetItemByIndex(long arg0, int arg1) { return 0; }
    public static boolean jni_Insert(long arg0, long arg1, int arg2) { return false; }
    public static long jni_InsertGroup(long arg0, String arg1, int arg2) { return 0; }
    public static boolean jni_IsLayerGroup(long arg0) { return false; }
    public static boolean jni_Remove(long arg0, long arg1, boolean arg2) { return false; }
}
