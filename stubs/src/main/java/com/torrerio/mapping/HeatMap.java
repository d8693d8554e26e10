// Stand-in for the torrerio GIS SDK type HeatMap (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.View;

public class HeatMap extends View {
    public HeatMap(Context context) {
        super(context);
    }
    public static void addMapControl(HeatMap heatMap, MapControl mapControl) {}
    public static void addMapView(HeatMap heatMap, MapView mapView) {}
}
