/*
 * Keeps the overlays it added to a BaiduMap so that they can be removed, or the map centred on
 * them, as one group. Subclasses only supply the options through getOverlayOptions.
 */
package com.dorvivia.glzhyh.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on a Baidu map together, takes them off together, and moves the map to
 * them.
 */
public abstract class OverlayManager {
    protected final BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The overlays this manager puts on the map. */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // Clearing first means that calling addToMap again redraws the overlays instead of
        // stacking a second copy.
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            // The returned overlay handles are what removeFromMap and zoomToSpan work on.
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /** Centres the map on the markers this manager added. */
    public void zoomToSpan() {
        // Only the centre of the bounds is used, and the zoom level stays as it is. For example,
        // markers at (30,120) and (32,122) centre the map on (31,121).
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        // With no markers, for example a route with a line only, the map does not move.
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(builder.build().getCenter()));
        }
    }
}
