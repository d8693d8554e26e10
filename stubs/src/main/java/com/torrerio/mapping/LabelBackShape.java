// Stand-in for the torrerio GIS SDK type LabelBackShape (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LabelBackShape {
    public String name() { return null; }
}
