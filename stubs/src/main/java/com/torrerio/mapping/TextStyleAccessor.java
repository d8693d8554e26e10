// Stand-in for the torrerio GIS SDK type TextStyleAccessor (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class TextStyleAccessor {
    public static TextStyle fromHandle(long arg0) { return null; }
    public static void release(TextStyle arg0) {}
    public static void replaceHandle(TextStyle arg0, long arg1) {}
    public static void setHandle(TextStyle arg0, long arg1) {}
}
