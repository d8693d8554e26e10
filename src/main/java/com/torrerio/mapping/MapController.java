/*
 * Stacks the map's drawing surface, up to three optional layer views and any number of callouts in
 * one RelativeLayout, and filters which children may be added or removed. onLayout treats child 0
 * as the MapSurfaceView and stretches it and each non-null layer to full size. It then places
 * every callout by turning its map location into a pixel anchor through that surface's map. Each
 * touch is first pushed to the surface and the layers by handleTouchEvent, then dispatched
 * normally. Orientation changes reach configurationListeners before the framework handler runs.
 */
package com.torrerio.mapping;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicView;

import java.util.HashMap;
import java.util.Vector;

class MapController extends RelativeLayout {
	public static class MapUIState {
		int flags = 4096;
	}
	
	private MapSurfaceView surfaceView; 
	private OverlayView overlayView;
	private AuxiliaryView auxiliaryView;
	private DynamicView dynamicView;
	/**
	 * onLayout casts these values to CallOut, so storing any other View here throws
	 * ClassCastException at layout time; the same cast applies to unnamedCallOuts.
	 */
	private HashMap<String, View> namedCallOuts = new HashMap<String, View>();
	private Vector<View> unnamedCallOuts = new Vector<View>();
	/**
	 * Defaults to false, in which case every remove method below does nothing.
	 */
	private boolean allowChildChanges;
	/**
	 * Scratch pixel anchor that updateAnchor writes and layoutCallOut reads right after; it
	 * carries no meaning from one callout to the next.
	 */
	private int anchorX;
	private int anchorY;
	private Action currentAction;
	private Vector<ConfigurationChangedListener> configurationListeners;
	
	// Only map-related child views may be added to this layout.
	private boolean isSupportedView(View child) {
		return child instanceof CallOut || child instanceof MapSurfaceView
				|| child instanceof OverlayView || child instanceof AuxiliaryView
				|| child instanceof DynamicView;
	}
	
	protected MapController() {
		super(null);
	}

	@Override
	public void addView(View child) {
		if (isSupportedView(child)) {
			super.addView(child);
		}
	}

	@Override
	public void addView(View child, int index) {
		if (isSupportedView(child)) {
			super.addView(child, index);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (isSupportedView(child)) {
			super.addView(child, index, params);
		}
	}

	@Override
	public void addView(View child, int index, int width) {
		// The two ints reach ViewGroup.addView(View, int, int), which reads them as layout width
		// and height.
		if (isSupportedView(child)) {
			super.addView(child, index, width);
		}
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (isSupportedView(child)) {
			super.addView(child, params);
		}
	}

	@Override
	public void removeAllViews() {
		if (this.allowChildChanges) {
			super.removeAllViews();
		}
	}

	@Override
	public void removeView(View view) {
		if (this.allowChildChanges) {
			super.removeView(view);
		}
	}

	@Override
	public void removeViewAt(int index) {
		if (this.allowChildChanges) {
			super.removeViewAt(index);
		}
	}

	@Override
	public void removeViewInLayout(View view) {
		if (this.allowChildChanges) {
			super.removeViewInLayout(view);
		}
	}

	@Override
	public void removeAllViewsInLayout() {
		if (this.allowChildChanges) {
			super.removeAllViewsInLayout();
		}
	}

	@Override
	public void removeViews(int start, int count) {
		if (this.allowChildChanges) {
			super.removeViews(start, count);
		}
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		if (this.allowChildChanges) {
			super.removeViewsInLayout(start, count);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child 0 must be a MapSurfaceView, or this cast throws ClassCastException. Assigning it
		// before the callout loops lets updateAnchor use this surface's map.
		this.surfaceView = (MapSurfaceView)getChildAt(0);
		
		surfaceView.layout(0, 0, r - l, b - t);
		
		if (this.overlayView != null) {
			this.overlayView.layout(0, 0, r - l, b - t);
		}
		
		if (this.auxiliaryView != null) {
			this.auxiliaryView.layout(0, 0, r - l, b - t);
		}
		
		if (this.dynamicView != null) {
			this.dynamicView.layout(0, 0, r - l, b - t);
		}

		for (String calloutKey : this.namedCallOuts.keySet()) {
			CallOut calloutValue = (CallOut) this.namedCallOuts.get(calloutKey);
			
			if (calloutValue != null) {
				layoutCallOut(calloutValue);
			}
		}
		
		for (int i = 0; i < this.unnamedCallOuts.size(); i++) {
			CallOut calloutValue = (CallOut) this.unnamedCallOuts.get(i);
			
			if (calloutValue != null) {
				layoutCallOut(calloutValue);
			}
		}
	}
	
	private void layoutCallOut(CallOut callOut) {
		updateAnchor(callOut);

		int w = callOut.getMeasuredWidth();
		int h = callOut.getMeasuredHeight();
		
		// A callout with zero measured width or height is not laid out in this pass.
		if(w != 0&&h != 0){
		CalloutAlignment style = callOut.getStyle();

		// The style picks which edge or center sits on the anchor. For example, anchor (200, 300)
		// with w 100, h 40 and BOTTOM gives left 150, top 260, right 250, bottom 300, so the
		// callout sits centered above the point. Halving truncates, so with TOP an odd width of
		// 101 spans only 100 pixels.
		switch (style) {
		case LEFT_TOP:
			callOut.layout(this.anchorX, this.anchorY, this.anchorX + w, this.anchorY + h);
			break;
			
		case TOP:
			callOut.layout(this.anchorX - w / 2, this.anchorY, this.anchorX + w / 2, this.anchorY + h);
			break;
			
		case RIGHT_TOP:
			callOut.layout(this.anchorX - w, this.anchorY, this.anchorX, this.anchorY + h);
			break;
			
		case LEFT:
			callOut.layout(this.anchorX, this.anchorY - h / 2, this.anchorX + w, this.anchorY + h / 2);
			break;
			
		case RIGHT:
			callOut.layout(this.anchorX - w, this.anchorY - h / 2, this.anchorX, this.anchorY + h / 2);
			break;
			
		case LEFT_BOTTOM:
			callOut.layout(this.anchorX, this.anchorY - h, this.anchorX + w, this.anchorY);
			break;
			
		case BOTTOM:
			callOut.layout(this.anchorX - w / 2, this.anchorY - h, this.anchorX + w / 2, this.anchorY);
			break;
			
		case RIGHT_BOTTOM:
			callOut.layout(this.anchorX - w, this.anchorY - h, this.anchorX, this.anchorY);
			break;
			
		case CENTER:
			callOut.layout(this.anchorX - w / 2, this.anchorY - h / 2, this.anchorX + w / 2, this.anchorY + h / 2);

			break;
		default:
			break;
		}}
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
	    // Only landscape goes to toHorizontalScreen; portrait and any other orientation value go
	    // to toVerticalScreen.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	if (this.configurationListeners != null) {
	    		for (ConfigurationChangedListener listener : this.configurationListeners) {
	    			listener.toHorizontalScreen();
	    		}
	    	}
	    }
	    
		else {
			if (this.configurationListeners != null) {
				for (ConfigurationChangedListener listener : this.configurationListeners) {
					listener.toVerticalScreen();
				}
			}
	    }
	    
		super.onConfigurationChanged(newConfig);
	}

	private void updateAnchor(CallOut view) {
		if (view == null) {
			this.anchorX = 0;
			this.anchorY = 0;
		}
		else {
			Point2D location = new Point2D(view.getLocationX(), view.getLocationY());
			// mapToPixel turns the callout's map coordinates into a screen point, so each layout
			// pass places the callout where its location currently appears on the map.
			Point anchorP = surfaceView.getMap().mapToPixel(location);
			this.anchorX = anchorP.getX();
			this.anchorY = anchorP.getY();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The layers always see the event here, whatever normal child dispatch then does with it;
		// the return value of handleTouchEvent is ignored.
		handleTouchEvent(event);

		return super.dispatchTouchEvent(event);
	}
	
	public boolean handleTouchEvent(MotionEvent event) {
		// A null currentAction places no restriction. When the action is NULL, the map and overlays get no
		// touches at all.
		if(currentAction == null || currentAction.value() != Action.NULL.value()){
			this.surfaceView.processTouchEvent(event);

			// Requesting layout after the surface handles the touch makes onLayout recompute every
			// callout anchor from the map's new state.
			this.requestLayout();
			
			if (this.overlayView != null) {
				this.overlayView.processOverlayTouch(event);
			}
			
			if (this.auxiliaryView != null) {
				this.auxiliaryView.processAuxiliaryTouch(event);
			}
			
			if (this.dynamicView != null) {
				DynamicTouchHelper.dispatchTouchEvent(this.dynamicView, event);
			}
		}
		
		// Returns true in every case, even when the NULL action skipped all layers.
		return true;
	}
}
