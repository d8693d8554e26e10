// Stand-in for the torrerio GIS SDK type NaviViewOptions (its native engine is not part of this tree).
package com.torrerio.mapping;

public class NaviViewOptions {
    public boolean isCompassVisible() { return false; }
    public boolean isViewVisible() { return false; }
    public NaviViewOptions() {
    }
}
