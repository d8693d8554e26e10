// Stand-in for MPAndroidChart's Legend: whether the chart draws its own legend.
package com.github.mikephil.charting.components;

/**
 * Only stored, since BarChart here draws no legend.
 */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
