// Stand-in for the torrerio GIS SDK type AlongLineDirection (its native engine is not part of this tree).
package com.torrerio.mapping;

public class AlongLineDirection {
    public String name() { return null; }
}
