// Stand-in for the torrerio GIS SDK type LocationChangedListener (its native engine is not part of this tree).
package com.torrerio.plugin;

public interface LocationChangedListener {
    void locationChanged(LocationManagePlugin.GPSData arg0, LocationManagePlugin.GPSData arg1);

    void locationChanged(LocationManagePlugin.GPSData arg0, LocationManagePlugin.GPSData arg1, boolean orientationOnly);
}
