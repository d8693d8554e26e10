// Stand-in for the torrerio GIS SDK type LayerNative (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerNative {
    public static int jni_GetBrightness(long arg0) { return 0; }
    public static int jni_GetContrast(long arg0) { return 0; }
    public static long jni_GetDataset(long arg0) { return 0; }
    public static int jni_GetDispalayColorSpaceType(long arg0) { return 0; }
    public static int[] jni_GetDisplayBandIndexes(long arg0) { return null; }
    public static boolean jni_GetGaussianStretchIsMidFactor(long arg0) { return false; }
    public static double jni_GetGaussianStretchRatioFactor(long arg0) { return 0; }
    public static double jni_GetGridSpecialValue(long arg0) { return 0; }
    public static int jni_GetGridSpecialValueColor(long arg0) { return 0; }
    public static int jni_GetImageDisplayMode(long arg0) { return 0; }
    public static int jni_GetImageStretchType(long arg0) { return 0; }
    public static int jni_GetRasterBackTransparentColor(long arg0) { return 0; }
    public static boolean jni_GetRasterIsBackTransparent(long arg0) { return false; }
    public static boolean jni_GetSpecialValueTransparent(long arg0) { return false; }
    public static double jni_GetStandardDeviationStretchFactor(long arg0) { return 0; }
    public static int[] jni_GetStandardHistCount(long arg0, int arg1) { return null; }
    public static int jni_GetStandardHistSize(long arg0) { return 0; }
    public static int jni_GetTransparentColorTolerance(long arg0) { return 0; }
    public static int jni_GridGetOpaqueRate(long arg0) { return 0; }
    public static void jni_SetBrightness(long arg0, int arg1) {}
    public static void jni_SetContrast(long arg0, int arg1) {}
    public static void jni_SetDispalayColorSpaceType(long arg0, int arg1) {}
    public static void jni_SetDisplayBandIndexes(long arg0, int[] arg1) {}
    public static void jni_SetGaussianStretchIsMidFactor(long arg0, boolean arg1) {}
    public static void jni_SetGaussianStretchRatioFactor(long arg0, double arg1) {}
    public static void jni_SetGridOpaqueRate(long arg0, int arg1) {}
    public static void jni_SetGridSpecialValue(long arg0, double arg1) {}
    public static void jni_SetGridSpecialValueColor(long arg0, int arg1) {}
    public static void jni_SetImageDisplayMode(long arg0, int arg1) {}
    public static void jni_SetImageStretchType(long arg0, Object arg1) {}
    public static void jni_SetRasterBackTransparent(long arg0, boolean arg1) {}
    public static void jni_SetRasterBackTransparentColor(long arg0, int arg1) {}
    public static void jni_SetSpecialValueTransparent(long arg0, boolean arg1) {}
    public static void jni_SetStandardDeviationStretchFactor(long arg0, double arg1) {}
    public static void jni_SetStandardHistCount(long arg0, int arg1, int[] arg2) {}
    public static void jni_SetStandardHistSize(long arg0, int arg1) {}
    public static void jni_SetTransparentColorTolerance(long arg0, int arg1) {}
    public static String jni_getAllSubLayers(long arg0) { return null; }
    public static String jni_getAllSubLayersTitle(long arg0) { return null; }
    public static int jni_getCacheMaxSize(long arg0) { return 0; }
    public static String jni_getMapLayersID(long arg0) { return null; }
    public static String jni_getVisibleSubLayers(long arg0) { return null; }
    public static void jni_setCacheMaxSize(long arg0, int arg1) {}
    public static void jni_setMapLayersID(long arg0, String arg1) {}
    public static void jni_setVisibleSubLayers(long arg0, String arg1) {}
}
