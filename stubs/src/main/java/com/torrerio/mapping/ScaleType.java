// Stand-in for the torrerio GIS SDK type ScaleType (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Enum;

public class ScaleType extends com.torrerio.data.Enum {
    public static final ScaleType Chinese = new ScaleType(0, 0);
    public static final ScaleType Global = new ScaleType(1, 1);
    private ScaleType(int value, int index) {
        super(value, index);
    }
}
