// Stand-in for the torrerio GIS SDK type ChartsView (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChartsView extends RelativeLayout {
    public void clear() {}
    public LegendView getLegendView() { return null; }
    public Object mLayer;
    public Object mLegendView;
    public Object mTitleTextView;
    public Object mcontrol;
    public ChartsView(Context arg0) {
        super(arg0);
    }
    public ChartsView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
    }
    public ChartsView(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
    }
    public void reLayout() {}
    public void setChart(com.github.mikephil.charting.charts.BarChart arg0) {}
    public void setHighLigtItem(int arg0) {}
    public void setLegendViewPosition(LegendViewPosition arg0) {}
    public void setMaxVisibleValueCount(int arg0) {}
    public void setYAxisTitle(String arg0) {}
    public void setYAxisTitleVisible(boolean arg0) {}
}
