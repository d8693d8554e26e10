// Stand-in for the torrerio GIS SDK type ColorGradientType (its native engine is not part of this tree).
package com.torrerio.data;

public class ColorGradientType extends Enum {
    public static final ColorGradientType YELLOWRED = new ColorGradientType(0, 0);
    private ColorGradientType(int value, int index) {
        super(value, index);
    }
}
