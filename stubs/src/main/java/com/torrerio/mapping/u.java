// Stand-in for the torrerio GIS SDK type u (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import com.torrerio.navi.Navigation3;

public class u {
    public static Navigation3 createInstance(long arg0, Context arg1, long arg2) { return null; }
    public static void draw(Navigation3 arg0, Canvas arg1, double arg2) {}
}
