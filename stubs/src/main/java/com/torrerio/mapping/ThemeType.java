// Stand-in for the torrerio GIS SDK type ThemeType (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Enum;

public class ThemeType extends com.torrerio.data.Enum {
    public static final ThemeType DOTDENSITY = new ThemeType(0, 0);
    public static final ThemeType GRADUATEDSYMBOL = new ThemeType(1, 1);
    public static final ThemeType GRAPH = new ThemeType(2, 2);
    public static final ThemeType GRIDRANGE = new ThemeType(3, 3);
    public static final ThemeType GRIDUNIQUE = new ThemeType(4, 4);
    public static final ThemeType LABEL = new ThemeType(5, 5);
    public static final ThemeType RANGE = new ThemeType(6, 6);
    public static final ThemeType UNIQUE = new ThemeType(7, 7);
    private ThemeType(int value, int index) {
        super(value, index);
    }
}
