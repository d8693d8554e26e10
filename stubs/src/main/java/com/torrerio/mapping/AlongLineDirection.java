// Stand-in for the torrerio GIS SDK enumeration AlongLineDirection (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class AlongLineDirection extends com.torrerio.data.Enum {
    protected AlongLineDirection(int value, int index) {
        super(value, index);
    }
}
