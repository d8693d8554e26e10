// Stand-in for the torrerio GIS SDK enumeration SelectionMode (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class SelectionMode extends com.torrerio.data.Enum {
    protected SelectionMode(int value, int index) {
        super(value, index);
    }
}
