// Stand-in for the chart highlight callback the GIS SDK's BarChart registers on MPAndroidChart's
// BarChart: told the series index and x index of a bar highlighted with a callback.
package com.github.mikephil.charting.listener;

public interface OnChartHighLightListener {
    void onChartHighLighted(int dataSetIndex, int xIndex);
}
