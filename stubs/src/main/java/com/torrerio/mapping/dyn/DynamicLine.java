// Stand-in for the torrerio GIS SDK type DynamicLine (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import java.util.ArrayList;

public class DynamicLine extends DynamicElement {
    public void getBounds() {}
    public DynamicAnimator getCurrentAnimator() { return null; }
    public void getGeoPoints() {}
    public ArrayList<Integer> getPart() { return null; }
    public void getPixelPoints() {}
    public void getStyle() {}
    public DynamicLine() {
    }
    public Object pixelX;
    public Object pixelY;
}
