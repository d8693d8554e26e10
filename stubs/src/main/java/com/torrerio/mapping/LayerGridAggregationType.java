// Stand-in for the torrerio GIS SDK enumeration LayerGridAggregationType (its constants are exchanged with the native
// engine, which is not part of this tree).
package com.torrerio.mapping;

public class LayerGridAggregationType extends com.torrerio.data.Enum {
    protected LayerGridAggregationType(int value, int index) {
        super(value, index);
    }
}
