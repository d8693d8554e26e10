// Stand-in for the torrerio GIS SDK type GeometryNativeHelper (its native engine is not part of this tree).
package com.torrerio.mapping.collector;

import com.torrerio.data.Geometry;

public class GeometryNativeHelper {
    public static Geometry createGeometry(long handle) { return null; }
}
