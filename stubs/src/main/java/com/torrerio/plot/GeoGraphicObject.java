// Stand-in for the torrerio GIS SDK type GeoGraphicObject (its native engine is not part of this tree).
package com.torrerio.plot;

public class GeoGraphicObject {
    public long getHandle() { return 0; }
}
