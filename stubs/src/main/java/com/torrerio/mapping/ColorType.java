// Stand-in for the torrerio GIS SDK type ColorType (its native engine is not part of this tree).
package com.torrerio.mapping;

public class ColorType {
}
