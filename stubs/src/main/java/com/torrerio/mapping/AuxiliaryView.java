// Stand-in for the torrerio GIS SDK type AuxiliaryView (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class AuxiliaryView extends View {
    public AuxiliaryView(Context context) {
        super(context);
    }
    public void processAuxiliaryTouch(MotionEvent event) {}
}
