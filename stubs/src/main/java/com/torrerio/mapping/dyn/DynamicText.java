// Stand-in for the torrerio GIS SDK type DynamicText (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynamicText extends DynamicElement {
    public String getText() { return null; }
    public DynamicText() {
    }
}
