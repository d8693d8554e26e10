/*
 * Static native entry points for the collecting engine. Each method takes the native collector
 * handle first. Geometries, datasets and styles cross as long handles, colours as ints, and the
 * geometry type as an integer code.
 */
package com.torrerio.mapping.collector;

public class CollectorNative {
	
	private CollectorNative() {

	}
	
	native static public void jni_SetDataset(long handle, long dataset);
	/**
	 * Collector passes the code from EnumValueHelper.getUGCValue.
	 */
	native static public void jni_CreateGeometry(long handle, int ugcGeometryType);
	/**
	 * Collector treats a 0 result as no current geometry.
	 */
	native static public long jni_GetCurGeometry(long handle);
	native static public void jni_DeleteCurGeometry(long handle);
	native static public void jni_AddGPSPoint(long handle, double x, double y);
	native static public void jni_Undo(long handle);
	native static public void jni_Redo(long handle);
	native static public void jni_SetSingleTapEnable(long handle,boolean enabled);
	native static public boolean jni_IsSingleTapEnable(long handle);
	/**
	 * Collector passes a duration of 500.
	 */
	native static public boolean jni_MoveToCurrent(long handle, double x, double y, int duration);
	native static public void jni_SetEditNodeWidth(long handle, double nodesize);
	native static public void jni_SetDragNodeEnable(long handle, boolean enable);
	native static public boolean jni_IsDragNodeEnable(long handle);
	native static public int jni_GetGeometryType(long handle);
	native static public void jni_SetEditNodeColor(long handle, int r );
	native static public int jni_GetEditNodeColor(long handle );
	native static public void jni_SetNodeColor(long handle, int r );
	native static public int jni_GetNodeColor(long handle );
	native static public void jni_SetNodeSize(long handle, double size );
	native static public double jni_GetNodeSize(long handle );
	native static public void jni_SetStyle(long handle, long graphicsStyle );
	native static public long jni_GetStyle(long handle );
	native static public void jni_AddPoint(long handle, double x, double y);
	native static public double jni_GetEditNodeWidth(long handle);
	native static public void jni_DelPoint(long handle, int index);
	native static public void jni_MovePoint(long handle, int index, double x, double y);

}
