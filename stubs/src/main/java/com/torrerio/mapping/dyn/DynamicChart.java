// Stand-in for the torrerio GIS SDK type DynamicChart (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DynamicChart extends DynamicElement {
    public void drawChart(Canvas canvas, double x, double y, Paint paint) {}
}
