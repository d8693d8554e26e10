// Stand-in for the torrerio GIS SDK type IMChartNative (JNI declarations of its native engine, which is not
// part of this tree): values set on a handle are kept in NativeHandles and given back by the getters.
package com.torrerio.mapping.imChart;

import com.torrerio.data.NativeHandles;

import android.graphics.Bitmap;
import android.view.Surface;

public class IMChartNative {
    public static void jni_CenterOffset(long handle, int x, int y, float scale, float offsetX, float offsetY) {
    }

    public static void jni_Dispose(long handle) {
    }

    public static int jni_GetOpaqueRate(long handle) {
        return NativeHandles.getInt(handle, "OpaqueRate", 0);
    }

    public static void jni_InitSurface(Surface surface, long renderEngine) {
    }

    public static void jni_LoadGradient(long handle, int[] gradientStyle, Object segmentValues, int[] symbolNames) {
    }

    public static long jni_New(float dpi) {
        return 0;
    }

    public static void jni_OnCreate(long handle) {
    }

    public static void jni_OnDestroy(long handle) {
    }

    public static void jni_OnSize(long handle, int width, int height) {
    }

    public static int jni_PrepareFontTexrure(long handle, Bitmap image) {
        return 0;
    }

    public static void jni_Render(long handle, float[] dxs, float[] dys, float[] dws, int count, boolean refresh) {
    }

    public static void jni_SetOpaqueRate(long handle, int opaqueRate) {
        NativeHandles.set(handle, "OpaqueRate", opaqueRate);
    }
}
