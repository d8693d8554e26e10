// Stand-in for the torrerio GIS SDK type ColorScheme (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

import android.graphics.Bitmap;
import com.torrerio.data.Color;
import com.torrerio.data.Colors;

public class ColorScheme {
    public Color[] getColors() { return null; }
    public String[] getSegmentLable() { return null; }
    public double[] getSegmentValue() { return null; }
    public Bitmap[] getSymbol() { return null; }
    public ColorScheme() {
    }
    public void setColors(Colors arg0) {}
    public void setSegmentLable(Object arg0) {}
    public void setSegmentValue(Object arg0) {}
    public void setSymbol(Object arg0) {}
}
