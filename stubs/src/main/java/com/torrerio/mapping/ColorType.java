// Stand-in for the torrerio GIS SDK enumeration ColorType (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class ColorType extends com.torrerio.data.Enum {
    protected ColorType(int value, int index) {
        super(value, index);
    }
}
