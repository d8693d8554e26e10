// Stand-in for the torrerio GIS SDK type Navigation2 (its native engine is not part of this tree).
package com.torrerio.navi;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoStyle;

public class Navigation2 {
    public void addNaviInfoListener(NaviListener listener) {}
    public void cleanPath() {}
    public void enablePanOnGuide(boolean enabled) {}
    public boolean getCarUpFront() { return false; }
    public GeoLine getRoute() { return null; }
    public boolean isGuiding() { return false; }
    public void locateMap() {}
    public void pauseGuide() {}
    public void resumeGuide() {}
    public boolean routeAnalyst() { return false; }
    public boolean setCarUpFront(boolean carUpFront) { return false; }
    public void setDestinationPoint(double x, double y) {}
    public void setPathVisible(boolean visible) {}
    public void setRouteStyle(GeoStyle routeStyle) {}
    public void setStartPoint(double x, double y) {}
    public boolean startGuide(int guideMode) { return false; }
    public void stopGuide() {}
}
