/*
 * Lets a subclass implement only onLocationChanged, since the status and provider callbacks are
 * left empty.
 */
package com.dorvivia.glzhyh.service;

import android.location.LocationListener;
import android.os.Bundle;

/**
 * LocationListener whose status and provider callbacks do nothing, so a listener only has to
 * handle the fixes it is given.
 */
public abstract class MLocationListener implements LocationListener {

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
