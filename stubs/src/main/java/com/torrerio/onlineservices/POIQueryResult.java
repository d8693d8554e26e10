// Stand-in for the torrerio GIS SDK type POIQueryResult (its native engine is not part of this tree).
package com.torrerio.onlineservices;

public class POIQueryResult {
    public POIQueryResult() {
    }
    public void setPOIInfos(POIInfo[] arg0) {}
    public void setTotalHits(int arg0) {}
}
