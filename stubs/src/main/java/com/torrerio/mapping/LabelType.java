// Stand-in for the torrerio GIS SDK type LabelType (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Enum;

public class LabelType extends com.torrerio.data.Enum {
    public static final LabelType MATRIX = new LabelType(0, 0);
    public static final LabelType NORMAL = new LabelType(1, 1);
    private LabelType(int value, int index) {
        super(value, index);
    }
}
