// Stand-in for the torrerio GIS SDK type LegendViewPosition (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

import com.torrerio.data.Enum;

public class LegendViewPosition extends com.torrerio.data.Enum {
    public static final LegendViewPosition BOTTOM = new LegendViewPosition(0, 0);
    private LegendViewPosition(int value, int index) {
        super(value, index);
    }
}
