// Stand-in for the torrerio GIS SDK type InternalMap (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.mapping.Map;

public class InternalMap {
    public static boolean isMapOpened(Map map) { return false; }
    public static boolean isMapReady(Map map) { return false; }
    public static void updateCacheBounds(Map map, Object bounds) {}
}
