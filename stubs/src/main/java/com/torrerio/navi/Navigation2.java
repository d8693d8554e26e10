// Stand-in for the torrerio GIS SDK type Navigation2 (its native engine is not part of this tree).
package com.torrerio.navi;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoStyle;

public class Navigation2 {
    public void addNaviInfoListener(NaviListener arg0) {}
    public void cleanPath() {}
    public void enablePanOnGuide(boolean arg0) {}
    public boolean getCarUpFront() { return false; }
    public GeoLine getRoute() { return null; }
    public boolean isGuiding() { return false; }
    public void locateMap() {}
    public void pauseGuide() {}
    public void resumeGuide() {}
    public boolean routeAnalyst() { return false; }
    public boolean setCarUpFront(boolean arg0) { return false; }
    public void setDestinationPoint(double arg0, double arg1) {}
    public void setPathVisible(boolean arg0) {}
    public void setRouteStyle(GeoStyle arg0) {}
    public void setStartPoint(double arg0, double arg1) {}
    public boolean startGuide(int arg0) { return false; }
    public void stopGuide() {}
}
