// Stand-in for the torrerio GIS SDK type NaviInfo (its native engine is not part of this tree).
package com.torrerio.navi;

import com.torrerio.mapping.arRender.Direction;

public class NaviInfo {
    public String CurRoadName;
    public double Direction;
    public int IconType;
    public String NextRoadName;
    public int RouteRemainDis;
    public int RouteRemainTime;
    public int SegRemainDis;
}
