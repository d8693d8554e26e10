// Stand-in for the torrerio GIS SDK enumeration LabelBackShape (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class LabelBackShape extends com.torrerio.data.Enum {
    protected LabelBackShape(int value, int index) {
        super(value, index);
    }
}
