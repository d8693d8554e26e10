// Stand-in for the torrerio GIS SDK type LayerGridAggregationType (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerGridAggregationType {
    public int value() { return 0; }
}
