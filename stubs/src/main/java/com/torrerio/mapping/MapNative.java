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

    public static void jni_ConvertToPiexl(long handle, double[] xs, double[] ys, int[] pixelXs, int[] pixelYs, int count, double version) {
    }

    public static void jni_Delete(long handle) {
        NativeHandles.release(handle);
    }

    public static boolean jni_FromXML2(long handle, String xml, int version) {
        return false;
    }

    public static float jni_GetARMapAlpha(long handle) {
        return (float) NativeHandles.getDouble(handle, "ARMapAlpha", 0);
    }

    public static int jni_GetARMapType(long handle) {
        return NativeHandles.getInt(handle, "ARMapType", 0);
    }

    public static void jni_GetARRotateCenter(long handle, double[] center) {
        NativeHandles.copy(handle, "ARRotateCenter", center);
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

    public static void jni_GetBounds(long handle, double[] bounds) {
        NativeHandles.copy(handle, "Bounds", bounds);
    }

    public static int jni_GetCacheMapType(long handle) {
        return NativeHandles.getInt(handle, "CacheMapType", 0);
    }

    public static void jni_GetCenter(long handle, double[] center) {
        double[] view = view(handle);
        center[0] = (view[0] + view[2]) / 2;
        center[1] = (view[1] + view[3]) / 2;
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

    public static void jni_GetLockedViewBounds(long handle, double[] bounds) {
        NativeHandles.copy(handle, "LockedViewBounds", bounds);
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

    public static void jni_GetPoints(long handle, double[] x, double[] y, long points3dHandle, double[] x3d, double[] y3d, double[] z3d) {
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

    public static String jni_GetUnoccupiedMapName(long handle, String defaultName) {
        return null;
    }

    public static void jni_GetUserEditBounds(long handle, double[] bounds) {
        NativeHandles.copy(handle, "UserEditBounds", bounds);
    }

    public static void jni_GetViewBounds(long handle, double[] bounds) {
        NativeHandles.copy(handle, "ViewBounds", bounds);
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

    public static void jni_MapToPixel(long handle, double x, double y, double version, boolean openGL, int[] result) {
        double[] view = view(handle);
        double[] size = NativeHandles.get(handle, "ImageSize", new double[] {256, 256});
        result[0] = (int) Math.round((x - view[0]) / (view[2] - view[0]) * size[0]);
        result[1] = (int) Math.round((view[3] - y) / (view[3] - view[1]) * size[1]);
    }

    public static long jni_New() {
        long handle = NativeHandles.newHandle();
        NativeHandles.set(handle, "Bounds", new double[] {-180, -90, 180, 90});
        NativeHandles.set(handle, "ViewBounds", new double[] {-180, -90, 180, 90});
        NativeHandles.set(handle, "ImageSize", new double[] {256, 256});
        NativeHandles.set(handle, "Scale", INITIAL_SCALE);
        return handle;
    }

    public static boolean jni_Open(long handle, String name) {
        return false;
    }

    public static long jni_OutputMapToDatasetImage(long handle, Map map, long datasourceHandle, String datasetName, double resolution, double[] bounds, int type) {
        return 0;
    }

    public static void jni_Pan(long handle, double offsetX, double offsetY) {
        double[] view = view(handle);
        NativeHandles.set(handle, "ViewBounds", new double[] {view[0] + offsetX, view[1] + offsetY, view[2] + offsetX, view[3] + offsetY});
    }

    public static void jni_PixelToMap(long handle, double x, double y, double version, boolean openGL, double[] result) {
        double[] view = view(handle);
        double[] size = NativeHandles.get(handle, "ImageSize", new double[] {256, 256});
        result[0] = view[0] + x / size[0] * (view[2] - view[0]);
        result[1] = view[3] - y / size[1] * (view[3] - view[1]);
    }

    public static long jni_RegisteAllEvents(long handle, Map map) {
        return 0;
    }

    public static void jni_RemoveGeoCoordSysTransListener(Map map) {
    }

    public static void jni_Reset(long handle) {
    }

    public static boolean jni_SaveAs(long handle, String name, boolean overwrite) {
        return false;
    }

    public static void jni_SetARMapAlpha(long handle, float arMapAlpha) {
        NativeHandles.set(handle, "ARMapAlpha", arMapAlpha);
    }

    public static void jni_SetARMapType(long handle, int arMapType) {
        NativeHandles.set(handle, "ARMapType", arMapType);
    }

    public static void jni_SetARRotateByCenterEnable(long handle, boolean arRotateByCenterEnable) {
        NativeHandles.set(handle, "ARRotateByCenterEnable", arRotateByCenterEnable);
    }

    public static void jni_SetARRotateCenter(long handle, double x, double y) {
        NativeHandles.set(handle, "ARRotateCenter", new double[] {x, y});
    }

    public static void jni_SetARScrollEnable(long handle, boolean arScrollEnable) {
        NativeHandles.set(handle, "ARScrollEnable", arScrollEnable);
    }

    public static void jni_SetARScrollValue(long handle, float arScrollValue) {
        NativeHandles.set(handle, "ARScrollValue", arScrollValue);
    }

    public static void jni_SetAlphaOverlay(long handle, boolean alphaOverlay) {
        NativeHandles.set(handle, "AlphaOverlay", alphaOverlay);
    }

    public static void jni_SetAngle(long handle, double angle) {
        NativeHandles.set(handle, "Angle", angle);
    }

    public static void jni_SetBackgroundStyle(long handle, long styleHandle) {
        NativeHandles.set(handle, "BackgroundStyle", styleHandle);
    }

    public static void jni_SetCenter(long handle, double x, double y) {
        double[] view = view(handle);
        double halfWidth = (view[2] - view[0]) / 2;
        double halfHeight = (view[3] - view[1]) / 2;
        NativeHandles.set(handle, "ViewBounds", new double[] {x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight});
    }

    public static void jni_SetColorMode(long handle, int colorMode) {
        NativeHandles.set(handle, "ColorMode", colorMode);
    }

    public static void jni_SetDescription(long handle, String description) {
        NativeHandles.set(handle, "Description", description);
    }

    public static void jni_SetDynamicProjection(long handle, boolean dynamicProjection, long prjCoordSysHandle) {
    }

    public static void jni_SetFullScreenDrawModel(long handle, boolean fullScreenDrawModel) {
        NativeHandles.set(handle, "FullScreenDrawModel", fullScreenDrawModel);
    }

    public static void jni_SetGeoCoordSysTransListener(Map map, long sourceHandle, long targetHandle) {
    }

    public static void jni_SetGridSize(long handle, int gridSize) {
        NativeHandles.set(handle, "GridSize", gridSize);
    }

    public static void jni_SetHighDefinitionMode(boolean highDefinition) {
    }

    public static void jni_SetImageSize(long handle, int width, int height) {
        NativeHandles.set(handle, "ImageSize", new double[] {width, height});
    }

    public static void jni_SetIsDynamicProjection(long handle, boolean dynamicProjection) {
        NativeHandles.set(handle, "IsDynamicProjection", dynamicProjection);
    }

    public static void jni_SetIsFixedTextOrientation(long handle, boolean fixedTextOrientation) {
        NativeHandles.set(handle, "IsFixedTextOrientation", fixedTextOrientation);
    }

    public static void jni_SetIsMarkerFixedAngle(long handle, boolean markerFixedAngle) {
        NativeHandles.set(handle, "IsMarkerFixedAngle", markerFixedAngle);
    }

    public static void jni_SetIsModified(long handle, boolean modified) {
        NativeHandles.set(handle, "IsModified", modified);
    }

    public static void jni_SetIsOverlapDisplayed(long handle, boolean overlapDisplayed) {
        NativeHandles.set(handle, "IsOverlapDisplayed", overlapDisplayed);
    }

    public static void jni_SetIsPOIOptimized(long handle, boolean poiOptimized) {
        NativeHandles.set(handle, "IsPOIOptimized", poiOptimized);
    }

    public static void jni_SetIsPaintBackground(long handle, boolean paintBackground) {
        NativeHandles.set(handle, "IsPaintBackground", paintBackground);
    }

    public static void jni_SetIsSmoothingMode(long handle, boolean smoothing) {
        NativeHandles.set(handle, "IsSmoothingMode", smoothing);
    }

    public static void jni_SetIsTextFixedAngle(long handle, boolean textFixedAngle) {
        NativeHandles.set(handle, "IsTextFixedAngle", textFixedAngle);
    }

    public static void jni_SetIsViewBoundsLocked(long handle, boolean viewBoundsLocked) {
        NativeHandles.set(handle, "IsViewBoundsLocked", viewBoundsLocked);
    }

    public static void jni_SetLockedViewBounds(long handle, double left, double bottom, double right, double top) {
        NativeHandles.set(handle, "LockedViewBounds", new double[] {left, bottom, right, top});
    }

    public static void jni_SetMapDPI(long handle, double dpi) {
        NativeHandles.set(handle, "MapDPI", dpi);
    }

    public static void jni_SetMaxScale(long handle, double maxScale) {
        NativeHandles.set(handle, "MaxScale", maxScale);
    }

    public static void jni_SetMinScale(long handle, double minScale) {
        NativeHandles.set(handle, "MinScale", minScale);
    }

    public static void jni_SetModified(long handle, boolean modified) {
        NativeHandles.set(handle, "Modified", modified);
    }

    public static void jni_SetName(long handle, String name) {
        NativeHandles.set(handle, "Name", name);
    }

    public static void jni_SetOverlapDisplayedOptionsHandle(long handle, long optionsHandle) {
        NativeHandles.set(handle, "OverlapDisplayedOptionsHandle", optionsHandle);
    }

    public static void jni_SetPoints(long handle, double[] x, double[] y, long points3dHandle, double[] x3d, double[] y3d, double[] z3d) {
    }

    public static void jni_SetPrjCoordSys(long handle, long prjCoordSysHandle) {
        NativeHandles.set(handle, "PrjCoordSys", prjCoordSysHandle);
    }

    public static void jni_SetProjectionMatrix(long handle, float[] matrix) {
        NativeHandles.set(handle, "ProjectionMatrix", matrix);
    }

    public static void jni_SetRealTimePaintEnabled(long handle, boolean realTimePaintEnabled) {
        NativeHandles.set(handle, "RealTimePaintEnabled", realTimePaintEnabled);
    }

    public static void jni_SetScale(long handle, double scale) {
        double current = jni_GetScale(handle);
        if (scale > 0 && current > 0) {
            jni_Zoom(handle, scale / current);
        }
    }

    public static void jni_SetSlantAngle(long handle, double slantAngle) {
        NativeHandles.set(handle, "SlantAngle", slantAngle);
    }

    public static void jni_SetTransMethod(long handle, int method) {
        NativeHandles.set(handle, "TransMethod", method);
    }

    public static void jni_SetTransParameter(long handle, long parameterHandle) {
        NativeHandles.set(handle, "TransParameter", parameterHandle);
    }

    public static void jni_SetTransformMatrix(long handle, float[] matrix) {
        NativeHandles.set(handle, "TransformMatrix", matrix);
    }

    public static void jni_SetUseSystemDPI(long handle, boolean useSystemDPI) {
        NativeHandles.set(handle, "UseSystemDPI", useSystemDPI);
    }

    public static void jni_SetUserEditBounds(long handle, double left, double bottom, double right, double top) {
        NativeHandles.set(handle, "UserEditBounds", new double[] {left, bottom, right, top});
    }

    public static void jni_SetViewBounds(long handle, double left, double bottom, double right, double top) {
        NativeHandles.set(handle, "ViewBounds", new double[] {left, bottom, right, top});
    }

    public static void jni_SetVisibleScales(long handle, double[] visibleScales) {
        NativeHandles.set(handle, "VisibleScales", visibleScales);
    }

    public static void jni_SetVisibleScalesEnabled(long handle, boolean visibleScalesEnabled) {
        NativeHandles.set(handle, "VisibleScalesEnabled", visibleScalesEnabled);
    }

    public static void jni_SetWorkspace(long handle, long workspaceHandle) {
        NativeHandles.set(handle, "Workspace", workspaceHandle);
    }

    public static void jni_StopRenderMap(long handle, boolean killLayerThread) {
    }

    public static String jni_ToXML(long handle) {
        return null;
    }

    public static void jni_ViewEntire(long handle, int width, int height) {
        NativeHandles.set(handle, "ViewBounds", NativeHandles.get(handle, "Bounds", new double[] {-180, -90, 180, 90}).clone());
        NativeHandles.set(handle, "Scale", INITIAL_SCALE);
    }

    public static void jni_Zoom(long handle, double ratio) {
        if (ratio <= 0) {
            return;
        }
        double[] view = view(handle);
        double x = (view[0] + view[2]) / 2;
        double y = (view[1] + view[3]) / 2;
        double halfWidth = (view[2] - view[0]) / 2 / ratio;
        double halfHeight = (view[3] - view[1]) / 2 / ratio;
        NativeHandles.set(handle, "ViewBounds", new double[] {x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight});
        NativeHandles.set(handle, "Scale", jni_GetScale(handle) * ratio);
    }

    public static boolean jni_getIsArmap(long handle) {
        return NativeHandles.getBoolean(handle, "IsArmap", false);
    }

    public static void jni_setIsArmap(long handle, boolean arMap) {
        NativeHandles.set(handle, "IsArmap", arMap);
    }
}
