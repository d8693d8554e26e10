// Stand-in for the torrerio GIS SDK type ThemeRangeValues (its native engine is not part of this tree).
package com.torrerio.mapping;

public class ThemeRangeValues {
    public static double DEFAULT_END;
    public static double DEFAULT_START;
    public static double MAX_VALUE;
    public static double MIN_VALUE;
}
