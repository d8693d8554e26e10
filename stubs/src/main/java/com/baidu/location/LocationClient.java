// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), a positioning service that is not
// rebuilt: it reports the fixes Android's LocationManager gives (GPS when setOpenGps(true) and the
// mode allows it, network unless the mode is Device_Sensors), on the main thread, converted from
// WGS-84 to the option's coordinate type ("bd09ll" -> BD-09, "gcj02" -> GCJ-02, "wgs84" as is;
// see CoordinateConverter). On start the last known fix, if any, is reported first.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private static final String TAG = "LocationClient";
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
            if (option.getScanSpan() < 1000) {
                stopUpdates();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
        if (started) {
            stopUpdates();
            startUpdates();
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        startUpdates();
    }

    public void stop() {
        started = false;
        stopUpdates();
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.getLocationMode();
        if (option.isOpenGps() && mode != LocationClientOption.LocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void startUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location newest = null;
        for (String provider : providers()) {
            try {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                manager.requestLocationUpdates(provider, Math.max(0, option.getScanSpan()), 0,
                        androidListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no updates from " + provider + ": " + e);
            }
        }
        if (newest != null) {
            final Location first = newest;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (started) {
                    report(first);
                }
            });
        }
    }

    private void stopUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(androidListener);
        }
    }

    private void report(Location location) {
        if (!started || location == null) {
            return;
        }
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        String coorType = option.getCoorType() == null ? "gcj02" : option.getCoorType();
        // Every type starting with "bd09" is converted to BD-09 latitude and longitude here, so
        // "bd09" behaves like "bd09ll"; the Baidu SDK instead returns Baidu Mercator coordinates
        // for "bd09".
        if (coorType.startsWith("bd09")) {
            point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        } else if ("gcj02".equals(coorType)) {
            point = CoordinateConverter.wgs84ToGcj02(point);
        }
        BDLocation bd = new BDLocation();
        bd.setLatitude(point.latitude);
        bd.setLongitude(point.longitude);
        bd.setCoorType(coorType);
        bd.setRadius(location.hasAccuracy() ? location.getAccuracy() : 0);
        if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            Bundle extras = location.getExtras();
            bd.setSatelliteNumber(extras != null ? extras.getInt("satellites", 0) : 0);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bd);
        }
    }
}
