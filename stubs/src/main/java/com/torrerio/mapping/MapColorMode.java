// Stand-in for the torrerio GIS SDK type MapColorMode (its native engine is not part of this tree).
package com.torrerio.mapping;

public class MapColorMode {
}
