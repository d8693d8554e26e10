// Stand-in for the torrerio GIS SDK type Gradient (its native engine is not part of this tree).
package com.torrerio.mapping;

public class Gradient {
    public int[] getColors(double opacity) { return null; }
    public Gradient(int[] colors, float[] startPoints) {
    }
}
