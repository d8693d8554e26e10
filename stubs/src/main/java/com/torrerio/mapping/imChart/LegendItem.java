// Stand-in for the torrerio GIS SDK type LegendItem (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

import com.torrerio.data.Enum;

public class LegendItem {

    public static class MarkerType extends com.torrerio.data.Enum {
        public static final MarkerType SQUARE = new MarkerType(0, 0);
        private MarkerType(int value, int index) {
            super(value, index);
        }
    }
}
