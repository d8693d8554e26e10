// Stand-in for the torrerio GIS SDK type NaviScaleView (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.View;

public class NaviScaleView extends View {
    public NaviScaleView(Context context) {
        super(context);
    }
    public void setMapControl(MapControl mapControl) {}
    public void setViewOptions(NaviViewOptions options) {}
}
