// Stand-in for the torrerio GIS SDK type PaintProfileListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface PaintProfileListener {
    void paintCost(int workTime);
}
