// Stand-in for the torrerio GIS SDK type AggregationFunctionType (its native engine is not part of this tree).
package com.torrerio.mapping;

public class AggregationFunctionType {
    public static String fromAggregationType(AggregationFunctionType type) { return null; }
    public static AggregationFunctionType toAggregationType(String name) { return null; }
}
