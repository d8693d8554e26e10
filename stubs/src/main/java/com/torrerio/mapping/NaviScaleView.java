// Stand-in for the torrerio GIS SDK type NaviScaleView (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.View;

public class NaviScaleView extends View {
    public NaviScaleView(Context arg0) {
        super(arg0);
    }
    public void setMapControl(MapControl arg0) {}
    public void setViewOptions(NaviViewOptions arg0) {}
}
