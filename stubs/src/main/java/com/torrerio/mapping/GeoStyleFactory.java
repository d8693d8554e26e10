// Stand-in for the torrerio GIS SDK type GeoStyleFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

public class GeoStyleFactory {
    public static GeoStyle fromHandle(long handle) { return null; }
    public static void release(GeoStyle style) {}
}
