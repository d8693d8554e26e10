// Stand-in for the torrerio GIS SDK type TextStyleFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class TextStyleFactory {
    public static void attachHandle(TextStyle arg0, long arg1) {}
    public static void clearHandle(TextStyle arg0) {}
    public static TextStyle create(long arg0) { return null; }
    public static TextStyle createInstance(long arg0) { return null; }
    public static void dispose(TextStyle arg0) {}
    public static TextStyle fromHandle(long arg0) { return null; }
    public static void release(TextStyle arg0) {}
    public static void setHandle(TextStyle arg0, long arg1) {}
}
