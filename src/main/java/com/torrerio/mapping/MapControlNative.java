/*
 * Declares the static native entry points for the map control whose jni_Paint takes a Bitmap; the
 * bodies live in a native library bound through JNI, and the class keeps no state. Most methods
 * take a long handle first. jni_New, which takes a MapControl1, is the only method here that
 * receives that class, and it returns a long. It shares most names with MapControl2Native but adds
 * jni_GetRadianDistance, jni_SetNodeStyle and jni_GetNavigation3, and lacks that class's surface,
 * texture, lifecycle and output calls.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;

/**
 * Package-private, so only com.torrerio.mapping can call these. Each binds to native code by
 * class, name and parameter types, so a rename or signature change here must be matched natively,
 * or calls throw UnsatisfiedLinkError.
 */
class MapControlNative {
	public static native void jni_AddAnimations(long handle);

	public static native long jni_AddPlotLibrary(String filePath);

	public static native boolean jni_AppointEditGeometry(long handle,
			int geometryType, long geometry);

	public static native void jni_AddPlotObject(long handle, long plotLibHandle,
			long plotIndex, double[] Xs, double[] Ys);

	public static native void jni_SetGeoGraphicObjectAnimation(long handle,
			long InfoHandle, long aType, String fileName);

	public static native double jni_GetCacheMapAngle(long handle);

	/**
	 * Returns a double computed entirely in native code from the handle and the angle argument.
	 */
	public static native double jni_GetRadianDistance(long handle, double radianAngle);

	public static native void jni_RemovePlotLibrary(long handle);

	public static native void jni_SetPlotSymbol(long handle, int plotCodeType,
			long plotSymbolLibHandle, long index, long symbolLibIndex);

	public static native String jni_GetPlotSymbolLibName(long handle);

	public static native void jni_AddTouchPoint(long handle, int x, int y);

	public static native boolean jni_CancelAnimation(long handle);

	public static native long jni_GetEditLayer(long handle);

	public static native int jni_GetSelectMode(long mapHandle);

	public static native void jni_SetSlectMode(long handle, int selectMode);

	public static native long jni_GetCollector(long handle);

	public static native long jni_GetCurrentGeometry(long handle);

	public static native int jni_GetNodeColor(long handle);

	public static native double jni_GetSelectionTolerance(long handle);

	public static native boolean jni_Redo(long handle);

	public static native void jni_SetInternetMeasured(long handle,
			boolean isInternetMeasured);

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

	/**
	 * Takes a single long style handle rather than separate values, unlike jni_SetNodeColor and
	 * jni_SetNodeSize.
	 */
	public static native void jni_SetNodeStyle(long handle, long styleHandle);

	public static native void jni_SetStrokeColor(long handle, int strokeColor);

	public static native double jni_GetObjectWidth(long handle);

	public static native boolean jni_DeleteCurrentGeometry(long handle);

	public static native long jni_New(MapControl1 entity);

	public static native void jni_Refresh(long handle);

	public static native int jni_GetUserAction(long handle);

	/**
	 * Unlike MapControl2Native.jni_Paint, a Bitmap is passed along with the screen width and
	 * height.
	 */
	public static native void jni_Paint(long handle, Bitmap bitmap, int screenW,
			int screenH);

	public static native void jni_Delete(long handle);

	public static native long jni_GetNavigation(long handle);

	public static native long jni_GetNavigation3(long handle);

	public static native boolean jni_IsSnapCreatPointEnable(long handle);

	/**
	 * Touch data arrives flattened into two int arrays instead of a MotionEvent; how points and
	 * pointCount relate to their lengths is fixed by native code.
	 */
	public static native boolean jni_OnTouchEvent(long handle, int event, int points,
			int pointCount, int[] indexs, int[] values);

	/**
	 * animate is an int, so its accepted values, like those for jni_ZoomTo, are defined natively.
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
	 * Arrays are passed by reference, so native code can fill these caller-supplied arrays and the
	 * caller reads the results in place.
	 */
	public static native void jni_GetSnappedElements(long handle, int[] Indexs,
			int[] Types, int[] XS, double[] YS, double[] minDistances);

	public static native boolean jni_SetSize(long handle, int width, int height);

	/**
	 * layerCount is an int array so native code can write a count back; a plain int would be
	 * passed by value.
	 */
	public static native long jni_GetMultiSelected(long handle, long[] layers,
			int[] layerCount);

	public static native long jni_GetMap(long handle);

	public static native boolean jni_ZoomTo(long handle, double scale, int animate);

	public static native void jni_SetObjectWidth(long handle, double width);

	public static native boolean jni_Cancel(long handle);

	public static native boolean jni_Undo(long handle);

	public static native boolean jni_Submit(long handle);

	public static native void jni_SetStrokeFillColor(long handle, int strokeFillColor);

	public static native int jni_GetStrokeFillColor(long handle);

	public static native int jni_GetStrokeColor(long handle);

	public static native double jni_GetStrokeWidth(long handle);

}
