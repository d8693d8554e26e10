// Stand-in for the torrerio GIS SDK type LayerNative (JNI declarations of its native engine, which is not
// part of this tree): values set on a handle are kept in NativeHandles and given back by the getters.
package com.torrerio.mapping;

import com.torrerio.data.NativeHandles;

public class LayerNative {
    public static int jni_GetBrightness(long handle) {
        return NativeHandles.getInt(handle, "Brightness", 0);
    }

    public static int jni_GetContrast(long handle) {
        return NativeHandles.getInt(handle, "Contrast", 0);
    }

    public static long jni_GetDataset(long handle) {
        return NativeHandles.getLong(handle, "Dataset", 0);
    }

    public static int jni_GetDispalayColorSpaceType(long handle) {
        return NativeHandles.getInt(handle, "DispalayColorSpaceType", 0);
    }

    public static int[] jni_GetDisplayBandIndexes(long handle) {
        return NativeHandles.get(handle, "DisplayBandIndexes", (int[]) null);
    }

    public static boolean jni_GetGaussianStretchIsMidFactor(long handle) {
        return NativeHandles.getBoolean(handle, "GaussianStretchIsMidFactor", false);
    }

    public static double jni_GetGaussianStretchRatioFactor(long handle) {
        return NativeHandles.getDouble(handle, "GaussianStretchRatioFactor", 0);
    }

    public static double jni_GetGridSpecialValue(long handle) {
        return NativeHandles.getDouble(handle, "GridSpecialValue", 0);
    }

    public static int jni_GetGridSpecialValueColor(long handle) {
        return NativeHandles.getInt(handle, "GridSpecialValueColor", 0);
    }

    public static int jni_GetImageDisplayMode(long handle) {
        return NativeHandles.getInt(handle, "ImageDisplayMode", 0);
    }

    public static int jni_GetImageStretchType(long handle) {
        return NativeHandles.getInt(handle, "ImageStretchType", 0);
    }

    public static int jni_GetRasterBackTransparentColor(long handle) {
        return NativeHandles.getInt(handle, "RasterBackTransparentColor", 0);
    }

    public static boolean jni_GetRasterIsBackTransparent(long handle) {
        return NativeHandles.getBoolean(handle, "RasterIsBackTransparent", false);
    }

    public static boolean jni_GetSpecialValueTransparent(long handle) {
        return NativeHandles.getBoolean(handle, "SpecialValueTransparent", false);
    }

    public static double jni_GetStandardDeviationStretchFactor(long handle) {
        return NativeHandles.getDouble(handle, "StandardDeviationStretchFactor", 0);
    }

    public static int[] jni_GetStandardHistCount(long handle, int arg1) {
        return null;
    }

    public static int jni_GetStandardHistSize(long handle) {
        return NativeHandles.getInt(handle, "StandardHistSize", 0);
    }

    public static int jni_GetTransparentColorTolerance(long handle) {
        return NativeHandles.getInt(handle, "TransparentColorTolerance", 0);
    }

    public static int jni_GridGetOpaqueRate(long handle) {
        return 0;
    }

    public static void jni_SetBrightness(long handle, int arg1) {
        NativeHandles.set(handle, "Brightness", arg1);
    }

    public static void jni_SetContrast(long handle, int arg1) {
        NativeHandles.set(handle, "Contrast", arg1);
    }

    public static void jni_SetDispalayColorSpaceType(long handle, int arg1) {
        NativeHandles.set(handle, "DispalayColorSpaceType", arg1);
    }

    public static void jni_SetDisplayBandIndexes(long handle, int[] arg1) {
        NativeHandles.set(handle, "DisplayBandIndexes", arg1);
    }

    public static void jni_SetGaussianStretchIsMidFactor(long handle, boolean arg1) {
        NativeHandles.set(handle, "GaussianStretchIsMidFactor", arg1);
    }

    public static void jni_SetGaussianStretchRatioFactor(long handle, double arg1) {
        NativeHandles.set(handle, "GaussianStretchRatioFactor", arg1);
    }

    public static void jni_SetGridOpaqueRate(long handle, int arg1) {
        NativeHandles.set(handle, "GridOpaqueRate", arg1);
    }

    public static void jni_SetGridSpecialValue(long handle, double arg1) {
        NativeHandles.set(handle, "GridSpecialValue", arg1);
    }

    public static void jni_SetGridSpecialValueColor(long handle, int arg1) {
        NativeHandles.set(handle, "GridSpecialValueColor", arg1);
    }

    public static void jni_SetImageDisplayMode(long handle, int arg1) {
        NativeHandles.set(handle, "ImageDisplayMode", arg1);
    }

    public static void jni_SetImageStretchType(long handle, Object arg1) {
        NativeHandles.set(handle, "ImageStretchType", arg1);
    }

    public static void jni_SetRasterBackTransparent(long handle, boolean arg1) {
        NativeHandles.set(handle, "RasterBackTransparent", arg1);
    }

    public static void jni_SetRasterBackTransparentColor(long handle, int arg1) {
        NativeHandles.set(handle, "RasterBackTransparentColor", arg1);
    }

    public static void jni_SetSpecialValueTransparent(long handle, boolean arg1) {
        NativeHandles.set(handle, "SpecialValueTransparent", arg1);
    }

    public static void jni_SetStandardDeviationStretchFactor(long handle, double arg1) {
        NativeHandles.set(handle, "StandardDeviationStretchFactor", arg1);
    }

    public static void jni_SetStandardHistCount(long handle, int arg1, int[] arg2) {
    }

    public static void jni_SetStandardHistSize(long handle, int arg1) {
        NativeHandles.set(handle, "StandardHistSize", arg1);
    }

    public static void jni_SetTransparentColorTolerance(long handle, int arg1) {
        NativeHandles.set(handle, "TransparentColorTolerance", arg1);
    }

    public static String jni_getAllSubLayers(long handle) {
        return NativeHandles.get(handle, "AllSubLayers", (String) null);
    }

    public static String jni_getAllSubLayersTitle(long handle) {
        return NativeHandles.get(handle, "AllSubLayersTitle", (String) null);
    }

    public static int jni_getCacheMaxSize(long handle) {
        return NativeHandles.getInt(handle, "CacheMaxSize", 0);
    }

    public static String jni_getMapLayersID(long handle) {
        return NativeHandles.get(handle, "MapLayersID", (String) null);
    }

    public static String jni_getVisibleSubLayers(long handle) {
        return NativeHandles.get(handle, "VisibleSubLayers", (String) null);
    }

    public static void jni_setCacheMaxSize(long handle, int arg1) {
        NativeHandles.set(handle, "CacheMaxSize", arg1);
    }

    public static void jni_setMapLayersID(long handle, String arg1) {
        NativeHandles.set(handle, "MapLayersID", arg1);
    }

    public static void jni_setVisibleSubLayers(long handle, String arg1) {
        NativeHandles.set(handle, "VisibleSubLayers", arg1);
    }
}
