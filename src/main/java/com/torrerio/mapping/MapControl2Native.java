/*
 * Declares, as static native methods, the Java half of a JNI binding whose bodies live in a native
 * library; the class keeps no state and has no Java logic. Nearly every method takes a long handle
 * as its first argument. jni_New is the only declaration here that takes a MapControl2 and returns
 * a long, and jni_InitSurface passes an Android Surface along with a handle. Compared with
 * MapControlNative, its jni_Paint takes no Bitmap, and it adds surface, texture, lifecycle,
 * edit-history and output entry points.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * Package-private, so only code in com.torrerio.mapping can call these. Each declaration binds to
 * a native symbol by class, method name and parameter types, so renaming, moving or changing a
 * signature breaks the link. A call that finds no bound symbol throws UnsatisfiedLinkError.
 */
class MapControl2Native {
	public static native void jni_AddAnimations(long handle);

	public static native long jni_AddPlotLibrary(String filePath);

	public static native boolean jni_AppointEditGeometry(long handle, int geometryType, long geometry);
	
	public static native void jni_EnableRotateTouch(long handle,boolean pEnable);
	
	public static native void jni_AddPlotObject(long handle, long plotLibHandle, long plotIndex,double[] Xs,double[] Ys);

	public static native void jni_SetGeoGraphicObjectAnimation(long handle, long InfoHandle,long aType,String fileName);

	public static native double jni_GetCacheMapAngle(long handle);

	public static native void jni_RemovePlotLibrary(long handle);

	public static native void jni_SetPlotSymbol(long handle,int plotCodeType,long plotSymbolLibHandle,long index,long symbolLibIndex);

	public static native String jni_GetPlotSymbolLibName(long handle);

	public static native void jni_AddTouchPoint(long handle, int x, int y);

	public static native boolean jni_CancelAnimation(long handle);

	public static native void jni_EnableSlantTouch(long handle,boolean pEnable);

	public static native long jni_GetEditLayer(long handle);

	public static native int jni_GetSelectMode(long mapHandle);

	public static native void jni_SetSlectMode(long handle, int selectMode);

	public static native long jni_GetCollector(long handle);

	public static native long jni_GetCurrentGeometry(long handle);

	public static native int jni_GetNodeColor(long handle);

	public static native double jni_GetSelectionTolerance(long handle);

	public static native boolean jni_Redo(long handle);

	public static native void jni_SetInternetMeasured(long handle, boolean isInternetMeasured);

	public static native void jni_SetSelectionTolerance(long handle,
			double selectionTolerance);

	public static native void jni_SetSnapCreatPointEnable(long handle,
			boolean isSnapCreatPointEnable);

	public static native void jni_SetSnapSetting(long handle, long snapSettingHandle);

	public static native void jni_SetStrokeWidth(long handle, double strokeWidth);

	public static native double jni_GetNodeSize(long handle);

	public static native boolean jni_IsInternetMeasured(long handle);

	public static native void jni_OnTimer(long handle, int event);

	public static native void jni_SetAction(long handle, int action, int type);

	public static native void jni_SetNodeColor(long handle, int color);

	public static native void jni_SetNodeSize(long handle, double size);

	public static native void jni_SetStrokeColor(long handle, int strokeColor);

	public static native double jni_GetObjectWidth(long handle);
	
	public static native boolean jni_DeleteCurrentGeometry(long handle);

	public static native long jni_New(MapControl2 entity);

	public static native void jni_Refresh(long handle);

	public static native int jni_GetUserAction(long handle);

	/**
	 * Unlike MapControlNative.jni_Paint, this receives no Bitmap, only the width and height.
	 */
	public static native void jni_Paint(long handle, int screenW, int screenH);

	public static native void jni_Delete(long handle);

	public static native void jni_EditActionUpEvent(long handle);

	public static native long jni_GetNavigation(long handle);

	public static native boolean jni_IsSnapCreatPointEnable(long handle);

	/**
	 * Point data crosses as two int arrays rather than a MotionEvent, so the caller must flatten
	 * the event before calling. How points and pointCount bound those arrays is decided in native
	 * code.
	 */
	public static native boolean jni_OnTouchEvent(long handle, int event, int points,
			int pointCount, int[] indexs, int[] values);

	public static native void jni_RefreshTaskMapControl(long handle, boolean panning,
			boolean zooming);

	/**
	 * animate is an int, not a boolean, so the values it accepts are set by native code; the same
	 * holds for jni_ZoomTo.
	 */
	public static native boolean jni_PanTo(long handle, double cx, double cy,
			int animate);

	public static native void jni_SetMagnifierEnabled(long handle,
			boolean pMagnifierEnabled);

	public static native void jni_SetMagnifierRadius(long handle, int pRadius);

	public static native void jni_SetMagnifierCrossColor(long handle, int pColor);

	public static native boolean jni_IsMagnifierEnabled(long handle);

	public static native int jni_GetMagnifierRadius(long handle);

	public static native int jni_GetMagnifierCrossColor(long handle);

	public static native long jni_GetSnapSetting(long handle);

	public static native long jni_GetNavigationEx(long handle);

	public static native void jni_SetObjectColor(long handle, int color);

	public static native boolean jni_OnSelect(long handle, int screenX, int screenY);

	public static native int jni_GetObjectColor(long handle);

	public static native int jni_GetSnappedElementCount(long handle);

	/**
	 * Java arrays are passed by reference, so native code can write into these five
	 * caller-supplied arrays and the caller sees the results in place after the call returns.
	 */
	public static native void jni_GetSnappedElements(long handle, int[] Indexs,
			int[] Types, int[] XS, double[] YS, double[] minDistances);

	public static native boolean jni_SetSize(long handle, int width, int height);

	/**
	 * layerCount is an int array rather than an int, which lets native code write a value back,
	 * since a plain int argument is passed by value.
	 */
	public static native long jni_GetMultiSelected(long handle, long[] layers,
			int[] layerCount);

	public static native long jni_GetMap(long handle);

	public static native boolean jni_ZoomTo(long handle, double scale, int animate);

	public static native long jni_InitSurface(Surface surface, long handle);

	public static native void jni_SetObjectWidth(long handle, double width);

	public static native boolean jni_CreateTexture(long handle, Bitmap bitmap);

	public static native boolean jni_Cancel(long handle);

	public static native void jni_SetStrokeFillColor(long handle,
			int strokeFillColor);

	public static native int jni_GetStrokeFillColor(long handle);

	public static native int jni_GetStrokeColor(long handle);

	public static native double jni_GetStrokeWidth(long handle);

	public static native boolean jni_Undo(long handle);

	public static native long jni_OnCreate(long obj);

	public static native long jni_OnDestroy(long handle);

	public static native long jni_GetEditHistory(long handle);

	public static native boolean jni_Submit(long handle);

	public static native void jni_OutputMap(long handle, Bitmap bitmap,
			int desDC, int desX, int desY, int desWidth, int desHeight, int mode);

	/**
	 * Besides jni_New, this is the only declaration here that hands a MapControl2 instance to
	 * native code, which through JNI can then call methods on that Java object.
	 */
	public static native void jni_SetPaintCostFunc(long handle,
			MapControl2 mapControl);

	public static native double jni_GetWaterMarkerBottomRatio(long handle);
}
