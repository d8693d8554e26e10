// Stand-in for the torrerio GIS SDK type NaviToolView (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.widget.FrameLayout;

public class NaviToolView extends FrameLayout {
    public NaviToolView(Context context) {
        super(context);
    }
    public void setMapControl(MapControl mapControl) {}
}
