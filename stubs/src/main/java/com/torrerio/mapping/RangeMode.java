// Stand-in for the torrerio GIS SDK type RangeMode (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Enum;

public class RangeMode extends com.torrerio.data.Enum {
    public static final RangeMode CUSTOMINTERVAL = new RangeMode(0, 0);
    public static final RangeMode EQUALINTERVAL = new RangeMode(1, 1);
    public static final RangeMode LOGARITHM = new RangeMode(2, 2);
    public static final RangeMode NONE = new RangeMode(3, 3);
    public static final RangeMode QUANTILE = new RangeMode(4, 4);
    public static final RangeMode SQUAREROOT = new RangeMode(5, 5);
    private RangeMode(int value, int index) {
        super(value, index);
    }
}
