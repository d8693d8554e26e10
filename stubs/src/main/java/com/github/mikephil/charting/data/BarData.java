// Stand-in for MPAndroidChart's BarData (2.x API): the x labels and the bar series of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    final List<String> xValues;
    final List<IBarDataSet> dataSets;
    private float valueTextSize = 10f;
    private int valueTextColor = 0xFF000000;

    public BarData(List<String> xValues, List<IBarDataSet> dataSets) {
        this.xValues = xValues;
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addDataSet(IBarDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public boolean removeDataSet(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return false;
        }
        dataSets.remove(index);
        return true;
    }

    /** Adds the entry to the series at that index. */
    public void addEntry(BarEntry entry, int dataSetIndex) {
        IBarDataSet set = getDataSetByIndex(dataSetIndex);
        if (set instanceof BarDataSet) {
            ((BarDataSet) set).entries.add(entry);
        }
    }

    public void addXValue(String label) {
        xValues.add(label);
    }

    public void removeXValue(int index) {
        if (index >= 0 && index < xValues.size()) {
            xValues.remove(index);
        }
    }

    /** Drops all x labels and series. */
    public void clearValues() {
        xValues.clear();
        dataSets.clear();
    }

    /**
     * Only kept here, while the library passes this size, and the colour below, on to every
     * series.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
