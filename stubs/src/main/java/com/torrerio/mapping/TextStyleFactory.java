// Stand-in for the torrerio GIS SDK type TextStyleFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class TextStyleFactory {
    public static void attachHandle(TextStyle style, long handle) {}
    public static void clearHandle(TextStyle style) {}
    public static TextStyle create(long handle) { return null; }
    public static TextStyle createInstance(long handle) { return null; }
    public static void dispose(TextStyle style) {}
    public static TextStyle fromHandle(long handle) { return null; }
    public static void release(TextStyle style) {}
    public static void setHandle(TextStyle style, long handle) {}
}
