// Stand-in for the torrerio GIS SDK type u (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import com.torrerio.navi.Navigation3;

public class u {
    public static Navigation3 createInstance(long mapHandle, Context context, long touchWnd) { return null; }
    public static void draw(Navigation3 navigation, Canvas canvas, double angle) {}
}
