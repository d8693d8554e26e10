// Stand-in for the torrerio GIS SDK type DynLineChart (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynLineChart extends DynamicChart {
}
