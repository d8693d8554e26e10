/*
 * Declares the JNI entry points for grid-aggregation layers as static native methods, each taking
 * the native layer handle as its first argument. Colors travel as int, styles and color sets as
 * long handles, the aggregation function as a String, and grid and color types as int codes.
 */
package com.torrerio.mapping;

public class LayerGridAggregationNative {
	/**
	 * The private constructor keeps the class from being instantiated, so it is reached only
	 * through its static methods.
	 */
	private LayerGridAggregationNative() {
	}
	
	public static native double jni_GetUserdefMaxScale(long handle);

	public static native void jni_SetUserdefMaxScale(long handle, double scale);
	
	public static native boolean jni_IsLayerGridAggregation(long handle);
	
	/**
	 * The color ints here are the values the calling layer class takes from Color.getRGB().
	 */
	public static native void jni_SetMaxColor(long handle,int MaxColor);
	
	public static native int jni_GetMaxColor(long handle);
	
	public static native void jni_SetMinColor(long handle,int MinColor);
	
	public static native int jni_GetMinColor(long handle);
	
	public static native void jni_SetWeightField(long handle,String weightfield);
	
	public static native String jni_GetWeightField(long handle);
	
	public static native long jni_GetOriginalPointStyle(long handle);

	public static native void jni_SetOriginalPointStyle(long handle, long originalPointStyle);

	/**
	 * Style getters return a native handle, and the callers treat a zero return as no style.
	 */
	public static native long jni_GetGridLineStyle(long handle);

	public static native void jni_SetGridLineStyle(long handle, long gridLineStyle);
	
	public static native long jni_GetGridLabelStyle(long handle);
	
	public static native void jni_SetGridLabelStyle(long handle,long textStyle);
	
	public static native boolean jni_GetIsShowLabel(long handle);
	
	public static native void jni_SetIsShowLabel(long handle,boolean isShowLabel);

	public static native void jni_SetGridType(long handle, int type);

	public static native int jni_GetGridType(long handle);

	public static native void jni_SetGridWidth(long handle, int width);

	public static native int jni_GetGridWidth(long handle);

	public static native void jni_SetGridHeight(long handle, int height);

	public static native int jni_GetGridHeight(long handle);

	/**
	 * The aggregation function crosses as a String, which the callers convert to and from
	 * AggregationFunctionType.
	 */
	public static native String jni_GetAggregationFun(long handle);

	public static native void jni_SetAggregationFun(long handle, String aggregation);
	
	public static native void jni_SetColorset(long handle,long colorSetHandle);

	public static native long jni_GetColorset(long handle);
	
	public static native int jni_GetColorType(long handle);
	
	public static native void jni_SetColorType(long handle,int type);
	
	public static native void jni_UpdateData(long handle);
}
