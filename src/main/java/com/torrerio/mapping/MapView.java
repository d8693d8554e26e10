/*
 * Hosts a MapControl and stacks plain RelativeLayout layers above it for overlays and heat maps,
 * dynamic views, charts, callouts and navigation widgets, all sized to fill the view.
 * addView(View) sorts each incoming view into a layer by its type, and the view's own remove
 * methods are blocked unless an internal flag is set. Callouts are placed at the pixel position of
 * their map coordinates on every layout pass, and touch moves and map refreshes both request such
 * a pass. Touch events reach dynamic views, extra views and, once associated, every linked
 * MapControl, whose centers and scales can be kept in step.
 */
package com.torrerio.mapping;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.imChart.ChartView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class MapView extends RelativeLayout {
	/**
	 * Every map whose touches are linked by startAssociate; element 0 is this view's own
	 * MapControl, and later ones come from addOverlayMap.
	 */
	private Vector<MapControl> mapControls = new Vector<MapControl>();
	private MapControl mapControl;
	private Context context;
	/**
	 * Gates the overridden remove methods of this view; it is set to true only for the span of a
	 * removal.
	 */
	private boolean removalAllowed = false;
	/**
	 * Named callouts in insertion order, with at most one callout per name. Unnamed callouts live
	 * in unnamedCallouts, and calloutCount covers both.
	 */
	private java.util.Map<String, View> calloutsByName = new LinkedHashMap<String, View>();
	private Vector<View> unnamedCallouts = new Vector<View>();
	/**
	 * Pixel anchor that updateAnchor writes and layoutCallOut reads straight after, for the same
	 * callout.
	 */
	private int anchorX;
	private int anchorY;

	// 动态数组
	Vector<DynamicView> dynamicViews = new Vector<DynamicView>();

	// 热力图的存储
	Vector<HeatMap> heatMaps = new Vector<HeatMap>();

	/**
	 * Chart views added so far; addView checks this list to ignore a chart that is already
	 * present.
	 */
	Vector<ChartView> chartViews = new Vector<ChartView>();
	
	// open others view to manage.
	private Vector<View> otherViews = new Vector<View>();


	/**
	 * Callouts added through either addCallout. It is checked against 500 before each add and
	 * reset to 0 by removeAllCallOut.
	 */
	private int calloutCount = 0;

	private RelativeLayout naviLayer = null;
	private RelativeLayout calloutLayer = null;
	private RelativeLayout dynamicLayer = null;
	private RelativeLayout chartLayer = null;
	private RelativeLayout overlayLayer = null;

	/**
	 * Created with the layers; removeAllDynamicView disposes it and sets it to null, and the touch
	 * paths skip it once null.
	 */
	private MapDynParams dynParams = null;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// In a layout editor preview no map or layers are built, so onLayout falls back to the
		// plain RelativeLayout layout.
		if (!isInEditMode()) {
			mapControl = new MapControl(context);
			mapControl.setMapView(this);
			mapControls.add(mapControl);

			// On each map refresh, asks for a new layout so callouts move to their new pixel
			// anchors, and refreshes every UserMapView that was added as an extra view.
			mapControl.setRefreshListener(new RefreshListener() {
				@Override
				public void mapRefresh() {
					requestLayout();
					for(View vw : otherViews){
						if(vw instanceof UserMapView){
							((UserMapView)vw).refresh();
						}
					}
				}
			});
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			// The MapControl must be child 0 because onLayout and getMapControl fetch it by index.
			// Layers added after it draw above it, which puts the navigation layer on top. The
			// two-argument addView used here is not overridden, so these layers skip the type
			// routing in addView(View).
			this.addView(mapControl, params);

			this.overlayLayer = new RelativeLayout(context);
			this.addView(overlayLayer, params);

			this.dynamicLayer = new RelativeLayout(context);
			this.addView(dynamicLayer, params);

			this.chartLayer = new RelativeLayout(context);
			this.addView(this.chartLayer, params);

			this.calloutLayer = new RelativeLayout(context);
			this.addView(this.calloutLayer, params);

			this.naviLayer = new RelativeLayout(context);
			this.addView(naviLayer, params);

			// Created last, since it is handed this fully built view.
			this.dynParams = new MapDynParams(context, this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (isInEditMode()) {
			super.onLayout(changed, l, t, r, b);
		} else {
			((MapControl) this.getChildAt(0)).layout(0, 0, r - l, b - t);

			this.chartLayer.layout(0, 0, r - l, b - t);

			this.dynamicLayer.layout(0, 0, r - l, b - t);

			this.overlayLayer.layout(0, 0, r - l, b - t);

			this.calloutLayer.layout(0, 0, r - l, b - t);

			// Callouts are positioned by hand after their layer is laid out, overriding the
			// RelativeLayout placement, so each one sits at the current pixel position of its map
			// location.
			for (Object key : calloutsByName.keySet()) {
				CallOut callout = (CallOut) calloutsByName.get(key);
				if (callout != null)
					layoutCallOut(callout);
			}

			for (int allKeyCount = 0; allKeyCount < unnamedCallouts.size(); allKeyCount++) {
				CallOut callout = (CallOut) unnamedCallouts.get(allKeyCount);
				if (callout != null)
					layoutCallOut(callout);
			}

			this.naviLayer.layout(0, 0, r - l, b - t);
		}
	}

	/**
	 * Places the callout so that the side or corner named by its style touches the anchor. For
	 * example, style BOTTOM with width 100, height 40 and anchor (200, 300) gives left 150, top
	 * 260, right 250 and bottom 300, so the callout sits centered just above the point.
	 */
	private void layoutCallOut(CallOut callout) {
		updateAnchor(callout);
		int width = callout.getMeasuredWidth();
		int height = callout.getMeasuredHeight();
		// A callout that has not been measured yet stays where it is until a later pass.
		if (width == 0 || height == 0)
			return;

		CalloutAlignment style = callout.getStyle();
		switch (style) {
		case LEFT_TOP:
			callout.layout(anchorX, anchorY, anchorX + width, anchorY + height);
			break;
		case TOP:
			callout.layout(anchorX - width / 2, anchorY, anchorX + width / 2,
					anchorY + height);
			break;
		case RIGHT_TOP:
			callout.layout(anchorX - width, anchorY, anchorX, anchorY + height);
			break;
		case LEFT:
			callout.layout(anchorX, anchorY - height / 2, anchorX + width,
					anchorY + height / 2);
			break;
		case RIGHT:
			callout.layout(anchorX - width, anchorY - height / 2, anchorX,
					anchorY + height / 2);
			break;
		case LEFT_BOTTOM:
			callout.layout(anchorX, anchorY - height, anchorX + width, anchorY);
			break;
		case BOTTOM:
			callout.layout(anchorX - width / 2, anchorY - height, anchorX
					+ width / 2, anchorY);
			break;
		case RIGHT_BOTTOM:
			callout.layout(anchorX - width, anchorY - height, anchorX, anchorY);
			break;
		case CENTER:
			callout.layout(anchorX - width / 2, anchorY - height / 2, anchorX
					+ width / 2, anchorY + height / 2);
			break;
		}
	}

	public CallOut getCallOut(String name) {
		return this.calloutsByName.containsKey(name) ? (CallOut) this.calloutsByName
				.get(name) : null;
	}

	/**
	 * 获取MapControl
	 */
	public MapControl getMapControl() {
		return (MapControl) this.getChildAt(0);
	}

	public void refresh() {
		this.invalidate();
	}

	/**
	 * Reads the callout layer's children, so the list holds both named and unnamed callouts; it
	 * returns null, not an empty list, when there are none.
	 */
	public List<CallOut> getCallouts() {
		int count = this.calloutLayer.getChildCount();
		if (count == 0) {
			return null;
		}
		List<CallOut> list = new ArrayList<CallOut>();
		for (int i = 0; i < count; ++i) {
			list.add((CallOut) this.calloutLayer.getChildAt(i));
		}
		return list;
	}

	public void addCallout(CallOut callout) {
		// The check runs before the increment, so adds succeed while the count is anywhere from 0
		// to 500, allowing 501 callouts in total. A null callout is ignored without notice.
		if ((callout != null) && (this.calloutCount <= 500)) {
			++this.calloutCount;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			this.calloutLayer.addView(callout, params);
			this.unnamedCallouts.add(callout);
		}
	}

	public void addCallout(CallOut callout, String name) {
		// Rejects a null callout, an empty name or a name already in use, all without notice.
		if ((callout != null) && (!"".equals(name))
				&& (!this.calloutsByName.containsKey(name))
				&& (this.calloutCount <= 500)) {
			++this.calloutCount;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			this.calloutLayer.addView(callout, params);

			this.calloutsByName.put(name, callout);

			this.calloutLayer.requestLayout();
		}
	}

	public void showCallOut() {
		requestLayout();
	}

	public void removeCallOut(String name) {
		// Unknown names are ignored. For a known name, the callout is detached and disposed, and
		// calloutCount drops by one.
		if (this.calloutsByName.containsKey(name)) {
			CallOut callout = (CallOut) this.calloutsByName.get(name);
			if (callout != null) {
				setRemovalAllowed(true);
				this.calloutLayer.removeView(callout);
				setRemovalAllowed(false);
			}
			this.calloutsByName.remove(name);
			callout.dispose();
			requestLayout();
			--this.calloutCount;
		}
	}

	/**
	 * Detaches and disposes every named and unnamed callout, then empties both collections and
	 * resets the count, so the 500 limit starts over.
	 */
	public void removeAllCallOut() {
		setRemovalAllowed(true);
		for (Object key : calloutsByName.keySet()) {
			CallOut callout = (CallOut) calloutsByName.get(key);
			if (callout != null) {
				this.calloutLayer.removeView(callout);
				callout.dispose();
			}
		}

		for (int allKeyCount = 0; allKeyCount < unnamedCallouts.size(); allKeyCount++) {
			CallOut callout = (CallOut) unnamedCallouts.get(allKeyCount);
			if (callout != null) {
				this.calloutLayer.removeView(callout);
				callout.dispose();
			}
		}

		setRemovalAllowed(false);
		this.calloutsByName.clear();
		this.unnamedCallouts.clear();
		requestLayout();
		this.calloutCount = 0;
	}

	/**
	 * Converts the callout's map coordinates to pixels through the main map, so a pan or zoom
	 * moves the anchor without changing the callout itself.
	 */
	private void updateAnchor(CallOut callout) {
		if (callout == null) {
			this.anchorX = 0;
			this.anchorY = 0;
			return;
		}
		Point2D location = new Point2D(callout.getLocationX(),
				callout.getLocationY());
		Point point = this.mapControl.getMap().mapToPixel(location);
		this.anchorX = point.getX();
		this.anchorY = point.getY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Dragging moves the map under the callouts, so a new layout pass re-anchors them while
		// the finger moves.
		case MotionEvent.ACTION_MOVE:
			requestLayout();
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Every dynamic view and every extra view sees each event before the normal dispatch,
	 * whichever child the event lands on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 添加处理动态view的Touch事件
		for (DynamicView dynamicView : dynamicViews) {
			// The params handler is called once per dynamic view, so it is not called at all when
			// there are no dynamic views.
			dynamicView.dispatchTouchEvent(ev);

			// for param touch event.
			if (this.dynParams != null)
				this.dynParams.onMultiTouchOnParams(ev);
		}
		
		// open others view to manage  --- dispatchTouchEvent.
		for(View vout : otherViews){
			vout.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public MapDynParams getDynParams() {
		return this.dynParams;
	}

	/**
	 * startAssociate is rerun so that the new control, and every earlier one, gets a listener that
	 * sees the full list.
	 */
	public void addOverlayMap(MapControl mapControl2) {
		if (mapControl2 != null) {
			mapControl2.setMapOverlay(true);
			redrawDynamicViews();

			mapControl2.getMap().setAlphaOverlay(true);
			this.mapControls.add(mapControl2);
			startAssociate();
		}
	}

	/**
	 * Only drops the control from the list; the listeners set by startAssociate stay in place
	 * until startAssociate or stopAssociate runs again.
	 */
	public void removeOverlayMap(MapControl mapControl2) {
		if (mapControl2 != null) {
			this.mapControls.remove(mapControl2);
		}
	}

	public void startAssociate() {
		for (int i = 0; i < mapControls.size(); i++) {
			final MapControl control = mapControls.get(i);
			control.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// In PAN or SELECT mode the raw event drives every linked map, so they all
					// move together. In any other mode only the touched map handles the event, and
					// its center and scale are then copied to all linked maps.
					if (control.getAction().equals(Action.PAN)
							|| control.getAction().equals(Action.SELECT)) {
						for (int j = 0; j < mapControls.size(); j++) {
							MapControl control2 = mapControls.get(j);
							control2.onMultiTouch(event);
						}
						dispatchToOverlays(event);
					} else {
						control.onMultiTouch(event);
						syncOverlays(control);
						dispatchToOverlays(event);
					}
					// Returning false lets the touched control's own onTouchEvent still run after
					// the listener.
					return false;
				}
			});
		}

	}

	/**
	 * Clears the linking listener on every control in the list, so each map goes back to handling
	 * only its own touches.
	 */
	public void stopAssociate() {
		for (int i = 0; i < mapControls.size(); i++) {
			MapControl control = mapControls.get(i);
			control.setOnTouchListener(null);
		}
	}

	/**
	 * Removes and then re-adds each dynamic view in reverse list order. The last view in the list
	 * becomes child 0 and is drawn first, and the first view in the list is drawn on top.
	 */
	void redrawDynamicViews() {
		// 实时绘制dynamicview，保证多个dynamicview时在动态层时不出现覆盖现象
		for (int j = dynamicViews.size() - 1; j >= 0; --j) {
			DynamicView dynamicView = dynamicViews.get(j);
			this.dynamicLayer.removeView(dynamicView);
		}
		for (int j = dynamicViews.size() - 1; j >= 0; --j) {
			DynamicView dynamicView = dynamicViews.get(j);
			this.dynamicLayer.addView(dynamicView);
		}
	}

	/**
	 * Same fan-out as dispatchTouchEvent, minus the normal dispatch, for events caught by the
	 * linking listeners.
	 */
	void dispatchToOverlays(MotionEvent ev) {
		// 添加处理动态view的Touch事件
		for (DynamicView dynamicView : dynamicViews) {
			dynamicView.dispatchTouchEvent(ev);
			if (this.dynParams != null)
				this.dynParams.onMultiTouchOnParams(ev);
		}
		
		// open others view to manage  --- dispatchTouchEvent.
		for(View vout : otherViews){
			vout.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Copies the first control's center and scale to every other control and refreshes those; with
	 * zero or one control nothing changes.
	 */
	public void syncMap() {
		Point2D ptCenter = new Point2D();
		double dScale = 1.0;
		for (int i = 0; i < this.mapControls.size(); i++) {
			MapControl control = this.mapControls.get(i);
			if (i == 0) {
				ptCenter = control.getMap().getCenter();
				dScale = control.getMap().getScale();
			} else {
				control.getMap().setCenter(ptCenter);
				control.getMap().setScale(dScale);
				control.getMap().refresh();
			}
		}
	}

	/**
	 * Copies the given control's center and scale to every linked control, including the given
	 * one.
	 */
	void syncOverlays(MapControl control) {
		Point2D ptCenter = new Point2D();
		ptCenter = control.getMap().getCenter();
		double dScale = control.getMap().getScale();
		for (int j = 0; j < mapControls.size(); j++) {
			MapControl control2 = mapControls.get(j);
			control2.getMap().setCenter(ptCenter);
			control2.getMap().setScale(dScale);
			control2.getMap().refresh();
		}
	}

	private void setRemovalAllowed(boolean allowed) {
		this.removalAllowed = allowed;
	}

	/**
	 * Routes a view into the layer for its type instead of this view's own child list. Chart views
	 * already present are ignored. Dynamic views are bound to the main MapControl and to this
	 * view, and then the whole dynamic layer is rebuilt in reverse list order, as in
	 * redrawDynamicViews. Any other view goes to the overlay layer and also receives touch events.
	 */
	@Override
	public void addView(View child) {
		if (child instanceof CallOut) {
			CallOut callout = (CallOut) child;
			this.addCallout(callout);
		} else if (child instanceof DynamicView) {
			// 判断是否为DynamicView类，保证图文框不被覆盖
			// 存到DynamicView动态数组
			dynamicViews.add((DynamicView) child);

			DynamicViewBinder.bindMapControl((DynamicView) child,
					(MapControl) this.getChildAt(0));
			DynamicViewBinder.bindMapView((DynamicView) child, this);
			dynamicLayer.removeAllViews();
			// 实时绘制dynamicview，保证多个dynamicview时在动态层时不出现覆盖现象
			for (int j = dynamicViews.size() - 1; j >= 0; --j) {
				DynamicView dynamicView = dynamicViews.get(j);
				this.dynamicLayer.addView(dynamicView);
			}

		} else if (child instanceof HeatMap) {
			// 判断是否为HeatMap类，针对添加HeatMap进行处理
			// 存到HeatMap动态数组
			heatMaps.add((HeatMap) child);
			HeatMap.addMapControl((HeatMap) child,
					(MapControl) this.getChildAt(0));
			HeatMap.addMapView((HeatMap) child, this);
			this.overlayLayer.addView(child);
		} else if (child instanceof ChartView) {
			if (!this.chartViews.contains(child)) {
				chartViews.add((ChartView) child);
				this.chartLayer.addView(child);
			}
		} else {
			// open add others view support.
			this.otherViews.add(child);
			this.overlayLayer.addView(child);
		}
	}

	/**
	 * While removalAllowed is false, every remove call on this view is ignored, so the MapControl
	 * and the layers stay attached and child 0 stays the MapControl.
	 */
	@Override
	public void removeAllViews() {
		if (removalAllowed) {
			super.removeAllViews();
		}
	}

	@Override
	public void removeView(View view) {
		if (removalAllowed) {
			super.removeView(view);
		}
	}

	@Override
	public void removeViewAt(int index) {
		if (removalAllowed) {
			super.removeViewAt(index);
		}
	}

	@Override
	public void removeViewInLayout(View view) {
		if (removalAllowed) {
			super.removeViewInLayout(view);
		}
	}

	@Override
	public void removeAllViewsInLayout() {
		if (removalAllowed) {
			super.removeAllViewsInLayout();
		}
	}

	@Override
	public void removeViews(int start, int count) {
		if (removalAllowed) {
			super.removeViews(start, count);
		}
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		if (removalAllowed) {
			super.removeViewsInLayout(start, count);
		}
	}

	public void addDynamicView(DynamicView dynamicView) {
		// 用addView方法添加DynamicView，动态显示
		this.addView(dynamicView);
	}

	// remove the given dynamic view from mapView.
	public boolean removeDynamicView(DynamicView dynamicView) {
		// Returns false for a view that is not in the list; a known view is detached but not
		// disposed.
		if (dynamicViews.contains(dynamicView)) {
			dynamicLayer.removeView(dynamicView);
			return dynamicViews.remove(dynamicView);
		}
		return false;
	}

	// remove all dynamic views in mapView.
	public boolean removeAllDynamicView() {
		
		// Walks from the end so that removals don't shift the indices still to be visited.
		for (int j = dynamicViews.size() - 1; j >= 0; --j) {
			DynamicView dynamicView = dynamicViews.get(j);
			dynamicLayer.removeView(dynamicView);
			dynamicViews.remove(dynamicView);
			dynamicView.dispose();// 及时销毁不显示，防止闪屏
		}
		
		// Also ends the shared params: after this, getDynParams returns null and touch handling
		// skips the params.
		if(this.dynParams != null){
			this.dynParams.dispose();
			this.dynParams = null;
		}
		return true;
	}

	private NaviView naviCompassView;
	private NaviView2 naviZoomView;
	private NaviScaleView naviScaleView;

	private NaviToolView naviToolView;

	private boolean naviInitialized = false;

	/**
	 * initNaviViews creates the views through runOnUiThread, which runs the work at once only when
	 * called on the UI thread. This method needs the views to exist right afterwards, so call it
	 * on the UI thread with an Activity context.
	 */
	public void setNaviViewOptions(NaviViewOptions vOpts) {
		initNaviViews();

		this.naviCompassView.setViewOptions(vOpts);
		this.naviZoomView.setViewOptions(vOpts);
		this.naviScaleView.setViewOptions(vOpts);
	}

	void initNaviViews() {
		// The flag is set before the work is posted, so calls made before the runnable runs do not
		// post a second one.
		if (naviInitialized)
			return;

		// Without an Activity there is no UI-thread runner, so no navigation views are created and
		// the flag stays false.
		if (!(context instanceof Activity))
			return;

		// for the ui-view, initialized in the ui-thread.
		naviInitialized = true;
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);

				// The views are added in this order, so the scale view is drawn over the others in
				// the navigation layer.
				naviToolView = new NaviToolView(context);
				naviToolView.setMapControl(mapControl);
				naviLayer.addView(naviToolView, params);
				
				
				naviCompassView = new NaviView(context);
				naviCompassView.setMapControl(mapControl);
				naviLayer.addView(naviCompassView, params);

				naviZoomView = new NaviView2(context);
				naviZoomView.setMapControl(mapControl);
				naviLayer.addView(naviZoomView, params);

				naviScaleView = new NaviScaleView(context);
				naviScaleView.setMapControl(mapControl);
				naviLayer.addView(naviScaleView, params);
				
			}
		});
	}

	// 对于dynView的图层操作，支持从MapControl、MapView的移动操作。
	
	private boolean moveDynamicViewInList(int srcIndex, int dstIndex) {
		// Moves one entry from srcIndex to dstIndex, shifts the entries in between by one place,
		// then rebuilds the layer. dstIndex is clamped into the list, and an out-of-range
		// srcIndex, such as -1 from indexOf, returns false. For example, [A,B,C,D] with src 3 and
		// dst 1 moves C to 3 and B to 2, then puts D at 1, giving [A,D,B,C].
		int size = dynamicViews.size();
		
		if(dstIndex < 0)
			dstIndex = 0;
		if(dstIndex >= size)
			dstIndex = size - 1;
		
		if(srcIndex < 0 || srcIndex >= size)
			return false;
		if(srcIndex == dstIndex)
			return true;
		
		DynamicView dv = dynamicViews.get(srcIndex);
		
		int n = Math.abs(srcIndex - dstIndex);
		for(int i = 0; i < n; i++) {
			if(srcIndex > dstIndex)
				dynamicViews.set(srcIndex - i, dynamicViews.get(srcIndex - i - 1));
			else
				dynamicViews.set(srcIndex + i, dynamicViews.get(srcIndex + i + 1));
		}
		
		dynamicViews.set(dstIndex, dv);
		
		dynamicLayer.removeAllViews();
		for (int j = dynamicViews.size() - 1; j >= 0; --j) {
			DynamicView dynamicView = dynamicViews.get(j);
			this.dynamicLayer.addView(dynamicView);
		}
		
		return true;
	}

	/**
	 * Moving to list index + 1 means one place earlier in the layer's child order, because of the
	 * reverse stacking.
	 */
	private boolean moveDynamicViewUp2(DynamicView dynamicView) {
		int index = dynamicViews.indexOf(dynamicView);
		return moveDynamicViewInList(index, index + 1);
	}

	private boolean moveDynamicViewDown2(DynamicView dynamicView) {
		int index = dynamicViews.indexOf(dynamicView);
		return moveDynamicViewInList(index, index - 1);
	}

	private boolean moveDynamicViewTop2(DynamicView dynamicView) {
		int index = dynamicViews.indexOf(dynamicView);
		return moveDynamicViewInList(index, dynamicViews.size() - 1);
	}

	private boolean moveDynamicViewBottom2(DynamicView dynamicView) {
		int index = dynamicViews.indexOf(dynamicView);
		return moveDynamicViewInList(index, 0);
	}

	/**
	 * orderIndex counts layer children from 0, so the list index is size - orderIndex - 1; with 4
	 * views, orderIndex 0 maps to list index 3.
	 */
	private boolean moveDynamicViewTo2(DynamicView dynamicView, int index) {
		int src = dynamicViews.indexOf(dynamicView);
		return moveDynamicViewInList(src, dynamicViews.size() - index - 1);
	}
	
	/**
	 * Returns the view's position among the layer's children, which mirrors its list index. Null
	 * gives -1, and a view not in the list gives the list size.
	 */
	private int indexOfDynamicView(DynamicView dynamicView) {
		int index = dynamicView != null ? dynamicViews.size() - dynamicViews.indexOf(dynamicView) - 1 : -1;
		return index;
	}
	
	/**
	 * Static entry points that forward to the private instance methods of the given view.
	 */
	public static boolean moveDynamicViewUp(MapView mapView, DynamicView dynamicView){
		return mapView.moveDynamicViewUp2(dynamicView);
	}

	public static boolean moveDynamicViewDown(MapView mapView, DynamicView dynamicView){
		return mapView.moveDynamicViewDown2(dynamicView);
	}

	public static boolean moveDynamicViewTop(MapView mapView, DynamicView dynamicView){
		return mapView.moveDynamicViewTop2(dynamicView);
	}

	public static boolean moveDynamicViewBottom(MapView mapView, DynamicView dynamicView){
		return mapView.moveDynamicViewBottom2(dynamicView);
	}

	public static boolean moveDynamicViewTo(MapView mapView, DynamicView dynamicView, int orderIndex){
		return mapView.moveDynamicViewTo2(dynamicView, orderIndex);
	}

	public static int indexOf(MapView mapView, DynamicView dynamicView) {
		return mapView.indexOfDynamicView(dynamicView);
	}
}
