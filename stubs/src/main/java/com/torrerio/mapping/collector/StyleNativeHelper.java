// Stand-in for the torrerio GIS SDK type StyleNativeHelper (its native engine is not part of this tree).
package com.torrerio.mapping.collector;

import com.torrerio.data.GeoStyle;

public class StyleNativeHelper {
    public static GeoStyle createStyle(long handle) { return null; }
}
