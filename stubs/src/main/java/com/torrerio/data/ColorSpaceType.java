// Stand-in for the torrerio GIS SDK type ColorSpaceType (its native engine is not part of this tree).
package com.torrerio.data;

public class ColorSpaceType extends Enum {
    public static final ColorSpaceType RGB = new ColorSpaceType(0, 0);
    public static final ColorSpaceType RGBA = new ColorSpaceType(1, 1);
    private ColorSpaceType(int value, int index) {
        super(value, index);
    }
}
