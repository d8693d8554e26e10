// Stand-in for the torrerio GIS SDK type IMChartNative (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

import android.graphics.Bitmap;
import android.view.Surface;

public class IMChartNative {
    public static void jni_CenterOffset(long arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {}
    public static void jni_Dispose(long arg0) {}
    public static int jni_GetOpaqueRate(long arg0) { return 0; }
    public static void jni_InitSurface(Surface arg0, long arg1) {}
    public static void jni_LoadGradient(long arg0, int[] arg1, Object arg2, int[] arg3) {}
    public static long jni_New(float arg0) { return 0; }
    public static void jni_OnCreate(long arg0) {}
    public static void jni_OnDestroy(long arg0) {}
    public static void jni_OnSize(long arg0, int arg1, int arg2) {}
    public static int jni_PrepareFontTexrure(long arg0, Bitmap arg1) { return 0; }
    public static void jni_Render(long arg0, float[] arg1, float[] arg2, float[] arg3, int arg4, boolean arg5) {}
    public static void jni_SetOpaqueRate(long arg0, int arg1) {}
}
