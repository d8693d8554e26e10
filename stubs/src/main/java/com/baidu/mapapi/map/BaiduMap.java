// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): the map of a MapView. The stand-in draws no
// map; it keeps what the code sets (overlays in the order added, the map status, the user's
// location and its configuration, the shown info window) and hands it back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private final List<Overlay> overlays = new ArrayList<>();
    private final MapView mapView;
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.914935, 116.403119)).build();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    private MyLocationConfiguration myLocationConfiguration =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private InfoWindow infoWindow;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Adds an overlay made from the options and returns it (a Marker for MarkerOptions ...). */
    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        mapView.refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        mapView.refresh();
    }

    /** The overlays on the map, in the order they were added. */
    public final List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        mapView.refresh();
    }

    public final void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.apply(mapStatus);
        mapView.refresh();
    }

    /** Moves at once (the stand-in does not animate). */
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Sets the user's position; FOLLOWING and COMPASS also move the map to it. */
    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
    }

    /** The user's position the map shows, or null. */
    public final MyLocationData getLocationData() {
        return myLocationData;
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.refresh();
    }

    /** The info window shown, or null. */
    public final InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /**
     * Kept but never called, since this map handles no taps; in the Baidu SDK the listener runs
     * when a marker is tapped.
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
