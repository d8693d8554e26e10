// Stand-in for the torrerio GIS SDK type OnLegendSelectedListener (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

public interface OnLegendSelectedListener {
    void onLegendSelected(int index);
}
