// Stand-in for the torrerio GIS SDK type Colors (its native engine is not part of this tree).
package com.torrerio.data;

public class Colors {
}
