// Stand-in for the torrerio GIS SDK type Toolkit (its native engine is not part of this tree).
package com.torrerio.data;

public class Toolkit {
    public static boolean isZero(double value) { return false; }
}
