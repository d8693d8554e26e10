// Stand-in for the torrerio GIS SDK type NaviPath (its native engine is not part of this tree).
package com.torrerio.navi;

public class NaviPath {
    public double getLength() { return 0; }
    public double getTime() { return 0; }
}
