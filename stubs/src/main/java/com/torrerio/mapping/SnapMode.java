// Stand-in for the torrerio GIS SDK type SnapMode (its native engine is not part of this tree).
package com.torrerio.mapping;

public class SnapMode {
    public int value() { return 0; }
}
