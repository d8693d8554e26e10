// Stand-in for the torrerio GIS SDK type EncodeType (its native engine is not part of this tree).
package com.torrerio.data;

public class EncodeType extends Enum {
    public static final EncodeType NONE = new EncodeType(0, 0);
    private EncodeType(int value, int index) {
        super(value, index);
    }
}
