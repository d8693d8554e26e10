// Stand-in for the torrerio GIS SDK type MapNative (JNI declarations of its native engine, which is not
// part of this tree): values set on a handle are kept in NativeHandles and given back by the getters.
package com.torrerio.mapping;

import com.torrerio.data.NativeHandles;

public class MapNative {
    private static final double INITIAL_SCALE = 1.0 / 100000000;

    private static double[] view(long handle) {
        return NativeHandles.get(handle, "ViewBounds", new double[] {-180, -90, 180, 90});
    }

    public static void jni_Close(long handle) {
    }

    public static void jni_ConvertToPiexl(long handle, double[] arg1, double[] arg2, int[] arg3, int[] arg4, int arg5, double arg6) {
    }

    public static void jni_Delete(long handle) {
        NativeHandles.release(handle);
    }

    public static boolean jni_FromXML2(long handle, String arg1, int arg2) {
        return false;
    }

    public static float jni_GetARMapAlpha(long handle) {
        return (float) NativeHandles.getDouble(handle, "ARMapAlpha", 0);
    }

    public static int jni_GetARMapType(long handle) {
        return NativeHandles.getInt(handle, "ARMapType", 0);
    }

    public static void jni_GetARRotateCenter(long handle, double[] arg1) {
        NativeHandles.copy(handle, "ARRotateCenter", arg1);
    }

    public static float jni_GetARScrollValue(long handle) {
        return (float) NativeHandles.getDouble(handle, "ARScrollValue", 0);
    }

    public static double jni_GetAngle(long handle) {
        return NativeHandles.getDouble(handle, "Angle", 0);
    }

    public static long jni_GetBackGroundStyle(long handle) {
        return NativeHandles.getLong(handle, "BackGroundStyle", 0);
    }

    public static void jni_GetBounds(long handle, double[] arg1) {
        NativeHandles.copy(handle, "Bounds", arg1);
    }

    public static int jni_GetCacheMapType(long handle) {
        return NativeHandles.getInt(handle, "CacheMapType", 0);
    }

    public static void jni_GetCenter(long handle, double[] arg1) {
        double[] view = view(handle);
        arg1[0] = (view[0] + view[2]) / 2;
        arg1[1] = (view[1] + view[3]) / 2;
    }

    public static int jni_GetColorMode(long handle) {
        return NativeHandles.getInt(handle, "ColorMode", 0);
    }

    public static String jni_GetDescription(long handle) {
        return NativeHandles.get(handle, "Description", (String) null);
    }

    public static int jni_GetGridSize(long handle) {
        return NativeHandles.getInt(handle, "GridSize", 0);
    }

    public static boolean jni_GetIsDynamicProjection(long handle) {
        return NativeHandles.getBoolean(handle, "IsDynamicProjection", false);
    }

    public static boolean jni_GetIsFixedTextOrientation(long handle) {
        return NativeHandles.getBoolean(handle, "IsFixedTextOrientation", false);
    }

    public static boolean jni_GetIsMarkerFixedAngle(long handle) {
        return NativeHandles.getBoolean(handle, "IsMarkerFixedAngle", false);
    }

    public static boolean jni_GetIsModified(long handle) {
        return NativeHandles.getBoolean(handle, "IsModified", false);
    }

    public static boolean jni_GetIsOverlapDisplayed(long handle) {
        return NativeHandles.getBoolean(handle, "IsOverlapDisplayed", false);
    }

    public static boolean jni_GetIsPOIOptimized(long handle) {
        return NativeHandles.getBoolean(handle, "IsPOIOptimized", false);
    }

    public static boolean jni_GetIsPaintBackground(long handle) {
        return NativeHandles.getBoolean(handle, "IsPaintBackground", false);
    }

    public static boolean jni_GetIsSmoothingMode(long handle) {
        return NativeHandles.getBoolean(handle, "IsSmoothingMode", false);
    }

    public static boolean jni_GetIsTextFixedAngle(long handle) {
        return NativeHandles.getBoolean(handle, "IsTextFixedAngle", false);
    }

    public static boolean jni_GetIsViewBoundsLocked(long handle) {
        return NativeHandles.getBoolean(handle, "IsViewBoundsLocked", false);
    }

    public static long jni_GetLayersHandle(long handle) {
        long layers = NativeHandles.getLong(handle, "Layers", 0);
        if (layers == 0) {
            layers = NativeHandles.newHandle();
            NativeHandles.set(handle, "Layers", layers);
        }
        return layers;
    }

    public static void jni_GetLockedViewBounds(long handle, double[] arg1) {
        NativeHandles.copy(handle, "LockedViewBounds", arg1);
    }

    public static double jni_GetMapDPI(long handle) {
        return NativeHandles.getDouble(handle, "MapDPI", 0);
    }

    public static double jni_GetMaxScale(long handle) {
        return NativeHandles.getDouble(handle, "MaxScale", 0);
    }

    public static double jni_GetMinScale(long handle) {
        return NativeHandles.getDouble(handle, "MinScale", 0);
    }

    public static String jni_GetName(long handle) {
        return NativeHandles.get(handle, "Name", (String) null);
    }

    public static long jni_GetNetArithmetic(long handle) {
        return NativeHandles.getLong(handle, "NetArithmetic", 0);
    }

    public static long jni_GetOverlapDisplayedOptionsHandle(long handle) {
        return NativeHandles.getLong(handle, "OverlapDisplayedOptionsHandle", 0);
    }

    public static void jni_GetPoints(long handle, double[] arg1, double[] arg2, long arg3, double[] arg4, double[] arg5, double[] arg6) {
    }

    public static long jni_GetPrjCoordSys(long handle) {
        return NativeHandles.getLong(handle, "PrjCoordSys", 0);
    }

    public static double jni_GetScale(long handle) {
        return NativeHandles.getDouble(handle, "Scale", INITIAL_SCALE);
    }

    public static long jni_GetScreenLayer(long handle) {
        return NativeHandles.getLong(handle, "ScreenLayer", 0);
    }

    public static double jni_GetSlantAngle(long handle) {
        return NativeHandles.getDouble(handle, "SlantAngle", 0);
    }

    public static long jni_GetTrackingLayer(long handle) {
        return NativeHandles.getLong(handle, "TrackingLayer", 0);
    }

    public static int jni_GetTransMethod(long handle) {
        return NativeHandles.getInt(handle, "TransMethod", 0);
    }

    public static long jni_GetTransParameter(long handle) {
        return NativeHandles.getLong(handle, "TransParameter", 0);
    }

    public static String jni_GetUnoccupiedMapName(long handle, String arg1) {
        return null;
    }

    public static void jni_GetUserEditBounds(long handle, double[] arg1) {
        NativeHandles.copy(handle, "UserEditBounds", arg1);
    }

    public static void jni_GetViewBounds(long handle, double[] arg1) {
        NativeHandles.copy(handle, "ViewBounds", arg1);
    }

    public static double[] jni_GetVisibleScales(long handle) {
        return NativeHandles.get(handle, "VisibleScales", (double[]) null);
    }

    public static boolean jni_IsARRotateByCenterEnable(long handle) {
        return NativeHandles.getBoolean(handle, "ARRotateByCenterEnable", false);
    }

    public static boolean jni_IsARScrollEnable(long handle) {
        return NativeHandles.getBoolean(handle, "ARScrollEnable", false);
    }

    public static boolean jni_IsFullScreenDrawModel(long handle) {
        return NativeHandles.getBoolean(handle, "FullScreenDrawModel", false);
    }

    public static boolean jni_IsHighDefinitionMode() {
        return false;
    }

    public static boolean jni_IsRealTimePaintEnabled(long handle) {
        return NativeHandles.getBoolean(handle, "RealTimePaintEnabled", false);
    }

    public static boolean jni_IsUseSystemDPI(long handle) {
        return NativeHandles.getBoolean(handle, "UseSystemDPI", false);
    }

    public static boolean jni_IsVisibleScalesEnabled(long handle) {
        return NativeHandles.getBoolean(handle, "VisibleScalesEnabled", false);
    }

    public static void jni_MapToPixel(long handle, double arg1, double arg2, double arg3, boolean arg4, int[] arg5) {
        double[] view = view(handle);
        double[] size = NativeHandles.get(handle, "ImageSize", new double[] {256, 256});
        arg5[0] = (int) Math.round((arg1 - view[0]) / (view[2] - view[0]) * size[0]);
        arg5[1] = (int) Math.round((view[3] - arg2) / (view[3] - view[1]) * size[1]);
    }

    public static long jni_New() {
        long handle = NativeHandles.newHandle();
        NativeHandles.set(handle, "Bounds", new double[] {-180, -90, 180, 90});
        NativeHandles.set(handle, "ViewBounds", new double[] {-180, -90, 180, 90});
        NativeHandles.set(handle, "ImageSize", new double[] {256, 256});
        NativeHandles.set(handle, "Scale", INITIAL_SCALE);
        return handle;
    }

    public static boolean jni_Open(long handle, String arg1) {
        return false;
    }

    public static long jni_OutputMapToDatasetImage(long handle, Map arg1, long arg2, String arg3, double arg4, double[] arg5, int arg6) {
        return 0;
    }

    public static void jni_Pan(long handle, double arg1, double arg2) {
        double[] view = view(handle);
        NativeHandles.set(handle, "ViewBounds", new double[] {view[0] + arg1, view[1] + arg2, view[2] + arg1, view[3] + arg2});
    }

    public static void jni_PixelToMap(long handle, double arg1, double arg2, double arg3, boolean arg4, double[] arg5) {
        double[] view = view(handle);
        double[] size = NativeHandles.get(handle, "ImageSize", new double[] {256, 256});
        arg5[0] = view[0] + arg1 / size[0] * (view[2] - view[0]);
        arg5[1] = view[3] - arg2 / size[1] * (view[3] - view[1]);
    }

    public static long jni_RegisteAllEvents(long handle, Map arg1) {
        return 0;
    }

    public static void jni_RemoveGeoCoordSysTransListener(Map arg0) {
    }

    public static void jni_Reset(long handle) {
    }

    public static boolean jni_SaveAs(long handle, String arg1, boolean arg2) {
        return false;
    }

    public static void jni_SetARMapAlpha(long handle, float arg1) {
        NativeHandles.set(handle, "ARMapAlpha", arg1);
    }

    public static void jni_SetARMapType(long handle, int arg1) {
        NativeHandles.set(handle, "ARMapType", arg1);
    }

    public static void jni_SetARRotateByCenterEnable(long handle, boolean arg1) {
        NativeHandles.set(handle, "ARRotateByCenterEnable", arg1);
    }

    public static void jni_SetARRotateCenter(long handle, double arg1, double arg2) {
        NativeHandles.set(handle, "ARRotateCenter", new double[] {arg1, arg2});
    }

    public static void jni_SetARScrollEnable(long handle, boolean arg1) {
        NativeHandles.set(handle, "ARScrollEnable", arg1);
    }

    public static void jni_SetARScrollValue(long handle, float arg1) {
        NativeHandles.set(handle, "ARScrollValue", arg1);
    }

    public static void jni_SetAlphaOverlay(long handle, boolean arg1) {
        NativeHandles.set(handle, "AlphaOverlay", arg1);
    }

    public static void jni_SetAngle(long handle, double arg1) {
        NativeHandles.set(handle, "Angle", arg1);
    }

    public static void jni_SetBackgroundStyle(long handle, long arg1) {
        NativeHandles.set(handle, "BackgroundStyle", arg1);
    }

    public static void jni_SetCenter(long handle, double arg1, double arg2) {
        double[] view = view(handle);
        double halfWidth = (view[2] - view[0]) / 2;
        double halfHeight = (view[3] - view[1]) / 2;
        NativeHandles.set(handle, "ViewBounds", new double[] {arg1 - halfWidth, arg2 - halfHeight, arg1 + halfWidth, arg2 + halfHeight});
    }

    public static void jni_SetColorMode(long handle, int arg1) {
        NativeHandles.set(handle, "ColorMode", arg1);
    }

    public static void jni_SetDescription(long handle, String arg1) {
        NativeHandles.set(handle, "Description", arg1);
    }

    public static void jni_SetDynamicProjection(long handle, boolean arg1, long arg2) {
    }

    public static void jni_SetFullScreenDrawModel(long handle, boolean arg1) {
        NativeHandles.set(handle, "FullScreenDrawModel", arg1);
    }

    public static void jni_SetGeoCoordSysTransListener(Map arg0, long arg1, long arg2) {
    }

    public static void jni_SetGridSize(long handle, int arg1) {
        NativeHandles.set(handle, "GridSize", arg1);
    }

    public static void jni_SetHighDefinitionMode(boolean arg0) {
    }

    public static void jni_SetImageSize(long handle, int arg1, int arg2) {
        NativeHandles.set(handle, "ImageSize", new double[] {arg1, arg2});
    }

    public static void jni_SetIsDynamicProjection(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsDynamicProjection", arg1);
    }

    public static void jni_SetIsFixedTextOrientation(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsFixedTextOrientation", arg1);
    }

    public static void jni_SetIsMarkerFixedAngle(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsMarkerFixedAngle", arg1);
    }

    public static void jni_SetIsModified(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsModified", arg1);
    }

    public static void jni_SetIsOverlapDisplayed(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsOverlapDisplayed", arg1);
    }

    public static void jni_SetIsPOIOptimized(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsPOIOptimized", arg1);
    }

    public static void jni_SetIsPaintBackground(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsPaintBackground", arg1);
    }

    public static void jni_SetIsSmoothingMode(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsSmoothingMode", arg1);
    }

    public static void jni_SetIsTextFixedAngle(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsTextFixedAngle", arg1);
    }

    public static void jni_SetIsViewBoundsLocked(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsViewBoundsLocked", arg1);
    }

    public static void jni_SetLockedViewBounds(long handle, double arg1, double arg2, double arg3, double arg4) {
        NativeHandles.set(handle, "LockedViewBounds", new double[] {arg1, arg2, arg3, arg4});
    }

    public static void jni_SetMapDPI(long handle, double arg1) {
        NativeHandles.set(handle, "MapDPI", arg1);
    }

    public static void jni_SetMaxScale(long handle, double arg1) {
        NativeHandles.set(handle, "MaxScale", arg1);
    }

    public static void jni_SetMinScale(long handle, double arg1) {
        NativeHandles.set(handle, "MinScale", arg1);
    }

    public static void jni_SetModified(long handle, boolean arg1) {
        NativeHandles.set(handle, "Modified", arg1);
    }

    public static void jni_SetName(long handle, String arg1) {
        NativeHandles.set(handle, "Name", arg1);
    }

    public static void jni_SetOverlapDisplayedOptionsHandle(long handle, long arg1) {
        NativeHandles.set(handle, "OverlapDisplayedOptionsHandle", arg1);
    }

    public static void jni_SetPoints(long handle, double[] arg1, double[] arg2, long arg3, double[] arg4, double[] arg5, double[] arg6) {
    }

    public static void jni_SetPrjCoordSys(long handle, long arg1) {
        NativeHandles.set(handle, "PrjCoordSys", arg1);
    }

    public static void jni_SetProjectionMatrix(long handle, float[] arg1) {
        NativeHandles.set(handle, "ProjectionMatrix", arg1);
    }

    public static void jni_SetRealTimePaintEnabled(long handle, boolean arg1) {
        NativeHandles.set(handle, "RealTimePaintEnabled", arg1);
    }

    public static void jni_SetScale(long handle, double arg1) {
        double current = jni_GetScale(handle);
        if (arg1 > 0 && current > 0) {
            jni_Zoom(handle, arg1 / current);
        }
    }

    public static void jni_SetSlantAngle(long handle, double arg1) {
        NativeHandles.set(handle, "SlantAngle", arg1);
    }

    public static void jni_SetTransMethod(long handle, int arg1) {
        NativeHandles.set(handle, "TransMethod", arg1);
    }

    public static void jni_SetTransParameter(long handle, long arg1) {
        NativeHandles.set(handle, "TransParameter", arg1);
    }

    public static void jni_SetTransformMatrix(long handle, float[] arg1) {
        NativeHandles.set(handle, "TransformMatrix", arg1);
    }

    public static void jni_SetUseSystemDPI(long handle, boolean arg1) {
        NativeHandles.set(handle, "UseSystemDPI", arg1);
    }

    public static void jni_SetUserEditBounds(long handle, double arg1, double arg2, double arg3, double arg4) {
        NativeHandles.set(handle, "UserEditBounds", new double[] {arg1, arg2, arg3, arg4});
    }

    public static void jni_SetViewBounds(long handle, double arg1, double arg2, double arg3, double arg4) {
        NativeHandles.set(handle, "ViewBounds", new double[] {arg1, arg2, arg3, arg4});
    }

    public static void jni_SetVisibleScales(long handle, double[] arg1) {
        NativeHandles.set(handle, "VisibleScales", arg1);
    }

    public static void jni_SetVisibleScalesEnabled(long handle, boolean arg1) {
        NativeHandles.set(handle, "VisibleScalesEnabled", arg1);
    }

    public static void jni_SetWorkspace(long handle, long arg1) {
        NativeHandles.set(handle, "Workspace", arg1);
    }

    public static void jni_StopRenderMap(long handle, boolean arg1) {
    }

    public static String jni_ToXML(long handle) {
        return null;
    }

    public static void jni_ViewEntire(long handle, int arg1, int arg2) {
        NativeHandles.set(handle, "ViewBounds", NativeHandles.get(handle, "Bounds", new double[] {-180, -90, 180, 90}).clone());
        NativeHandles.set(handle, "Scale", INITIAL_SCALE);
    }

    public static void jni_Zoom(long handle, double arg1) {
        if (arg1 <= 0) {
            return;
        }
        double[] view = view(handle);
        double x = (view[0] + view[2]) / 2;
        double y = (view[1] + view[3]) / 2;
        double halfWidth = (view[2] - view[0]) / 2 / arg1;
        double halfHeight = (view[3] - view[1]) / 2 / arg1;
        NativeHandles.set(handle, "ViewBounds", new double[] {x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight});
        NativeHandles.set(handle, "Scale", jni_GetScale(handle) * arg1);
    }

    public static boolean jni_getIsArmap(long handle) {
        return NativeHandles.getBoolean(handle, "IsArmap", false);
    }

    public static void jni_setIsArmap(long handle, boolean arg1) {
        NativeHandles.set(handle, "IsArmap", arg1);
    }
}
