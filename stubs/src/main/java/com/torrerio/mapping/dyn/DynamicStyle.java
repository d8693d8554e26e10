// Stand-in for the torrerio GIS SDK type DynamicStyle (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import android.graphics.Bitmap;
import android.graphics.PathEffect;

public class DynamicStyle {
    public int getAlpha() { return 0; }
    public int getAngle() { return 0; }
    public int getBackColor() { return 0; }
    public Bitmap getBackground() { return null; }
    public int getLineColor() { return 0; }
    public PathEffect getPathEffect() { return null; }
    public int getPointColor() { return 0; }
    public float getScale() { return 0; }
    public float getSize() { return 0; }
    public int getTextColor() { return 0; }
    public DynamicStyle() {
    }
    public void setAlpha(int arg0) {}
    public void setAngle(int arg0) {}
    public void setBackColor(int arg0) {}
    public void setBackground(Bitmap arg0) {}
    public void setLineColor(int arg0) {}
    public void setScale(float arg0) {}
    public void setSize(float arg0) {}
    public void setTextColor(int arg0) {}
}
