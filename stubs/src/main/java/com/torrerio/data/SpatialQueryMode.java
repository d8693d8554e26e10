// Stand-in for the torrerio GIS SDK type SpatialQueryMode (its native engine is not part of this tree).
package com.torrerio.data;

public class SpatialQueryMode extends Enum {
    public static final SpatialQueryMode CONTAIN = new SpatialQueryMode(0, 0);
    public static final SpatialQueryMode NONE = new SpatialQueryMode(1, 1);
    private SpatialQueryMode(int value, int index) {
        super(value, index);
    }
}
