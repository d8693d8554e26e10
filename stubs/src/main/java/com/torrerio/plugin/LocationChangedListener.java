// Stand-in for the torrerio GIS SDK type LocationChangedListener (its native engine is not part of this tree).
package com.torrerio.plugin;

public interface LocationChangedListener {
    void locationChanged(LocationManagePlugin.GPSData oldData, LocationManagePlugin.GPSData newData);

    void locationChanged(LocationManagePlugin.GPSData oldData, LocationManagePlugin.GPSData newData, boolean orientationOnly);
}
