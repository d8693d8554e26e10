// Stand-in for the torrerio GIS SDK type OverlayView (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
    public void processOverlayTouch(MotionEvent event) {}
}
