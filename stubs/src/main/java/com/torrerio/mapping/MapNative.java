// Stand-in for the torrerio GIS SDK type MapNative (its native engine is not part of this tree).
package com.torrerio.mapping;

public class MapNative {
    public static void jni_Close(long arg0) {}
    public static void jni_ConvertToPiexl(long arg0, double[] arg1, double[] arg2, int[] arg3, int[] arg4, int arg5, double arg6) {}
    public static void jni_Delete(long arg0) {}
    public static boolean jni_FromXML2(long arg0, String arg1, int arg2) { return false; }
    public static float jni_GetARMapAlpha(long arg0) { return 0; }
    public static int jni_GetARMapType(long arg0) { return 0; }
    public static void jni_GetARRotateCenter(long arg0, double[] arg1) {}
    public static float jni_GetARScrollValue(long arg0) { return 0; }
    public static double jni_GetAngle(long arg0) { return 0; }
    public static long jni_GetBackGroundStyle(long arg0) { return 0; }
    public static void jni_GetBounds(long arg0, double[] arg1) {}
    public static int jni_GetCacheMapType(long arg0) { return 0; }
    public static void jni_GetCenter(long arg0, double[] arg1) {}
    public static int jni_GetColorMode(long arg0) { return 0; }
    public static String jni_GetDescription(long arg0) { return null; }
    public static int jni_GetGridSize(long arg0) { return 0; }
    public static boolean jni_GetIsDynamicProjection(long arg0) { return false; }
    public static boolean jni_GetIsFixedTextOrientation(long arg0) { return false; }
    public static boolean jni_GetIsMarkerFixedAngle(long arg0) { return false; }
    public static boolean jni_GetIsModified(long arg0) { return false; }
    public static boolean jni_GetIsOverlapDisplayed(long arg0) { return false; }
    public static boolean jni_GetIsPOIOptimized(long arg0) { return false; }
    public static boolean jni_GetIsPaintBackground(long arg0) { return false; }
    public static boolean jni_GetIsSmoothingMode(long arg0) { return false; }
    public static boolean jni_GetIsTextFixedAngle(long arg0) { return false; }
    public static boolean jni_GetIsViewBoundsLocked(long arg0) { return false; }
    public static long jni_GetLayersHandle(long arg0) { return 0; }
    public static void jni_GetLockedViewBounds(long arg0, double[] arg1) {}
    public static double jni_GetMapDPI(long arg0) { return 0; }
    public static double jni_GetMaxScale(long arg0) { return 0; }
    public static double jni_GetMinScale(long arg0) { return 0; }
    public static String jni_GetName(long arg0) { return null; }
    public static long jni_GetNetArithmetic(long arg0) { return 0; }
    public static long jni_GetOverlapDisplayedOptionsHandle(long arg0) { return 0; }
    public static void jni_GetPoints(long arg0, double[] arg1, double[] arg2, long arg3, double[] arg4, double[] arg5, double[] arg6) {}
    public static long jni_GetPrjCoordSys(long arg0) { return 0; }
    public static double jni_GetScale(long arg0) { return 0; }
    public static long jni_GetScreenLayer(long arg0) { return 0; }
    public static double jni_GetSlantAngle(long arg0) { return 0; }
    public static long jni_GetTrackingLayer(long arg0) { return 0; }
    public static int jni_GetTransMethod(long arg0) { return 0; }
    public static long jni_GetTransParameter(long arg0) { return 0; }
    public static String jni_GetUnoccupiedMapName(long arg0, String arg1) { return null; }
    public static void jni_GetUserEditBounds(long arg0, double[] arg1) {}
    public static void jni_GetViewBounds(long arg0, double[] arg1) {}
    public static double[] jni_GetVisibleScales(long arg0) { return null; }
    public static boolean jni_IsARRotateByCenterEnable(long arg0) { return false; }
    public static boolean jni_IsARScrollEnable(long arg0) { return false; }
    public static boolean jni_IsFullScreenDrawModel(long arg0) { return false; }
    public static boolean jni_IsHighDefinitionMode() { return false; }
    public static boolean jni_IsRealTimePaintEnabled(long arg0) { return false; }
    public static boolean jni_IsUseSystemDPI(long arg0) { return false; }
    public static boolean jni_IsVisibleScalesEnabled(long arg0) { return false; }
    public static void jni_MapToPixel(long arg0, double arg1, double arg2, double arg3, boolean arg4, int[] arg5) {}
    public static long jni_New() { return 0; }
    public static boolean jni_Open(long arg0, String arg1) { return false; }
    public static long jni_OutputMapToDatasetImage(long arg0, Map arg1, long arg2, String arg3, double arg4, double[] arg5, int arg6) { return 0; }
    public static void jni_Pan(long arg0, double arg1, double arg2) {}
    public static void jni_PixelToMap(long arg0, double arg1, double arg2, double arg3, boolean arg4, double[] arg5) {}
    public static long jni_RegisteAllEvents(long arg0, Map arg1) { return 0; }
    public static void jni_RemoveGeoCoordSysTransListener(Map arg0) {}
    public static void jni_Reset(long arg0) {}
    public static boolean jni_SaveAs(long arg0, String arg1, boolean arg2) { return false; }
    public static void jni_SetARMapAlpha(long arg0, float arg1) {}
    public static void jni_SetARMapType(long arg0, int arg1) {}
    public static void jni_SetARRotateByCenterEnable(long arg0, boolean arg1) {}
    public static void jni_SetARRotateCenter(long arg0, double arg1, double arg2) {}
    public static void jni_SetARScrollEnable(long arg0, boolean arg1) {}
    public static void jni_SetARScrollValue(long arg0, float arg1) {}
    public static void jni_SetAlphaOverlay(long arg0, boolean arg1) {}
    public static void jni_SetAngle(long arg0, double arg1) {}
    public static void jni_SetBackgroundStyle(long arg0, long arg1) {}
    public static void jni_SetCenter(long arg0, double arg1, double arg2) {}
    public static void jni_SetColorMode(long arg0, int arg1) {}
    public static void jni_SetDescription(long arg0, String arg1) {}
    public static void jni_SetDynamicProjection(long arg0, boolean arg1, long arg2) {}
    public static void jni_SetFullScreenDrawModel(long arg0, boolean arg1) {}
    public static void jni_SetGeoCoordSysTransListener(Map arg0, long arg1, long arg2) {}
    public static void jni_SetGridSize(long arg0, int arg1) {}
    public static void jni_SetHighDefinitionMode(boolean arg0) {}
    public static void jni_SetImageSize(long arg0, int arg1, int arg2) {}
    public static void jni_SetIsDynamicProjection(long arg0, boolean arg1) {}
    public static void jni_SetIsFixedTextOrientation(long arg0, boolean arg1) {}
    public static void jni_SetIsMarkerFixedAngle(long arg0, boolean arg1) {}
    public static void jni_SetIsModified(long arg0, boolean arg1) {}
    public static void jni_SetIsOverlapDisplayed(long arg0, boolean arg1) {}
    public static void jni_SetIsPOIOptimized(long arg0, boolean arg1) {}
    public static void jni_SetIsPaintBackground(long arg0, boolean arg1) {}
    public static void jni_SetIsSmoothingMode(long arg0, boolean arg1) {}
    public static void jni_SetIsTextFixedAngle(long arg0, boolean arg1) {}
    public static void jni_SetIsViewBoundsLocked(long arg0, boolean arg1) {}
    public static void jni_SetLockedViewBounds(long arg0, double arg1, double arg2, double arg3, double arg4) {}
    public static void jni_SetMapDPI(long arg0, double arg1) {}
    public static void jni_SetMaxScale(long arg0, double arg1) {}
    public static void jni_SetMinScale(long arg0, double arg1) {}
    public static void jni_SetModified(long arg0, boolean arg1) {}
    public static void jni_SetName(long arg0, String arg1) {}
    public static void jni_SetOverlapDisplayedOptionsHandle(long arg0, long arg1) {}
    public static void jni_SetPoints(long arg0, double[] arg1, double[] arg2, long arg3, double[] arg4, double[] arg5, double[] arg6) {}
    public static void jni_SetPrjCoordSys(long arg0, long arg1) {}
    public static void jni_SetProjectionMatrix(long arg0, float[] arg1) {}
    public static void jni_SetRealTimePaintEnabled(long arg0, boolean arg1) {}
    public static void jni_SetScale(long arg0, double arg1) {}
    public static void jni_SetSlantAngle(long arg0, double arg1) {}
    public static void jni_SetTransMethod(long arg0, int arg1) {}
    public static void jni_SetTransParameter(long arg0, long arg1) {}
    public static void jni_SetTransformMatrix(long arg0, float[] arg1) {}
    public static void jni_SetUseSystemDPI(long arg0, boolean arg1) {}
    public static void jni_SetUserEditBounds(long arg0, double arg1, double arg2, double arg3, double arg4) {}
    public static void jni_SetViewBounds(long arg0, double arg1, double arg2, double arg3, double arg4) {}
    public static void jni_SetVisibleScales(long arg0, double[] arg1) {}
    public static void jni_SetVisibleScalesEnabled(long arg0, boolean arg1) {}
    public static void jni_SetWorkspace(long arg0, long arg1) {}
    public static void jni_StopRenderMap(long arg0, boolean arg1) {}
    public static String jni_ToXML(long arg0) { return null; }
    public static void jni_ViewEntire(long arg0, int arg1, int arg2) {}
    public static void jni_Zoom(long arg0, double arg1) {}
    public static boolean jni_getIsArmap(long arg0) { return false; }
    public static void jni_setIsArmap(long arg0, boolean arg1) {}
}
