// Stand-in for the torrerio GIS SDK type OverLengthLabelMode (its native engine is not part of this tree).
package com.torrerio.mapping;

public class OverLengthLabelMode {
    public String name() { return null; }
}
