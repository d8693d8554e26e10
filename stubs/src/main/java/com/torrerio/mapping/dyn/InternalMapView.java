// Stand-in for the torrerio GIS SDK type InternalMapView (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.mapping.MapView;

public class InternalMapView {
    public static int getIndex(MapView arg0, DynamicView arg1) { return 0; }
    public static boolean moveBottom(MapView arg0, DynamicView arg1) { return false; }
    public static boolean moveDown(MapView arg0, DynamicView arg1) { return false; }
    public static boolean moveTo(MapView arg0, DynamicView arg1, int arg2) { return false; }
    public static boolean moveTop(MapView arg0, DynamicView arg1) { return false; }
    public static boolean moveUp(MapView arg0, DynamicView arg1) { return false; }
}
