// Stand-in for the torrerio GIS SDK type Navigation3 (its native engine is not part of this tree).
package com.torrerio.navi;

public class Navigation3 {
}
