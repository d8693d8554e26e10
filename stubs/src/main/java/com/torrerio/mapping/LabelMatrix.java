// Stand-in for the torrerio GIS SDK type LabelMatrix (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LabelMatrix {
    public void attach(long arg0, ThemeLabel arg1) {}
    public void clearHandle() {}
    public LabelMatrix(long arg0, ThemeLabel arg1) {
    }
}
