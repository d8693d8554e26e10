// Stand-in for the torrerio GIS SDK type WeightedPoint (its native engine is not part of this tree).
package com.torrerio.mapping;

public class WeightedPoint {
    public double intensity;
    public float x;
    public float y;
}
