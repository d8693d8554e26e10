// Stand-in for the torrerio GIS SDK type DynamicViewBinder (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.mapping.dyn.DynamicView;

public class DynamicViewBinder {
    public static void bindMapControl(DynamicView view, MapControl mapControl) {}
    public static void bindMapView(DynamicView view, MapView mapView) {}
}
