// Stand-in for the torrerio GIS SDK type DynamicCircle (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynamicCircle extends DynamicElement {
    public double getRadius() { return 0; }
}
