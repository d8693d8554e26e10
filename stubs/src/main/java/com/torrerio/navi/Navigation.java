// Stand-in for the torrerio GIS SDK type Navigation (its native engine is not part of this tree).
package com.torrerio.navi;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoStyle;

public class Navigation {
    public void addNaviInfoListener(NaviListener arg0) {}
    public void cleanPath() {}
    public boolean getCarUpFront() { return false; }
    public NaviPath getNaviPath() { return null; }
    public GeoLine getRoute() { return null; }
    public void locateMap() {}
    public void pauseGuide() {}
    public void resumeGuide() {}
    public boolean setCarUpFront(boolean arg0) { return false; }
    public void setRouteStyle(GeoStyle arg0) {}
    public void setViewSize(int arg0, int arg1) {}
    public void stopGuide() {}
}
