// Stand-in for the torrerio GIS SDK type BooleanCodec (its native engine is not part of this tree).
package com.torrerio.mapping;

public class BooleanCodec {
    public static boolean get(long arg0) { return false; }
    public static boolean getBoolean(long arg0) { return false; }
    public static void set(long arg0, Object arg1) {}
    public static void setBoolean(long arg0, Object arg1) {}
}
