// Stand-in for the torrerio GIS SDK type PathInfo (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import com.torrerio.data.Point2D;

public class PathInfo {
    public PathInfo() {
    }
    public void setCorressLocation(Point2D arg0) {}
    public void setLength(double arg0) {}
    public void setNextDirection(int arg0) {}
    public void setRoadName(String arg0) {}
}
