// Stand-in for the torrerio GIS SDK type AggregationFunctionType (its native engine is not part of this tree).
package com.torrerio.mapping;

public class AggregationFunctionType {
    public static String fromAggregationType(AggregationFunctionType arg0) { return null; }
    public static AggregationFunctionType toAggregationType(String arg0) { return null; }
}
