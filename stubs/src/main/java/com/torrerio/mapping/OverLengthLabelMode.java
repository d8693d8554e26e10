// Stand-in for the torrerio GIS SDK enumeration OverLengthLabelMode (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class OverLengthLabelMode extends com.torrerio.data.Enum {
    protected OverLengthLabelMode(int value, int index) {
        super(value, index);
    }
}
