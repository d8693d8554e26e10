// Stand-in for the torrerio GIS SDK type POIQueryResult (its native engine is not part of this tree).
package com.torrerio.onlineservices;

public class POIQueryResult {
    public POIQueryResult() {
    }
    public void setPOIInfos(POIInfo[] poiInfos) {}
    public void setTotalHits(int totalHits) {}
}
