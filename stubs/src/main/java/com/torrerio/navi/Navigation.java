// Stand-in for the torrerio GIS SDK type Navigation (its native engine is not part of this tree).
package com.torrerio.navi;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoStyle;

public class Navigation {
    public void addNaviInfoListener(NaviListener listener) {}
    public void cleanPath() {}
    public boolean getCarUpFront() { return false; }
    public NaviPath getNaviPath() { return null; }
    public GeoLine getRoute() { return null; }
    public void locateMap() {}
    public void pauseGuide() {}
    public void resumeGuide() {}
    public boolean setCarUpFront(boolean carUpFront) { return false; }
    public void setRouteStyle(GeoStyle routeStyle) {}
    public void setViewSize(int width, int height) {}
    public void stopGuide() {}
}
