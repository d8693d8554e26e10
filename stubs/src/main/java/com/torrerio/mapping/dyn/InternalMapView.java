// Stand-in for the torrerio GIS SDK type InternalMapView (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.mapping.MapView;

public class InternalMapView {
    public static int getIndex(MapView mapView, DynamicView view) { return 0; }
    public static boolean moveBottom(MapView mapView, DynamicView view) { return false; }
    public static boolean moveDown(MapView mapView, DynamicView view) { return false; }
    public static boolean moveTo(MapView mapView, DynamicView view, int index) { return false; }
    public static boolean moveTop(MapView mapView, DynamicView view) { return false; }
    public static boolean moveUp(MapView mapView, DynamicView view) { return false; }
}
