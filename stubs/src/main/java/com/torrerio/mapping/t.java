// Stand-in for the torrerio GIS SDK type t (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import com.torrerio.navi.Navigation2;

public class t {
    public static Navigation2 createInstance(long mapHandle, Context context, long touchWnd) { return null; }
    public static void draw(Navigation2 navigation, Canvas canvas, double angle) {}
}
