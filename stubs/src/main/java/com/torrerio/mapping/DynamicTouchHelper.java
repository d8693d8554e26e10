// Stand-in for the torrerio GIS SDK type DynamicTouchHelper (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.view.MotionEvent;
import com.torrerio.mapping.dyn.DynamicView;

public class DynamicTouchHelper {
    public static void dispatchTouchEvent(DynamicView view, MotionEvent event) {}
}
