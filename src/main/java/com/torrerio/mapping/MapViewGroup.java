/*
 * Groups several MapViews so they act as one stacked map. The first view added becomes the main
 * view; each later one is set to the main map's scale and to its center plus overlayOffset, marked
 * as an overlay and drawn with alpha. After every add, each member's MapControl gets a touch
 * listener that passes the event to all members and then to the main view's dynamic and extra
 * views. The other methods forward one setting or action to every member's MapControl or map, and
 * do nothing until a main view exists.
 */
package com.torrerio.mapping;

import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

import java.util.Vector;

public class MapViewGroup {
	private Vector<MapView> mapViews = new Vector<MapView>();
	private MapControl mapControl;
	private Map map;
	/**
	 * Shift in map units, added to the main map's center to get the center for overlays.
	 */
	private Point2D overlayOffset = new Point2D(0.0, 0.0);
	private MapView mainView;

	public MapViewGroup() {
	}
	
	/**
	 * Used only when a view is added or viewEntire runs; overlays already in the group keep their
	 * current center.
	 */
	public void setOverlayOffset(Point2D overlayOffset) {
		this.overlayOffset = new Point2D(overlayOffset);
	}
	
	public void addMapView(MapView mapView) {
		if (mapView != null) {
			// Null views and views already in the group are ignored.
			if (!mapViews.contains(mapView)) {
				// With no MapControl yet the group is empty, so this view becomes the main one.
				// For later views, a main center of (100, 50) with offset (10, -5) centers the
				// overlay at (110, 45).
				if (mapControl == null) {
					mainView = mapView;
					mapControl = mapView.getMapControl();
					map = mapControl.getMap();
				} else {
					MapControl control = mapView.getMapControl();
					control.getMap().setScale(map.getScale());
					Point2D center = new Point2D(map.getCenter().getX() + this.overlayOffset.getX(),
							map.getCenter().getY() + this.overlayOffset.getY());
					control.getMap().setCenter(center);
					control.setMapOverlay(true);
					// The main view's dynamic layer is re-stacked on each overlay add, as
					// MapView.addOverlayMap also does.
					mainView.redrawDynamicViews();
					control.getMap().setAlphaOverlay(true);
				}
				mapViews.add(mapView);
				// Listeners are rebuilt for all members so that each one sees the full, updated
				// list.
				setupOverlayTouch();
				refresh();
			}
		}
	}
	
	void setupOverlayTouch() {
		for (int i = 0; i < mapViews.size(); i++) {
			final MapControl control = mapViews.get(i).getMapControl();
			
			control.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (control.getAction().equals(Action.PAN)
							|| control.getAction().equals(Action.SELECT)) {
					}
					// Every member's control gets the event in every mode, so pans and zooms stay
					// in step without copying centers.
					for (int j = 0; j < mapViews.size(); j++) {
						MapView mv = mapViews.get(j);
						MapControl mc = mv.getMapControl();
						mc.onMultiTouch(event);
					}
					// Returning false lets the touched control still handle the event itself.
					mainView.dispatchToOverlays(event);
					return false;
				}
			});
		}
	}
	
	public void removeMapView(MapView mapView) {
		if (mainView == null || mapView == null) {
			return;
		}
		// The main view cannot be removed, and views that are not in the group are ignored.
		if (mapViews.contains(mapView) && mainView != mapView) {
			mainView.removeOverlayMap(mapView.getMapControl());
			mapViews.remove(mapView);
			map.refresh();
		}
	}
	public void enableRotateTouch(boolean enabled) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.enableRotateTouch(enabled);
		}
	}
	public void enableSlantTouch(boolean enabled) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.enableSlantTouch(enabled);
		}
	}
	public void zoom(double zoomScale) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().zoom(zoomScale);
		}
	}

	public void panOffset(double x, double y) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().pan(x, y);
		}
	}

	/**
	 * Fits the main map to its full extent, then centers every other view on that center plus
	 * overlayOffset, as addMapView does.
	 */
	public void viewEntire() {
		if (mainView == null) {
			return;
		}
		map.viewEntire();
		Point2D center = new Point2D(map.getCenter().getX() + this.overlayOffset.getX(),
				map.getCenter().getY() + this.overlayOffset.getY());
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			if (mv != mainView) {
				mc.getMap().setCenter(new Point2D(center));
			}
			mc.getMap().refresh();
		}
	}

	/**
	 * Disposes each member's MapControl; the member list and the main view are kept.
	 */
	public void dispose() {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.dispose();
		}
	}

	public void refresh() {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			mv.refresh();
		}
	}
	/**
	 * setViewBounds and setScale each reach every member, and the scale is set after the bounds.
	 */
	public void refresh(double scale, Rectangle2D rect) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			this.setViewBounds(rect);
			this.setScale(scale);
			mv.refresh();
		}
	}
	/**
	 * Each control runs its own animation over the same duration in milliseconds, and
	 * cancelAnimation stops them all.
	 */
	public void zoomTo(double scaleAfterZooming, int milliseconds) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.zoomTo(scaleAfterZooming, milliseconds);
		}
	}
	public void panTo(Point2D pointAfterPanning, int milliseconds) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.panTo(pointAfterPanning, milliseconds);
		}
	}
	public void cancelAnimation() {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.cancelAnimation();
		}
	}
	public void setMagnifierEnabled(boolean value) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.setMagnifierEnabled(value);
		}
	}

	public void setMagnifierRadius(int value) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.setMagnifierRadius(value);
		}
	}
	
	public void setViewBounds(Rectangle2D viewBounds) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setViewBounds(viewBounds);
		}
	}

	public void setViewBoundsLocked(boolean isLocked) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setViewBoundsLocked(isLocked);
		}
	}

	public void setLockedViewBounds(Rectangle2D lockedViewBounds) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setLockedViewBounds(lockedViewBounds);
		}
	}
	/**
	 * Every member gets the same center with no overlayOffset added, unlike in addMapView and
	 * viewEntire.
	 */
	public void setCenter(Point2D center) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setCenter(center);
		}
	}

	public void setScale(double value) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setScale(value);
		}
	}

	public void setMaxScale(double value) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setMaxScale(value);
		}
	}

	public void setMinScale(double value) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setMinScale(value);
		}
	}
	
	public void setVisibleScales(double[] scales) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setVisibleScales(scales);
		}
	}

	public void setIsVisibleScalesEnabled(boolean isEnabled) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setVisibleScalesEnabled(isEnabled);
		}
	}

	public void setAngle(double angle) {
		if (mainView == null) {
			return;
		}
		for (MapView mv : this.mapViews) {
			MapControl mc = mv.getMapControl();
			mc.getMap().setAngle(angle);
		}
	}

}
