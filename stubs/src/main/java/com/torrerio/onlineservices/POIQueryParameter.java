// Stand-in for the torrerio GIS SDK type POIQueryParameter (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import com.torrerio.data.Point2D;

public class POIQueryParameter {
    public String getCity() { return null; }
    public CoordinateType getCoordinateType() { return null; }
    public String getKey() { return null; }
    public String getKeywords() { return null; }
    public String getLocation() { return null; }
    public int getPageNumber() { return 0; }
    public int getPageSize() { return 0; }
    public String getRadius() { return null; }
}
