// Stand-in for the torrerio GIS SDK type EnumHelper (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.ColorGradientType;
import com.torrerio.data.ColorSpaceType;
import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.EncodeType;

public class EnumHelper {
    public static LayerGridAggregationType fromNative(Class<?> arg0, int arg1) { return null; }
    public static void fromValue(Class<?> arg0, Object arg1) {}
    public static int getValue(AlongLineDirection arg0) { return 0; }
    public static int getValue(ColorGradientType arg0) { return 0; }
    public static int getValue(EncodeType arg0) { return 0; }
    public static int getValue(LabelBackShape arg0) { return 0; }
    public static int getValue(MapColorMode arg0) { return 0; }
    public static int getValue(OverLengthLabelMode arg0) { return 0; }
    public static int getValue(RangeMode arg0) { return 0; }
    public static int getValue(SelectionMode arg0) { return 0; }
    public static MapColorMode parse(Class<?> arg0, int arg1) { return null; }
    public static int toNative(ColorType arg0) { return 0; }
}
