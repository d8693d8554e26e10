// Stand-in for MPAndroidChart's AxisBase (the library is not served in the 2.x API the GIS SDK calls):
// the look settings an axis keeps.
package com.github.mikephil.charting.components;

/**
 * These settings are only stored here and change no drawing, unlike the library's axes.
 */
public class AxisBase {
    protected boolean enabled = true;
    protected boolean drawGridLines = true;
    protected float textSize = 10f;
    protected int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
