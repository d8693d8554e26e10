// Stand-in for the torrerio GIS SDK type BooleanCodec (its native engine is not part of this tree).
package com.torrerio.mapping;

public class BooleanCodec {
    public static boolean get(long handle) { return false; }
    public static boolean getBoolean(long handle) { return false; }
    public static void set(long handle, Object value) {}
    public static void setBoolean(long handle, Object value) {}
}
