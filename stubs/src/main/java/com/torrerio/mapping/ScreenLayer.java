// Stand-in for the torrerio GIS SDK type ScreenLayer (its native engine is not part of this tree).
package com.torrerio.mapping;

public class ScreenLayer {
    public static ScreenLayer createInstance(long handle, Map map) { return null; }
}
