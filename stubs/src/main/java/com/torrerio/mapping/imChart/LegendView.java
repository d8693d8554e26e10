// Stand-in for the torrerio GIS SDK type LegendView (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.widget.LinearLayout;

import com.torrerio.mapping.imChart.LegendItem.MarkerType;

public class LegendView extends LinearLayout {
    public LegendView(Context context) {
        super(context);
    }
    public void addItem(String arg0, int arg1) {}
    public void clear() {}
    public void remove(int arg0) {}
    public void setColumnWidth(int arg0) {}
    public void setMarkerType(MarkerType arg0) {}
    public void setOnLegendSelectedListener(OnLegendSelectedListener arg0) {}
}
