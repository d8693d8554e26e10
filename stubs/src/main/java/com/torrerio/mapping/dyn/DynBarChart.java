// Stand-in for the torrerio GIS SDK type DynBarChart (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

public class DynBarChart extends DynamicChart {
}
