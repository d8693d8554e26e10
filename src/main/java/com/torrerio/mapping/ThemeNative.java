/*
 * Declares static native entry points for a theme identified by a long handle, covering XML
 * conversion, type lookup, memory data as paired string arrays, and stopping rendering.
 */
package com.torrerio.mapping;

class ThemeNative
	{
		public static native String jni_ToXML(long handle, int themType);

		public static native boolean jni_FromXML(long handle, String xml, int themeType);

		public static native int jni_GetType(long handle);

		public static native void jni_SetMemoryData(long handle, String[] names, String[] data);

		public static native void jni_GetMemoryData(long handle, String[] names, String[] data);

		public static native int jni_GetMemoryDataCount(long handle);

		public static native void jni_StopRenderMap(long handle);
	}
