// Stand-in for the torrerio GIS SDK enumeration MapColorMode (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class MapColorMode extends com.torrerio.data.Enum {
    protected MapColorMode(int value, int index) {
        super(value, index);
    }
}
