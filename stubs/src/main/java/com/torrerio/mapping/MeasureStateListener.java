// Stand-in for the torrerio GIS SDK type MeasureStateListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface MeasureStateListener {
    boolean isSelfIntersect();
}
