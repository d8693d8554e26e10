// Stand-in for the torrerio GIS SDK type DynPieChart (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynPieChart extends DynamicChart {
}
