// Stand-in for the torrerio GIS SDK type DynamicPoint (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynamicPoint extends DynamicElement {
    public DynamicAlignment getAlignment() { return null; }
    public float getOffsetX() { return 0; }
    public float getOffsetY() { return 0; }
    public DynamicPoint() {
    }
}
