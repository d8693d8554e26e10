// Stand-in for the torrerio GIS SDK type LabelMatrix (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LabelMatrix {
    public void attach(long labelsHandle, ThemeLabel themeLabel) {}
    public void clearHandle() {}
    public LabelMatrix(long labelsHandle, ThemeLabel themeLabel) {
    }
}
