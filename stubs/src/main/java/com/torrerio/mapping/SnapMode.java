// Stand-in for the torrerio GIS SDK enumeration SnapMode (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class SnapMode extends com.torrerio.data.Enum {
    protected SnapMode(int value, int index) {
        super(value, index);
    }
}
