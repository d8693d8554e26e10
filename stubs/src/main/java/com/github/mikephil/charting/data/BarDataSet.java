// Stand-in for MPAndroidChart's BarDataSet (2.x API): a labelled series of bars with its colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    final List<BarEntry> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private int valueTextColor = 0xFF000000;
    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public boolean removeEntry(int index) {
        if (index < 0 || index >= entries.size()) {
            return false;
        }
        entries.remove(index);
        return true;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /**
     * Only kept here, while the library sizes its bars from this. BarChart here always draws each
     * bar at 80% of its slot.
     */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }
}
