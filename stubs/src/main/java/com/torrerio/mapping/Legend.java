// Stand-in for the torrerio GIS SDK type Legend (its native engine is not part of this tree).
package com.torrerio.mapping;

public class Legend {
    public Legend(Map map) {
    }
}
