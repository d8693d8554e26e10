// Stand-in for the torrerio GIS SDK type SelectionMode (its native engine is not part of this tree).
package com.torrerio.mapping;

public class SelectionMode {
}
