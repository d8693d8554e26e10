// Stand-in for the torrerio GIS SDK type LocationManagePlugin (its native engine is not part of this tree).
package com.torrerio.plugin;

import android.location.LocationManager;

public class LocationManagePlugin {
    public void addLocationChangedListener(LocationChangedListener listener) {}
    public void closeGpsDevice() {}
    public LocationManagePlugin() {
    }
    public boolean openGpsDevice(LocationManager locationManager) { return false; }

    public static class GPSData {
        public Object dAccuracy;
        public double dLatitude;
        public double dLongitude;
    }
}
