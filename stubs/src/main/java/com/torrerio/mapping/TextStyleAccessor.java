// Stand-in for the torrerio GIS SDK type TextStyleAccessor (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class TextStyleAccessor {
    public static TextStyle fromHandle(long handle) { return null; }
    public static void release(TextStyle style) {}
    public static void replaceHandle(TextStyle style, long handle) {}
    public static void setHandle(TextStyle style, long handle) {}
}
