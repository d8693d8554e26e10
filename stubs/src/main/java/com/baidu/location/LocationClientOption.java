// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean locationNotify;
    private boolean disableCache;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public enum LocationMode {
        /** GPS and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /** "bd09ll", "gcj02" (the default) or "wgs84". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** Milliseconds between fixes; under 1000 asks for a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /**
     * Stored but never read, so reported fixes never carry an address, unlike the Baidu SDK, which
     * adds address details to each fix when this is true.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }
}
