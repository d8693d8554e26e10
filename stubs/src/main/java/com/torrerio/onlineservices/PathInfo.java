// Stand-in for the torrerio GIS SDK type PathInfo (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import com.torrerio.data.Point2D;

public class PathInfo {
    public PathInfo() {
    }
    public void setCorressLocation(Point2D location) {}
    public void setLength(double length) {}
    public void setNextDirection(int nextDirection) {}
    public void setRoadName(String roadName) {}
}
