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
    public void setAlpha(int alpha) {}
    public void setAngle(int angle) {}
    public void setBackColor(int backColor) {}
    public void setBackground(Bitmap background) {}
    public void setLineColor(int lineColor) {}
    public void setScale(float scale) {}
    public void setSize(float size) {}
    public void setTextColor(int textColor) {}
}
