// Stand-in for the torrerio GIS SDK type MapControl (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import com.torrerio.data.Point2D;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;

public class MapControl extends RelativeLayout {
    public boolean animating;
    public void cancelAnimation() {}
    public void dispose() {}
    public void enableRotateTouch(boolean arg0) {}
    public void enableSlantTouch(boolean arg0) {}
    public Action getAction() { return null; }
    public int getDynCount() { return 0; }
    public boolean getIsMapinertia() { return false; }
    public Map getMap() { return null; }
    public Navigation getNavigation() { return null; }
    public Navigation2 getNavigation2() { return null; }
    public boolean inertiaActive;
    public MapControl(Context arg0) {
        super(arg0);
    }
    public void onMultiTouch(MotionEvent arg0) {}
    public boolean panTo(Point2D arg0, int arg1) { return false; }
    public void setAction(Action arg0) {}
    public void setMagnifierEnabled(boolean arg0) {}
    public void setMagnifierRadius(int arg0) {}
    public void setMapOverlay(boolean arg0) {}
    public void setMapParamChangedListener(MapParameterChangedListener arg0) {}
    public void setMapView(MapView arg0) {}
    public void setRefreshListener(RefreshListener arg0) {}
    public boolean submit() { return false; }
    public void zoomTo(double arg0, int arg1) {}
}
