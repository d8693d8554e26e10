// Stand-in for the torrerio GIS SDK type DynamicLine (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import java.util.ArrayList;

public class DynamicLine extends DynamicElement {
    public DynamicAnimator getCurrentAnimator() { return null; }
    public ArrayList<Integer> getPart() { return null; }
    public DynamicLine() {
    }
}
