// Stand-in for the torrerio GIS SDK type MapSurfaceView (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class MapSurfaceView extends SurfaceView {
    public MapSurfaceView(Context context) {
        super(context);
    }
    public Map getMap() { return null; }
    public void processTouchEvent(MotionEvent event) {}
}
