// Stand-in for the torrerio GIS SDK type DynamicPolymerizer (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynamicPolymerizer extends DynamicElement {
    public String getCountText() { return null; }
}
