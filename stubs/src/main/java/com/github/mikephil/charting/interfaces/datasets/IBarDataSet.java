// Stand-in for MPAndroidChart's IBarDataSet: a series of bar entries.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
    int getEntryCount();

    boolean removeEntry(int index);
}
