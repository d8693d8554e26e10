/*
 * Reports whether the device can give a location fix from either the satellite or the network
 * provider.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {

    /**
     * Whether positioning is switched on: satellite GPS or network location.
     */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service on this device counts as switched off.
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
