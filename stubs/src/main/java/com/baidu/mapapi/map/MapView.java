// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView), a native map renderer that is not rebuilt:
// a plain view (a light background) that holds the BaiduMap keeping overlays and status, and
// shows the info window's view when one is set.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private boolean zoomControlsShown = true;
    private boolean paused;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        map = new BaiduMap(this);
    }

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * Only stored; no zoom buttons are drawn whatever the value, unlike the Baidu SDK, which shows
     * or hides them.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.clear();
        removeAllViews();
    }

    /** Redraws, showing the info window's view over the map while one is set. */
    void refresh() {
        InfoWindow window = map.getInfoWindow();
        android.view.View shown = getChildCount() > 0 ? getChildAt(0) : null;
        android.view.View wanted = window == null ? null : window.getView();
        if (shown != wanted) {
            removeAllViews();
            if (wanted != null && wanted.getParent() == null) {
                addView(wanted, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.CENTER));
            }
        }
        invalidate();
    }
}
