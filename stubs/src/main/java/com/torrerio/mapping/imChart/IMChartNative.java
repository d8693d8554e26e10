// Stand-in for the torrerio GIS SDK type IMChartNative (JNI declarations of its native engine, which is not
// part of this tree): values set on a handle are kept in NativeHandles and given back by the getters.
package com.torrerio.mapping.imChart;

import com.torrerio.data.NativeHandles;

import android.graphics.Bitmap;
import android.view.Surface;

public class IMChartNative {
    public static void jni_CenterOffset(long handle, int arg1, int arg2, float arg3, float arg4, float arg5) {
    }

    public static void jni_Dispose(long handle) {
    }

    public static int jni_GetOpaqueRate(long handle) {
        return NativeHandles.getInt(handle, "OpaqueRate", 0);
    }

    public static void jni_InitSurface(Surface arg0, long arg1) {
    }

    public static void jni_LoadGradient(long handle, int[] arg1, Object arg2, int[] arg3) {
    }

    public static long jni_New(float arg0) {
        return 0;
    }

    public static void jni_OnCreate(long handle) {
    }

    public static void jni_OnDestroy(long handle) {
    }

    public static void jni_OnSize(long handle, int arg1, int arg2) {
    }

    public static int jni_PrepareFontTexrure(long handle, Bitmap arg1) {
        return 0;
    }

    public static void jni_Render(long handle, float[] arg1, float[] arg2, float[] arg3, int arg4, boolean arg5) {
    }

    public static void jni_SetOpaqueRate(long handle, int arg1) {
        NativeHandles.set(handle, "OpaqueRate", arg1);
    }
}
