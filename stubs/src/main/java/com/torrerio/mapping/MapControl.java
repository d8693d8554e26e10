// Stand-in for the torrerio GIS SDK type MapControl: the view that shows a Map. The drawing itself is the
// SDK's native engine (not part of this tree); this control owns the Map, keeps its action and
// listeners, passes size changes on to the map, and answers pan and zoom by changing the map's view.
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.torrerio.data.Point2D;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;

public class MapControl extends RelativeLayout {
    public boolean animating;
    public boolean inertiaActive;
    private final Map map;
    private Action action = Action.PAN;
    private RefreshListener refreshListener;
    private MapParameterChangedListener paramChangedListener;
    private boolean mapOverlay;

    public MapControl(Context context) {
        super(context);
        map = Map.createInstance(MapNative.jni_New(), (AbstractMapControl) null);
    }

    public Map getMap() {
        return map;
    }

    public void setMapView(MapView mapView) {
        map.setMapView(mapView);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setMapParamChangedListener(MapParameterChangedListener listener) {
        paramChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        MapNative.jni_SetImageSize(map.getHandle(), width, height);
        if (paramChangedListener != null) {
            paramChangedListener.sizeChanged(width, height);
        }
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /** Centres the map on the point and tells the refresh listener. */
    public boolean panTo(Point2D point, int duration) {
        map.setCenter(point);
        if (refreshListener != null) {
            refreshListener.mapRefresh();
        }
        return true;
    }

    /** Sets the map scale and tells the refresh listener. */
    public void zoomTo(double scale, int duration) {
        map.setScale(scale);
        if (refreshListener != null) {
            refreshListener.mapRefresh();
        }
    }

    public void setMapOverlay(boolean overlay) {
        mapOverlay = overlay;
    }

    /** Nothing is being edited here, so there is nothing to submit. */
    public boolean submit() {
        return false;
    }

    public int getDynCount() {
        return 0;
    }

    public boolean getIsMapinertia() {
        return inertiaActive;
    }

    public void onMultiTouch(MotionEvent event) {
    }

    public void cancelAnimation() {
        animating = false;
    }

    /** No navigation engine here. */
    public Navigation getNavigation() {
        return null;
    }

    public Navigation2 getNavigation2() {
        return null;
    }

    public void enableRotateTouch(boolean enabled) {
    }

    public void enableSlantTouch(boolean enabled) {
    }

    public void setMagnifierEnabled(boolean enabled) {
    }

    public void setMagnifierRadius(int radius) {
    }

    public void dispose() {
        map.dispose();
    }
}
