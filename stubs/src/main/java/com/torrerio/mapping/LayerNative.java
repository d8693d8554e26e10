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

    public static int[] jni_GetStandardHistCount(long handle, int bandIndex) {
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

    public static void jni_SetBrightness(long handle, int brightness) {
        NativeHandles.set(handle, "Brightness", brightness);
    }

    public static void jni_SetContrast(long handle, int contrast) {
        NativeHandles.set(handle, "Contrast", contrast);
    }

    public static void jni_SetDispalayColorSpaceType(long handle, int colorSpaceType) {
        NativeHandles.set(handle, "DispalayColorSpaceType", colorSpaceType);
    }

    public static void jni_SetDisplayBandIndexes(long handle, int[] bandIndexes) {
        NativeHandles.set(handle, "DisplayBandIndexes", bandIndexes);
    }

    public static void jni_SetGaussianStretchIsMidFactor(long handle, boolean gaussianStretchIsMidFactor) {
        NativeHandles.set(handle, "GaussianStretchIsMidFactor", gaussianStretchIsMidFactor);
    }

    public static void jni_SetGaussianStretchRatioFactor(long handle, double gaussianStretchRatioFactor) {
        NativeHandles.set(handle, "GaussianStretchRatioFactor", gaussianStretchRatioFactor);
    }

    public static void jni_SetGridOpaqueRate(long handle, int opaqueRate) {
        NativeHandles.set(handle, "GridOpaqueRate", opaqueRate);
    }

    public static void jni_SetGridSpecialValue(long handle, double gridSpecialValue) {
        NativeHandles.set(handle, "GridSpecialValue", gridSpecialValue);
    }

    public static void jni_SetGridSpecialValueColor(long handle, int color) {
        NativeHandles.set(handle, "GridSpecialValueColor", color);
    }

    public static void jni_SetImageDisplayMode(long handle, int imageDisplayMode) {
        NativeHandles.set(handle, "ImageDisplayMode", imageDisplayMode);
    }

    public static void jni_SetImageStretchType(long handle, Object stretchType) {
        NativeHandles.set(handle, "ImageStretchType", stretchType);
    }

    public static void jni_SetRasterBackTransparent(long handle, boolean rasterBackTransparent) {
        NativeHandles.set(handle, "RasterBackTransparent", rasterBackTransparent);
    }

    public static void jni_SetRasterBackTransparentColor(long handle, int color) {
        NativeHandles.set(handle, "RasterBackTransparentColor", color);
    }

    public static void jni_SetSpecialValueTransparent(long handle, boolean specialValueTransparent) {
        NativeHandles.set(handle, "SpecialValueTransparent", specialValueTransparent);
    }

    public static void jni_SetStandardDeviationStretchFactor(long handle, double standardDeviationStretchFactor) {
        NativeHandles.set(handle, "StandardDeviationStretchFactor", standardDeviationStretchFactor);
    }

    public static void jni_SetStandardHistCount(long handle, int bandIndex, int[] counts) {
    }

    public static void jni_SetStandardHistSize(long handle, int size) {
        NativeHandles.set(handle, "StandardHistSize", size);
    }

    public static void jni_SetTransparentColorTolerance(long handle, int tolerance) {
        NativeHandles.set(handle, "TransparentColorTolerance", tolerance);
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

    public static void jni_setCacheMaxSize(long handle, int maxSize) {
        NativeHandles.set(handle, "CacheMaxSize", maxSize);
    }

    public static void jni_setMapLayersID(long handle, String mapLayersID) {
        NativeHandles.set(handle, "MapLayersID", mapLayersID);
    }

    public static void jni_setVisibleSubLayers(long handle, String subLayers) {
        NativeHandles.set(handle, "VisibleSubLayers", subLayers);
    }
}
