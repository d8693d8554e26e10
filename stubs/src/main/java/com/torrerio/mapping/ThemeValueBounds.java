// Stand-in for the torrerio GIS SDK type ThemeValueBounds (its native engine is not part of this tree).
package com.torrerio.mapping;

public class ThemeValueBounds {
    public static double DEFAULT_ITEM_END;
    public static double DEFAULT_ITEM_START;
    public static double MAX_VALUE;
    public static double MIN_VALUE;
}
