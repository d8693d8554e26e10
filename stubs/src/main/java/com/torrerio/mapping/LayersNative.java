// Stand-in for the torrerio GIS SDK type LayersNative (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayersNative {
    public static long jni_AddGridAggregation(long arg0, long arg1, int arg2, int arg3) { return 0; }
    public static long jni_AddHeatmap(long arg0, long arg1, int arg2, int arg3, int arg4) { return 0; }
    public static long jni_AddLayer(long arg0, long arg1, boolean arg2) { return 0; }
    public static boolean jni_AddLayerFromGroup(long arg0, long arg1, int arg2) { return false; }
    public static long jni_AddLayerWithTheme(long arg0, long arg1, long arg2, boolean arg3) { return 0; }
    public static void jni_Clear(long arg0) {}
    public static boolean jni_Contains(long arg0, String arg1) { return false; }
    public static int jni_GetCount(long arg0) { return 0; }
    public static long jni_GetItemByIndex(long arg0, int arg1) { return 0; }
    public static long jni_GetItemDatasetByIndex(long arg0, int arg1) { return 0; }
    public static int jni_IndexOf(long arg0, String arg1) { return 0; }
    public static int jni_IndexOfByCaption(long arg0, String arg1) { return 0; }
    public static long jni_Insert(long arg0, long arg1, int arg2) { return 0; }
    public static long jni_InsertGroup(long arg0, String arg1, int arg2) { return 0; }
    public static long jni_InsertXML(long arg0, String arg1, int arg2) { return 0; }
    public static boolean jni_MoveBottom(long arg0, int arg1) { return false; }
    public static boolean jni_MoveDown(long arg0, int arg1) { return false; }
    public static boolean jni_MoveTo(long arg0, int arg1, int arg2) { return false; }
    public static boolean jni_MoveToTop(long arg0, int arg1) { return false; }
    public static boolean jni_MoveUp(long arg0, int arg1) { return false; }
    public static boolean jni_Remove(long arg0, long arg1, boolean arg2) { return false; }
    public static int jni_RemoveByIndex(long arg0, int arg1) { return 0; }
    public static int jni_RemoveRange(long arg0, int arg1, int arg2) { return 0; }
    public static void jni_StopRenderMap(long arg0) {}
}
