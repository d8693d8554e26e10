// Stand-in for the torrerio GIS SDK type ScaleMode (its native engine is not part of this tree).
package com.torrerio.mapping;

public enum ScaleMode {
    Level, MapScale, RealLength;
}
