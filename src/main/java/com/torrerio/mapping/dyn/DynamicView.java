/*
 * Keeps dynamic map elements (points, lines, polygons, text and charts), draws them on a
 * transparent SurfaceView stacked over a map, and routes touches to them. Elements live in
 * StorageData until its size reaches elementThreshold. After that, elements without an animator go
 * into a vector dataset whose extra fields hold style values and hash keys into the bitmap,
 * user-data and listener maps. refresh() queues a draw either as a MapDynParams task or by
 * submitting this view to a one-thread executor, whose run() locks the surface and calls
 * RenderManger.render. Touches are filtered for duplicates, then hit-tested against text, points,
 * lines, polygons and charts.
 */
package com.torrerio.mapping.dyn;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.Datasources;
import com.torrerio.data.EngineType;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometrist;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.TextPart;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapDynParams;
import com.torrerio.mapping.MapLoadedListener;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.dyn.DynamicElement.ElementType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Implements SurfaceHolder.Callback to follow the surface lifecycle, and Runnable so the view
 * itself is the task that scheduleDraw hands to the executor.
 */
public class DynamicView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
	/**
	 * Set in both constructors; drawFrame and clearLocalCanvas lock and post its canvas.
	 */
	public SurfaceHolder holder = null;
	Paint paint = null;
	int pendingCount=0;
	
	/**
	 * Must already be open (checked in the two-argument constructor); every pixel-to-map
	 * conversion for rendering and hit-testing goes through it.
	 */
	private com.torrerio.mapping.Map map;
	private MapView mapView = null;
	/**
	 * Shared with the MapView. It carries the buffer bitmaps and canvases, the bReDraw,
	 * isForbidPaint and mCacheEnabled flags, and the pan buffer. It stays null until the
	 * constructor finds a MapView or addMapView binds one, and most methods here read it without a
	 * check.
	 */
	private MapDynParams dynParams = null;
	
	/**
	 * Set by the map-loaded listener registered in surfaceCreated, so a surface created after
	 * loading repaints at once.
	 */
	private boolean mapLoaded = false;
	/**
	 * Forces RenderManger.updateBounds to re-query storage even when the visible bounds are
	 * unchanged. refresh, drawFrame and paint set it; only renderDataset clears it.
	 */
	private boolean needsRedraw = false;
	private boolean dirty = false;
	
	/**
	 * Passed through dpToPx before use in dispatchToNearest, so the default of 10 becomes a box of
	 * about 10 × density pixels on each side of the touch, e.g. 30 px at density 3.
	 */
	private float hitTestTolerance = 10;
	/**
	 * Copy of the previous touch event, kept by isDuplicateEvent for comparison.
	 */
	private MotionEvent lastEvent = null;
	private int viewHeight = 0;
	private int viewWidth = 0;
	private Context context = null;
	private GestureDetector gestureDetector = null;
	private GestureDetector internalGestureDetector = null;
	/**
	 * A press dispatched with type 3 sets dragging and activeElement; ACTION_UP in handleTouch
	 * calls onUp on that element and resets both.
	 */
	private boolean dragging = false;
	private DynamicElement activeElement = null;
	private RenderManger renderManager = null;
	private float density = 0;
	/**
	 * Style floats whose magnitude is not above this are treated as unset: saveStyle does not
	 * write them and loadStyle does not apply them.
	 */
	static double epsilon = 0.0000001;
	private Object lock = new Object();
	/**
	 * polymerize turns on clustering through PolymerAdapter. needsPolymerize is raised when
	 * updateBounds rebuilds the render list and lowered once clustering has run, so clustering
	 * happens once per new view.
	 */
	private boolean polymerize = false;
	private boolean needsPolymerize = false;
	/**
	 * Created lazily by createDataset the first time a non-animated element arrives at or past the
	 * threshold, or supplied through setDatasetVector.
	 */
	private DatasetVector dynamicDataset = null;
	/**
	 * The three maps let dataset records point back to Java objects. saveStyle stores an object's
	 * hashCode in an INT64 field and puts the object here under that key; loadStyle reads the
	 * field and looks the object up again.
	 */
	private Map<Long, Bitmap> bitmapMap = new HashMap<Long, Bitmap>();
	private Map<Long, Object> userDataMap = new HashMap<Long, Object>();
	private Map<Long, DynamicElement.OnClickListener> listenerMap = new HashMap<Long, DynamicElement.OnClickListener>();
	/**
	 * createDataset deletes the file at this path and its sibling .udd file before creating a new
	 * datasource there.
	 */
	private String dbPath = "sdcard/SuperMap/DynamicLyn.udb";
	/**
	 * Every Future from executor submissions is kept so clear() can cancel the draws still
	 * pending.
	 */
	private List<Future<?>> futures = new ArrayList<Future<?>>();
	/**
	 * Pan-decay timers keyed by caller id. onTimerEnd leaves a null value so a later start builds
	 * a new Timer.
	 */
	private HashMap<Integer, Timer> timers = new HashMap<Integer, Timer>();
	private PointF origin = new PointF(0, 0);
	private MapControl mapControl = null;
	private boolean visible = true;
	private boolean configChanged = true;
	private Matrix matrix = new Matrix();
	/**
	 * Dynamic-cursor recordset over dynamicDataset, opened once and reused by addElementToDataset
	 * for every insert.
	 */
	private Recordset recordset = null;
	/**
	 * Copied from the MapControl when it is bound.
	 */
	int dynCount = 0;
	boolean enabled = true;
	boolean bufferEnabled = true;
	private PolymerAdapter polymerAdapter;
	private boolean autoSort = false;
	private  boolean allNamesVisible = false;
	private StorageData storage;
	private Drawing drawing;
	/**
	 * Static, so every DynamicView shares it. addElement raises it by one for each animated
	 * element stored past the limit, and removeElementFromDataset uses its current value to turn
	 * element IDs into SmID values.
	 */
	static int elementThreshold = 100000;
	/**
	 * A fixed pool of one thread, so submitted draws run one at a time in submission order.
	 */
	private ThreadPoolExecutor executor;

	/**
	 * Sets up only the holder and paint. Map, storage, drawing, renderManager and dynParams stay
	 * null, so the element, rendering and touch methods need the two-argument constructor.
	 */
	public DynamicView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
		paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		this.setFocusable(true);
	}

	/**
	 * Throws IllegalArgumentException for a map that is not open. this.map and this.context are
	 * assigned before initLayers and initGestureDetector because both read those fields.
	 */
	public DynamicView(Context context, com.torrerio.mapping.Map map) {
		super(context);
		
		if (!InternalMap.isMapOpened(map)) {
			throw new IllegalArgumentException("Please open map firstly!");
		}
		
		this.context = context;
		this.map = map;
		this.initLayers(this.map);
		this.initGestureDetector();
		
		holder = getHolder();
		holder.addCallback(this);
		
		paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		//DynamicView这个View放在在当前界面最顶层绘制
		this.setZOrderMediaOverlay(true);
		holder.setFormat(PixelFormat.TRANSPARENT); // 不阻挡其他Surface或者同一个view上的像素进行合成
		this.setFocusable(true);
		executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(1);
		polymerAdapter = new PolymerAdapter(this.map);
		density = context.getResources().getDisplayMetrics().density;
		// A map without a MapView leaves dynParams null until addMapView is called.
		if(map.getMapView() != null){
			dynParams = map.getMapView().getDynParams();
		}
	}
	
	/**
	 * 将触摸事件派发给dynamicView处理，始终返回false
	 */
	public static boolean onMultiTouch(DynamicView dynamicView, MotionEvent event) {
		return dynamicView.handleTouch(event);
	}
	
	public static void addMapControl(DynamicView dynamicView, MapControl mapControl) {
		dynamicView.bindMapControl(mapControl);
	}
	
	/**
	 * getDynCount is called on the argument unconditionally, so the MapControl passed in must be
	 * non-null.
	 */
	private void bindMapControl(MapControl mapControl) {
		this.mapControl = mapControl;
		if (this.mapControl != null) {
		}
		dynCount = this.mapControl.getDynCount();
	}
	
	/**
	 * 设置动态对象的“鼠标”容差范围。动态对象的查询等基于该值。
	 * - 定位容差，使用像素表示。
	 */
	public void setHitTestTolerance(float pixeTolerance) {
		this.hitTestTolerance = pixeTolerance;
	}
	
	public float GetHitTestTolerance() {
		return this.hitTestTolerance;
	}
	
	/**
	 * Any size or format change only queues a draw; drawFrame reads the current width and height
	 * itself.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {	
		refresh();
	}
	
	/**
	 * Registers the load listener each time the surface is created. On first load it refreshes and
	 * then marks the map loaded; if the map had already loaded, the re-created surface is
	 * repainted right away.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {	
		if (this.map != null) {
			this.map.setMapLoadedListener(new MapLoadedListener(){
				@Override
				public void onMapLoaded() {
					refresh();		
					mapLoaded = true;
				}	
			});
		}
		if (mapLoaded) {
			refresh();
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {	
	}
	
	/**
	 * 将动态对象绘制到Surface上。
	 */
	private void drawFrame() {
		needsRedraw = true;
		int height = this.getHeight();
		int width = this.getWidth();
		
		// Caches the size that RenderManger uses to turn the screen corners into map coordinates.
		this.setViewSize(width, height);
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			// 画布申请失败时重新提交绘制
			refresh();
		} else if(!visible){//不可见，清除Surface上的绘图并返回
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			holder.unlockCanvasAndPost(canvas);
			return;
		} else{
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			try
			{
				renderCanvas(canvas);
				
			}catch(Exception ex){
				holder.unlockCanvasAndPost(canvas);
				return;
			}
			this.holder.unlockCanvasAndPost(canvas);
		}
	}

	private void renderCanvas(Canvas canvas) {
		renderManager.render(canvas);
	}
	
	/**
	 * Double buffering between two canvases. The flag mIsDrawingBmpLeft picks which one receives a
	 * copy of mShowingBmp before its bitmap is handed to the MapControl, and is then flipped. With
	 * the flag true, mShowingCanvasBuf is filled and mShowingBmpBuf shown, and the flag becomes
	 * false, so the next call uses mShowingCanvasBuf2. Nothing is copied unless isActionUp or
	 * bReDraw is set.
	 */
	public void drawBuf(Canvas canvas) {
		if (dynParams.mShowingCanvasBuf == null || dynParams.mShowingCanvasBuf2 == null || dynParams.mShowingBmp == null) {
			return;
		}

		if (dynParams.isActionUp || dynParams.bReDraw) {
			if (dynParams.mIsDrawingBmpLeft) {
				dynParams.mShowingCanvasBuf.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				dynParams.mShowingCanvasBuf.drawBitmap(dynParams.mShowingBmp, 0.0f, 0.0f, paint);
				InternalMapControl.showBitmap(mapControl, dynParams.mShowingBmpBuf, 0);
				
				dynParams.mIsDrawingBmpLeft = false;
			} else {
				dynParams.mShowingCanvasBuf2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				dynParams.mShowingCanvasBuf2.drawBitmap(dynParams.mShowingBmp, 0.0f, 0.0f, paint);
				InternalMapControl.showBitmap(mapControl, dynParams.mShowingBmpBuf2, 0);
				dynParams.mIsDrawingBmpLeft = true;
			}

		}
	}

	/**
	 * Renders all elements onto the shared showing canvas, then sets bReDraw so drawBuf copies the
	 * result into the next buffer. Does nothing without a MapControl or a showing canvas.
	 */
	void refreshCanvasBuffer() {

		if (mapControl == null || dynParams.mShowingCannvas == null) {
			return;
		}
		renderCanvas(dynParams.mShowingCannvas);
		dynParams.bReDraw = true;
		drawBuf(dynParams.mShowingCannvas);	
	}

	void pauseMapAnimation() {
		dynParams.m_bPauseAnimation = true;
	}

	void resumeMapAnimation() {
		dynParams.m_bPauseAnimation = false;
	}

	/**
	 * Ignored until a MapControl is bound.
	 */
	void setDoAnimating(boolean doAnimating) {
		if (this.mapControl == null) {
			return;
		}

		this.dynParams.mIsDoAnimating = doAnimating;

	}

	public void setCacheEnabled(boolean cacheEnabled) {
		
	}

	public boolean isCacheEnabled() {
		return this.dynParams.mCacheEnabled;
	}

	/**
	 * drawFrame reads this flag; when false, the next draw only clears the surface.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		this.dynParams.bReDraw = true;
		this.refresh();
	}

	/**
	 * 返回指定动态对象的可见性。 true 可见，false 不可见。
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 设置当前图层的透明度。
	 * 
	 * @param alpha
	 *            透明度，取值范围：0-255。0表示完全透明。
	 */
	public void setViewAlpha(int alpha) {
		if (alpha < 0 || alpha > 255) {
			return;
		}
		drawing.setAlpha(alpha);
		dynParams.bReDraw = true;
	}

	public int getViewAlpha() {
		return drawing.getAlpha();
	}

	/**
	 * 清除画布图形(不清除动画对象)
	 */
	public void clearLocalCanvas() {
		if (this.holder != null) {
			Canvas canvas = this.holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				this.holder.unlockCanvasAndPost(canvas);
				this.invalidate();
			}
		}
	}

	@Override
	public void run() {
		this.drawFrame();
	}
	
	/**
	 * 提交绘制任务：启用缓存时交给MapDynParams，否则提交到线程池
	 */
	private void scheduleDraw() {
		if(dynParams != null){
			if(dynParams.mCacheEnabled){
				if(dynParams != null){
					dynParams.addTask();
				}
			}else{
				Future<?> future = executor.submit(this);
				futures.add(future);
			}
		}
	}
	
	/**
	 * Draws straight into the given canvas, but only if forced, if the map's view bounds differ
	 * from the bounds of the last buffered draw, or if an animation is running. A MapControl must
	 * be bound.
	 */
	public void paint(Canvas canvas, boolean forced){
		needsRedraw = true;
		int height = this.getHeight();
		int width = this.getWidth();//surfaceview大小发生改变
		this.setViewSize(width, height);
		
		boolean changed = !dynParams.mCurDrawBounds.equals(this.mapControl.getMap().getViewBounds());
	
		if(forced || changed || dynParams.mIsDoAnimating){		
			drawIfReady(canvas);
		}
		
	}
	
	/**
	 * Same trigger rules as paint, but the output goes through the double-buffer path in
	 * processBuf_DrawBuf.
	 */
	public void paintBuf(Canvas canvas, boolean forced){
		needsRedraw = true;
		int height = this.getHeight();
		int width = this.getWidth();//surfaceview大小发生改变
		this.setViewSize(width, height);
		boolean changed = !dynParams.mCurDrawBounds.equals(this.mapControl.getMap().getViewBounds());
		if(forced || changed || dynParams.mIsDoAnimating){
			this.processBuf_DrawBuf(canvas);
		}
		
		
	}
	
	/**
	 * After a buffer swap it records the current view bounds as mCurDrawBounds, so later paint and
	 * paintBuf calls with the same bounds skip drawing, and passes the last paint bounds to the
	 * map's cache.
	 */
	public void processBuf_DrawBuf(Canvas canvas){
		if(dynParams.mShowingCanvasBuf == null || dynParams.mShowingCanvasBuf2 == null || dynParams.mShowingBmp == null || dynParams.isForbidPaint){
			return;
		}else{
			
			this.drawBuf(canvas);
			dynParams.mCurDrawBounds = this.mapControl.getMap().getViewBounds();
			InternalMap.updateCacheBounds(map, dynParams.mCurPaintBounds);
		}
	}

	/**
	 * Uses the same buffer-readiness checks as drawBuf although it renders directly, and also
	 * skips when the view is hidden or painting is forbidden.
	 */
	private void drawIfReady(Canvas canvas) {
		if (dynParams.mShowingCanvasBuf == null || dynParams.mShowingCanvasBuf2 == null || dynParams.mShowingBmp == null
				|| !this.visible || dynParams.isForbidPaint) {
			return;
		}
		renderCanvas(canvas);
	}
	
	/**
	 * StorageData is built over the full map bounds; Drawing and RenderManger are the drawing
	 * helpers that render() uses.
	 */
	private void initLayers(com.torrerio.mapping.Map map){
		this.storage = new StorageData(map.getBounds());
		this.drawing = new Drawing(this.map);
		this.renderManager = new RenderManger();
	}
	
	/**
	 * Shuts the executor down if dispose() was never called.
	 */
	@Override
	protected void finalize()
	{
		if(this.executor != null){
			this.executor.shutdown();
		}
	}
	
	/**
	 * init builtin gesture detector (tap, long press)
	 */
	private void initGestureDetector() {
		internalGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			// Builds a box 100 px on each side of the touch, converts its corners to map units and
			// returns the first DynamicChart that query reports. For a touch at (200, 300) the
			// corners are pixels (100, 400) and (300, 200).
			private DynamicChart findChartAt(MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				int size = 100;
				int left = (int)(x-size);
				int top = (int)(y+size);
				int right = (int)(x+size);
				int button = (int)(y-size);
				
				Point leftTop = new Point(left, top);
				Point rightBottom = new Point(right, button);
				
				Point2D leftTop2D = map.pixelToMap(leftTop);
				Point2D rightBottom2D = map.pixelToMap(rightBottom);
				Rectangle2D bounds = new Rectangle2D(leftTop2D, rightBottom2D);
				List<DynamicElement> elements = query(bounds);
				if (elements!=null) {
					for (DynamicElement element : elements) {
						if (element instanceof DynamicChart) {
							return (DynamicChart)element;
						}
					}
				}
				return null;
			}
			
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				DynamicChart chart = findChartAt(e);
				if (chart!=null) {
					chart.onClick(e.getX(), e.getY());
				}else{
					dispatchToNearest(e, 1); // 单击
				}
				return true;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
				dispatchToNearest(e, 2); // 长按
				super.onLongPress(e);
			}
		});
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		this.configChanged = true;
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * A null argument is ignored and the current dataset kept.
	 */
	public void setDatasetVector(DatasetVector datasetVector) {
		if (datasetVector!=null) {
			this.dynamicDataset = datasetVector;
		}
	}

	/**
	 * Opens the shared dynamic recordset on first use, appends the element's geometry and disposes
	 * the temporary geometry. saveStyle then writes the style fields into the current record, that
	 * is, the one just added. Returns false when toGeometry yields null, as it does for chart
	 * types.
	 */
	private boolean addElementToDataset(DatasetVector dataset, DynamicElement element) {
		boolean result = false;
		if (dataset==null || element==null) {
			return result;
		}
		if (recordset==null) {
			recordset = dataset.getRecordset(false, CursorType.DYNAMIC);
		}
		if (recordset!=null) {
			Geometry geometry = toGeometry(element);
			if (geometry == null) {
				return result;
			}
			boolean success = recordset.addNew(geometry);
			recordset.update();
			geometry.dispose();
			saveStyle(element, recordset);
			this.dynParams.bReDraw = true;
			if (success) {
				storage.notifyAdded();
				result = true;
			}
		}
		return result;
	}
	
	private boolean removeElementFromDataset(DatasetVector dataset, DynamicElement element) {
		boolean result = false;
		if (dataset!=null && element!=null) {
			// Element IDs above the threshold map to SmID by id − threshold + 1, e.g. with a
			// threshold of 100000, ID 100004 selects SmID 5.
			int id = element.getID() - elementThreshold + 1;
			QueryParameter parameter = new QueryParameter();
			parameter.setAttributeFilter("SmID=" + String.valueOf(id));
			parameter.setCursorType(CursorType.DYNAMIC);
			Recordset recordset = dataset.query(parameter);
			if (recordset!=null) {
				recordset.edit();
				if (recordset.delete()) {
					storage.notifyRemoved();
					return true;
				}
			}
			// A successful delete returns before this line, so here bReDraw is set only on failing
			// paths; removeElement sets it in every case.
			this.dynParams.bReDraw = true;
		}
		return result;
	}

	/**
	 * An empty rectangle gives null, not an empty list. Each matching record is rebuilt as an
	 * element with its stored style, in cursor order.
	 */
	private List<DynamicElement> queryDataset(DatasetVector dataset, Rectangle2D bounds) {
		List<DynamicElement> result = new ArrayList<DynamicElement>();
		if (bounds.isEmpty()) {
			result = null;
		}else{
			Recordset recordset = dataset.query(bounds, CursorType.STATIC);
			if (recordset.getRecordCount()>=1) {
				for (int i=0;i<recordset.getRecordCount();i++) {
					Geometry geometry = recordset.getGeometry();
					DynamicElement element = elementFromGeometry(geometry);
					loadStyle(recordset, element);
					result.add(element);
					geometry.dispose();
					recordset.moveNext();
				}
				recordset.close();
				recordset.dispose();
			}
		}
		return result;
	}
	
	/**
	 * Each record's element is fed to the view's polymerAdapter without its style. Returns true
	 * when at least one record lay in the bounds.
	 */
	private boolean polymerizeDataset(DatasetVector dataset, Rectangle2D bounds, PolymerAdapter adapter) {
		boolean result = false;
		if (bounds.isEmpty()) {
			result = false;
		}else{
			Recordset recordset = dataset.query(bounds, CursorType.STATIC);
			if (recordset.getRecordCount()>=1) {
				for (int i=0;i<recordset.getRecordCount();i++) {
					Geometry geometry = recordset.getGeometry();
					DynamicElement element = elementFromGeometry(geometry);
					polymerAdapter.add(element);
					geometry.dispose();
					recordset.moveNext();
				}
				recordset.close();
				recordset.dispose();
				return true;
			}
		}
		return result;
	}
	
	/**
	 * A point takes the first vertex. A polygon closes its ring by repeating the first vertex,
	 * e.g. A, B, C becomes A, B, C, A. Text is anchored at its first vertex with rotation 0. Chart
	 * types leave the geometry null.
	 */
	private Geometry toGeometry(DynamicElement element) {
		Geometry geometry = null;
		ElementType type = element.getType();
		if (type==ElementType.POINT) {
			DynamicPoint point = (DynamicPoint)element;
			Point2D point2d = point.getGeoPoints().getItem(0);
			geometry = new GeoPoint(point2d);
		}else if (type==ElementType.LINE) {
			DynamicLine line = (DynamicLine)element;
			Point2Ds points = new Point2Ds();
			for (int i=0;i<line.getGeoPoints().getCount();i++) {
				points.add(line.getGeoPoints().getItem(i));
			}
			geometry = new GeoLine(points);
		}else if (type==ElementType.POLYGON) {
			DynamicPolygon polygon = (DynamicPolygon)element;
			Point2Ds points = new Point2Ds();
			for (int i=0;i<polygon.getGeoPoints().getCount();i++) {
				points.add(polygon.getGeoPoints().getItem(i));
			}
			points.add(polygon.getGeoPoints().getItem(0));
			geometry = new GeoRegion(points);
		}else if (type==ElementType.TEXT){
			DynamicText text = (DynamicText)element;
			Point2D position = text.getGeoPoints().getItem(0);
			String str = text.getText();
			TextPart textPart = new TextPart();
			textPart.setText(str);
			textPart.setRotation(0);
			textPart.setAnchorPoint(position);
			geometry = new GeoText(textPart);
			textPart.dispose();
		}else if (type == ElementType.LineChar) {
			DynLineChart dynLineChart = (DynLineChart) element;
		}else if (type == ElementType.BarChart) {
			DynBarChart dynBarChart = (DynBarChart) element;
		}else if (type == ElementType.PieChart) {
			DynPieChart dynPieChart = (DynPieChart) element;
		}
		return geometry;
	}
	
	/**
	 * Returns null for geometry types other than point, line, region and text.
	 */
	private DynamicElement elementFromGeometry(Geometry geometry) {
		DynamicElement element = null;
		GeometryType type = geometry.getType();
		if (type==GeometryType.GEOPOINT) {
			GeoPoint point = (GeoPoint)geometry;
			element = new DynamicPoint();
			element.fromGeometry(point);
		}else if (type==GeometryType.GEOLINE) {
			GeoLine line = (GeoLine)geometry;
			element = new DynamicLine();
			element.fromGeometry(line);
		}else if (type==GeometryType.GEOREGION) {
			GeoRegion region = (GeoRegion)geometry;
			element = new DynamicPolygon();
			element.fromGeometry(region);
		}else if (type==GeometryType.GEOTEXT) {
			GeoText text = (GeoText)geometry;
			element = new DynamicText();
			element.fromGeometry(text);
		}
		return element;
	}
	
	/**
	 * Each field write goes through setLongValue or setDoubleValue, which edits and updates the
	 * current record. Zero values are not written, and loadStyle treats 0 as unset, so a style
	 * value of exactly 0 (for example a colour int of 0) comes back as the DynamicStyle default.
	 */
	private void saveStyle(DynamicElement element, Recordset recordset) {
		if (element!=null && recordset!=null) {
			DynamicStyle style = element.getStyle();
			if (style != null) {
				Bitmap bitmap = style.getBackground();
				if (bitmap != null) {
					setLongValue(recordset, "BitmapPtrValue", bitmap.hashCode());
					if (!bitmapMap.containsKey(bitmap.hashCode())) {
						bitmapMap.put((long) bitmap.hashCode(), bitmap);
					}
				}
				Object userData = element.getUserData();
				if (userData != null) {
					setLongValue(recordset, "UserDataPtrValue", userData.hashCode());
					if (!userDataMap.containsKey(userData.hashCode())) {
						userDataMap.put((long) userData.hashCode(), userData);
					}
				}
				
				// The listener's hashCode is written to the record; loadStyle uses it to find this
				// listener again in listenerMap.
				DynamicElement.OnClickListener listener = element.getOnClickListenner();
				if (listener != null) {
					int hascode = listener.hashCode();
					setLongValue(recordset, "ListenerValue", hascode);	
					if (!listenerMap.containsKey(hascode)) {
						listenerMap.put((long) hascode, listener);
					}
				}

				float width = style.getSize();
				if (Math.abs(width)>epsilon) {
					setDoubleValue(recordset, "LineWidth", width);
				}
				
				float angle = style.getAngle();
				if (Math.abs(angle)>epsilon) {
					setDoubleValue(recordset, "Angle", angle);
				}
				
				float scale = style.getScale();
				if (Math.abs(scale)>epsilon) {
					setDoubleValue(recordset, "Scale", scale);
				}

				int lineColor = style.getLineColor();
				if (lineColor != 0) {
					setLongValue(recordset, "LineColor", lineColor);
				}

				int backColor = style.getBackColor();
				if (backColor != 0) {
					setLongValue(recordset, "BackColor", backColor);
				}

				int textColor = style.getTextColor();
				if (textColor != 0) {
					setLongValue(recordset, "TextColor", textColor);
				}
				
				int alpha = style.getAlpha();
				if (alpha != 0) {
					setLongValue(recordset, "Alpha", alpha);
				}
			}
		}
	}
	
	/**
	 * Reverses saveStyle on a fresh DynamicStyle, so fields that read 0 keep its defaults. Colours
	 * go from long back to int, which restores negative ARGB ints. The angle is truncated to int,
	 * e.g. 45.7 becomes 45.
	 */
	private void loadStyle(Recordset recordset, DynamicElement element) {
		if (recordset!=null && element!=null) {
			DynamicStyle style = new DynamicStyle();
			long bitmapPtrValue = recordset.getInt64("BitmapPtrValue");
			long userDataPtrValue = recordset.getInt64("UserDataPtrValue");
			long listenerValue = recordset.getInt64("ListenerValue");
			long lineColor = recordset.getInt64("LineColor");
			long backColor = recordset.getInt64("BackColor");
			long textColor = recordset.getInt64("TextColor");
			long alpha = recordset.getInt64("Alpha");
			double lineWidth = recordset.getDouble("LineWidth");
			double angle = recordset.getDouble("Angle");
			double scale = recordset.getDouble("Scale");
			
			if (bitmapPtrValue!=0 && bitmapMap.containsKey(bitmapPtrValue)) {
				style.setBackground(bitmapMap.get(bitmapPtrValue));
			}
			if (userDataPtrValue!=0 && userDataMap.containsKey(userDataPtrValue)) {
				element.setUserData(userDataMap.get(userDataPtrValue));
			}			
			if (listenerValue!=0 && listenerMap.containsKey(listenerValue)) {
				element.setOnClickListenner(listenerMap.get(listenerValue));
			}

			if (lineColor!=0) {
				style.setLineColor((int)lineColor);
			}
			if (backColor!=0) {
				style.setBackColor((int)backColor);
			}
			if (textColor!=0) {
				style.setTextColor((int)textColor);
			}
			if (alpha!=0) {
				style.setAlpha((int)alpha);
			}		
			
			if (Math.abs(lineWidth)>epsilon) {
				style.setSize((float)lineWidth);
			}
			if (Math.abs(angle)>epsilon) {
				style.setAngle((int)angle);
			}
			if (Math.abs(scale)>epsilon) {
				style.setScale((float)scale);
			}
			
			element.setStyle(style);
		}
	}
	
	/**
	 * The field is required with default "0", so records that never got a value read 0, which
	 * loadStyle treats as unset. Returns true when FieldInfos.add gives a valid index.
	 */
	private boolean addInt64Field(DatasetVector dataset, String name) {
		boolean result = false;
		if (dataset!=null) {
			FieldInfos fieldinfos = dataset.getFieldInfos();
			FieldInfo fieldInfo = new FieldInfo();
			fieldInfo.setCaption("INT64");
			fieldInfo.setName(name);
			fieldInfo.setDefaultValue("0");
			fieldInfo.setRequired(true);
			fieldInfo.setType(FieldType.INT64);	
			int index = fieldinfos.add(fieldInfo);
			fieldInfo.dispose();
			if (index!=-1) {
				result = true;
			}
		}
		return result;
	}
	
	private boolean addDoubleField(DatasetVector dataset, String name) {
		boolean result = false;
		if (dataset!=null) {
			FieldInfos fieldinfos = dataset.getFieldInfos();
			FieldInfo fieldInfo = new FieldInfo();
			fieldInfo.setCaption("Double");
			fieldInfo.setName(name);
			fieldInfo.setDefaultValue("0");
			fieldInfo.setRequired(true);
			fieldInfo.setType(FieldType.DOUBLE);	
			int index = fieldinfos.add(fieldInfo);
			fieldInfo.dispose();
			if (index!=-1) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Edits, sets and updates in one call; the result reflects only setFieldValue.
	 */
	private boolean setLongValue(Recordset recordset, String key, long value) {
		boolean result = false;
		if (recordset!=null) {
			recordset.edit();
			boolean success = recordset.setFieldValue(key, value);
			recordset.update();
			if (success) {
				result = true;
			}
		}
		return result;
	}
	
	private boolean setDoubleValue(Recordset recordset, String key, double value) {
		boolean result = false;
		if (recordset!=null) {
			recordset.edit();
			boolean success = recordset.setFieldValue(key, value);
			recordset.update();
			if (success) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Clears any old database first: the .udb file and its companion, named from the text before
	 * the path's first dot plus ".udd", e.g. dir/Name.udb gives dir/Name.udd. It then creates a
	 * CAD dataset for the mixed point, line, region and text records, adds the ten style fields
	 * saveStyle writes, and opens the shared recordset. Returns true only when that recordset
	 * opens.
	 */
	private boolean createDataset() {
		Workspace workspace = new Workspace();
		Datasources datasources = workspace.getDatasources();
		DatasourceConnectionInfo info = new DatasourceConnectionInfo();
		info.setEngineType(EngineType.UDB);
		info.setServer(dbPath);
	    File file = new File(dbPath);
	    if (file.exists()) {
	    	file.delete();
			String[] udd = dbPath.split("\\.");
			udd[0] = udd[0] + ".udd";
	    	File udddb = new File(udd[0]);
	    	if (udddb.exists()) {
	    		udddb.delete();
			}
		}
		Datasource datasource = datasources.create(info);
		if (datasource==null) {
			return false;
		}
		DatasetVectorInfo datasetVectorInfo = new DatasetVectorInfo();
		datasetVectorInfo.setName("DynamicLyn");
		datasetVectorInfo.setType(DatasetType.CAD);
		Dataset datasetTemp = datasource.getDatasets().get("DynamicLyn");
		if (datasetTemp!=null) {
			datasource.getDatasets().delete("DynamicLyn");
		}
		Dataset newDataset = datasource.getDatasets().create(datasetVectorInfo);
		if (newDataset==null) {
			return false;
		}
		dynamicDataset = (DatasetVector) newDataset;
		addInt64Field(dynamicDataset, "BitmapPtrValue");
		addInt64Field(dynamicDataset, "UserDataPtrValue");
		addInt64Field(dynamicDataset, "ListenerValue");
		addInt64Field(dynamicDataset, "LineColor");
		addInt64Field(dynamicDataset, "BackColor");
		addInt64Field(dynamicDataset, "TextColor");
		addInt64Field(dynamicDataset, "Alpha");
		addDoubleField(dynamicDataset, "LineWidth");
		addDoubleField(dynamicDataset, "Angle");
		addDoubleField(dynamicDataset, "Scale");
		recordset = dynamicDataset.getRecordset(false, CursorType.DYNAMIC);
		if (recordset!=null) {
			return true;
		}
		return false;
	}

	void syncElement(DynamicElement element) {
		storage.syncElement(element);
	}

	/**
	 * 添加动态对象。超过阈值的无动画对象存入数据集。
	 */
	public void addElement(DynamicElement element) {
		if (element.getGeoPoints().getCount() < 1) {
			return;
		}
		if (storage.size() >= elementThreshold) {
			if (dynParams.mCacheEnabled) {
				return;
			}
			if (element.haveAnimator()) {
				if (storage.add(element)) {
					element.attachView(this);
					elementThreshold++;
				}
			} else {
				if (dynamicDataset == null) {
					createDataset();
				}
				if (addElementToDataset(dynamicDataset, element)) {
					element.attachView(this);
				}
			}
		} else if (storage.add(element)) {
			element.attachView(this);
		}
		dynParams.bReDraw = true;
		dynParams.stopTimer();
	}

	void syncElementById(int id) {
		storage.syncById(id);
		dynParams.bReDraw = true;
	}

	void resetElementById(int id) {
		storage.resetById(id);
		dynParams.bReDraw = true;
	}

	/**
	 * Holds the visible bounds and render list between frames, so a frame whose bounds are
	 * unchanged and that is not forced reuses the previous list.
	 */
	class RenderManger {
		private final double scaleThreshold = 35;
		private double lastScale = 0;
		private Rectangle2D lastBounds = new Rectangle2D();
		private List<DynamicElement> renderList = new ArrayList<DynamicElement>();
		private int frameCount = 0;
		private int renderLimit = 1000;
		private boolean active = true;
		private boolean ready = true;
		/**
		 * Set when any drawn element is animating; render then schedules another frame.
		 */
		private boolean rendering = false;

		private RenderManger() {
		}
	
		/**
		 * Called from dispose; render is not usable afterwards.
		 */
		private void release() {
			if (this.renderList != null) {
				this.renderList.clear();
				this.renderList = null;
			}
			if (this.lastBounds != null) {
				this.lastBounds = null;
			}
		}

		/**
		 * Converts all four screen corners to map coordinates and unions them, so the box covers
		 * the whole screen whatever the relation between pixel and map axes. The list is
		 * re-queried from storage only when this box changes or needsRedraw is set, and the paint
		 * bounds in dynParams are updated to match.
		 */
		private void updateBounds(double scale) {
			Point2D topLeft = map.pixelToMap(new Point(0, viewHeight));
			Point2D topRight = map.pixelToMap(new Point(viewWidth, 0));
			Point2D bottomRight = map.pixelToMap(new Point(viewWidth, viewHeight));
			Point2D bottomLeft = map.pixelToMap(new Point(0, 0));
			Rectangle2D bounds = new Rectangle2D(topLeft, topRight);
			bounds.union(new Rectangle2D(topLeft, topLeft));
			bounds.union(new Rectangle2D(topRight, topRight));
			bounds.union(new Rectangle2D(bottomRight, bottomRight));
			bounds.union(new Rectangle2D(bottomLeft, bottomLeft));
			if (!lastBounds.equals(bounds) || needsRedraw) {
				lastBounds = bounds;
				// 地图缩放后的视图范围
				dynParams.mCurPaintBounds = new Rectangle2D(lastBounds);
				renderList.clear();
				renderList = storage.queryBoundsAtScale(bounds, scale);
				needsPolymerize = true;
			}
		}

		private List<DynamicElement> queryElements(Rectangle2D bounds, double scale) {
			List<DynamicElement> result = new ArrayList<DynamicElement>();
			return storage.queryBoundsAtScale(bounds, scale);
		}

		/**
		 * Single-anchor types (point, text and charts) project only their first vertex; lines and
		 * polygons project every vertex. The pixel results are written into the element's screen
		 * points by index.
		 */
		private void updateElementPoints(DynamicElement element) {
			Point2Ds points = new Point2Ds();
			int counter = 0;
			switch (element.getType()) {
			case POINT:
			case TEXT:
			case LineChar:
			case PieChart:
			case BarChart:
				counter = 1;
				points.add(element.getGeoPoints().getItem(0));
				break;
			default:
				counter = element.getGeoPoints().getCount();
				for (int i = 0; i < counter; i++) {
					points.add(element.getGeoPoints().getItem(i));
				}
				break;
			}
			ArrayList<Point> pixels = map.convertToPiexl(points);
			for (int i = 0, j = 0; i < counter; i++, j++) {
				Point aPoint = pixels.get(j);
				element.getPoints().setPoint(i, aPoint);
			}
		}

		/**
		 * Rebuilds each dataset record in view as an element, restores its style, projects and
		 * draws it at once, then draws the names. This is the only place needsRedraw is cleared.
		 * Returns true in every case.
		 */
		private boolean renderDataset(Canvas canvas) {
			Point2D topLeft = map.pixelToMap(new Point(0, viewHeight));
			Point2D bottomRight = map.pixelToMap(new Point(viewWidth, 0));
			Rectangle2D bounds = new Rectangle2D(topLeft, bottomRight);
			if (!lastBounds.equals(bounds) || needsRedraw) {
				Recordset recordset = dynamicDataset.query(bounds, CursorType.STATIC);
				if (recordset.getRecordCount()>=1) {
					List<DynamicElement> tempList = new ArrayList<DynamicElement>();
					for (int i=0;i<recordset.getRecordCount();i++) {
						Geometry geometry = recordset.getGeometry();
						DynamicElement element = elementFromGeometry(geometry);
						loadStyle(recordset, element);
						updateElementPoints(element);
						drawing.drawElement(canvas, element);
						geometry.dispose();
						recordset.moveNext();
						tempList.add(element);
					}
					drawing.drawElementNames(canvas, tempList, allNamesVisible);
				}
				recordset.close();
				recordset.dispose();
				needsRedraw = false;
			}
			return true;
		}

		public void render(Canvas canvas) {
			// With empty storage nothing is drawn, not even dataset records, and drawFrame has
			// already cleared the surface.
			if (storage.size() <1) {
				return;
			}
			rendering = false;
			double scale = map.getScale();
			updateBounds(scale);
			// Clustering runs once per rebuilt list and not while painting is forbidden. Dataset
			// records in view are added to the adapter first when storage is past the limit.
			if (isPolymerize() && needsPolymerize && !dynParams.isForbidPaint) {
				polymerAdapter.updateScale(scale);
				if (storage.size()>elementThreshold) {
					Point2D topLeft = map.pixelToMap(new Point(0, viewHeight));
					Point2D bottomRight = map.pixelToMap(new Point(viewWidth, 0));
					Rectangle2D bounds = new Rectangle2D(topLeft, bottomRight);
					polymerizeDataset(dynamicDataset, bounds, polymerAdapter);
				}
				Iterator<DynamicElement> it = renderList.iterator();
				while (it.hasNext()) {
					DynamicElement element = it.next();
					polymerAdapter.add(element);
				}
				// The cluster output replaces the render list. Then, for each cluster's bounds,
				// the first POINT element stored there is appended so every cluster keeps one real
				// point.
				renderList = polymerAdapter.getClusters(scale);
				needsPolymerize = false;
				List<Rectangle2D> clusters = polymerAdapter.getClusterBounds(scale);
				for (Rectangle2D cluster : clusters) {
					List<DynamicElement> elements = queryElements(cluster, scale);
					Iterator<DynamicElement> elementIterator = elements.iterator();
					while (elementIterator.hasNext()) {
						DynamicElement element = elementIterator.next();
						if (element.mType == ElementType.POINT) {
							renderList.add(element);
							break;
						}
					}
				}
			}
			// While painting is forbidden under clustering, points are dropped and other types
			// kept; the list is sorted right after, so the reversed order from the backward scan
			// does not matter.
			if (isPolymerize() && dynParams.isForbidPaint) {
				List<DynamicElement> temp = new ArrayList<DynamicElement>();
				for (int i=renderList.size()-1;i>=0;i--) {
					if (renderList.get(i).getType()!=ElementType.POINT) {
						temp.add(renderList.get(i));
					}
				}
				renderList.clear();
				renderList = temp;
			}
			int counter = renderList.size();
			// autoSort picks exactly one of these: sortById returns when it is on, sortByType when
			// it is off.
			this.sortById(renderList);
			this.sortByType(renderList);
			drawing.convertElementsToPixel(renderList);
			for (int i = 0; i < counter; i++) {
				DynamicElement element = renderList.get(i);
				drawing.drawElement(canvas, element);
				// Any animating element keeps frames coming and tells the map an animation is
				// running.
				if (element.isAnimating()) {
					rendering = true;
					dynParams.mIsDoAnimating = true;
				}
			}
			if (storage.size()>elementThreshold && !polymerize) {
				renderDataset(canvas);
			}
			// scheduleDraw queues the next frame at once, so animation runs as fast as the
			// executor or the cache task queue turns frames over; once nothing animates, the map's
			// animating flag is cleared.
			if(rendering){
				scheduleDraw();
			}
			else{
				dynParams.mIsDoAnimating = false;
			}
			// Names are drawn after every element so they sit on top.
			drawing.drawElementNames(canvas, renderList, allNamesVisible);			
		}

		/**
		 * Bubble sort places polygons by bounds area, largest first, so smaller ones are drawn
		 * over larger ones; areas 4, 9, 1 become 9, 4, 1. The list is then refilled in draw order:
		 * polygons, charts and other types, lines, points, text.
		 */
		private void sortByType(List<DynamicElement> elements) {
			if (!autoSort) {
				return;
			}

			int counter = elements.size();
			List<DynamicElement> pointlist = new ArrayList<DynamicElement>();//点集合
			List<DynamicElement> linelist = new ArrayList<DynamicElement>();//线集合
			List<DynamicElement> polygonlist = new ArrayList<DynamicElement>();//面集合
			List<DynamicElement> textlist = new ArrayList<DynamicElement>();//文本集合
			List<DynamicElement> otherlist = new ArrayList<DynamicElement>();//其他集合
			for (int i = 0; i < counter; i++) {
				DynamicElement element = elements.get(i);
				ElementType eltType = element.getType();
				if (eltType == ElementType.POINT) {
					pointlist.add(element);
				}else if (eltType == ElementType.LINE) {
					linelist.add(element);
				}else if (eltType == ElementType.POLYGON) {
					polygonlist.add(element);
				}else if (eltType == ElementType.TEXT) {
					textlist.add(element);
				}else{
					otherlist.add(element);
				}
			}
			
			//对面排序
			int polylistCount = polygonlist.size();
			for (int i=0;i<polylistCount-1;i++) {
				for (int j=0;j<polylistCount-1;j++) {
					DynamicElement polygon1 = polygonlist.get(j);
					DynamicElement polygon2 = polygonlist.get(j+1);
					Rectangle2D rect1 = polygon1.getBounds();
					Rectangle2D rect2 = polygon2.getBounds();
					if (rect1.getWidth()*rect1.getHeight()<rect2.getWidth()*rect2.getHeight()) {
						//对调位置
						polygonlist.set(j, polygon2);
						polygonlist.set(j+1, polygon1);
					}
				}
			}
			
			//按照 面，统计图，线，点，文字 顺序排列
			//所有元素清空，按照新顺序添加
			elements.clear();
			int pointListCount = polygonlist.size();//先面
			for (int k=0;k<pointListCount;k++) {
				elements.add(polygonlist.get(k));
			}
			pointListCount = otherlist.size();//各种Chart, 统计图
			for (int k=0;k<pointListCount;k++) {
				elements.add(otherlist.get(k));
			}
			pointListCount = linelist.size();//线
			for (int k=0;k<pointListCount;k++) {
				elements.add(linelist.get(k));
			}
			pointListCount = pointlist.size();//点
			for (int k=0;k<pointListCount;k++) {
				elements.add(pointlist.get(k));
			}
			pointListCount = textlist.size();//文字
			for (int k=0;k<pointListCount;k++) {
				elements.add(textlist.get(k));
			}
		}

		/**
		 * Bubble sort by ascending ID, O(n²) in list size; IDs 7, 3, 5 become 3, 5, 7, so elements
		 * added later are drawn later.
		 */
		private void sortById(List<DynamicElement> elements) {
			if (autoSort) {
				return;
			}
			//根据id大小排序
			int counter = elements.size();
			for (int i=0;i<counter-1;i++) {
				for (int j=0;j<counter-1;j++) {
					DynamicElement element1 = elements.get(j);
					DynamicElement element2 = elements.get(j+1);
					int id1 = element1.getID();
					int id2 = element2.getID();
					if (id2<id1) {
						elements.set(j, element2);
						elements.set(j+1, element1);
					}
				}
			}
		}
	}
	
	/**
	 * 将Screen上的触摸事件分派给文本动态对象
	 * 
	 * @param type 1 单击，2 长按，3 按下
	 */
	private boolean dispatchElementEvent(MotionEvent event, int type) {
		boolean handled = false;
		int sizeLeft = dpToPx(800);
		int sizeRight = dpToPx(10);
		int sizeTop = dpToPx(100);
		float x = event.getX();
		float y = event.getY();
		Point leftTopScreen = new Point((int) x, (int) y);
		
		Point leftBottomScreen = new Point((int) (x - sizeLeft), (int) (y + sizeTop));
		Point rightBottomScreen = new Point((int) (x + sizeRight), (int) (y - sizeRight));
		Point2D leftBottomPoint2D = map.pixelToMap(leftBottomScreen);
		Point2D rightBottomPoint2D = map.pixelToMap(rightBottomScreen);
		Rectangle2D rect2D = new Rectangle2D(leftBottomPoint2D, rightBottomPoint2D);
		
		List<DynamicElement> elements = query(rect2D);
		if (!elements.isEmpty()) {
			int index = -1;
			int size = elements.size();
			for (int i = 0; i < size; i++) {
				DynamicElement element = (DynamicElement) elements.get(i);
				ElementType eltType = element.getType();
				switch (eltType) {
				case TEXT:
						Point2Ds points1 = element.getGeoPoints();
						DynamicStyle style = element.getStyle();
						String text = ((DynamicText) element).getText();
						if(null == text || text.length() == 0 )
						{
							continue;
						}
						if(null == style){
							continue;
						}
						
						TextPaint paint = new TextPaint();
						// Style sizes below 5 fall back to 20 for measuring.
						paint.setTextSize( style.getSize() < 5? 20: (float)style.getSize() );					
						Rect bounds = new Rect();
						paint.getTextBounds(text, 0, text.length()-1, bounds);
						if (points1.getCount() >= 1) {
							Point2D point = (Point2D) points1.getItem(0);
							Point aPoint = map.mapToPixel(point);
							// The hit rectangle spans the measured text from the anchor pixel,
							// padded by 10 px on each side.
							Point leftTop = new Point(aPoint.getX() - 10, aPoint.getY() + 10);
							Point rightTop = new Point(aPoint.getX() + bounds.width() + 10, aPoint.getY() + 10);
							Point rightBottom = new Point(aPoint.getX() + bounds.width() + 10, aPoint.getY() - bounds.height() - 10);
							Point leftBottom = new Point(aPoint.getX() - 10, aPoint.getY() - bounds.height() - 10);
							
							ArrayList<Point> pointList = new ArrayList<Point>();
							pointList.add(leftTop);
							pointList.add(rightTop);
							pointList.add(rightBottom);
							pointList.add(leftBottom);
							// Later matches overwrite earlier ones, so the last hit text in query
							// order wins.
							if (GeoCalculator.containsPoint(pointList, leftTopScreen)) {
								index = i;
							}
						}
					break;
				default:
					break;
				}
			}
			if (index != -1) {
				DynamicElement element = (DynamicElement) elements.get(index);
				if (element != null) {
					switch (type) {
					case 1: // 单击
						element.onClick(x, y);
						break;
					case 2: // 长按
						element.onLongPress(x, y);
						break;
					case 3: // 按下
						element.onDown(x, y);
						activeElement = element;
						dragging = true;
						break;	
					default:
						break;
					}
				}
				// Handled is true only when a text was hit, which stops dispatchToNearest from
				// searching further.
				handled = true;
			}
		}
		return handled;
	}
	
	/**
	 * Text gets the first chance. Otherwise, within a box of hitTestTolerance dp, the nearest
	 * point and nearest line are tracked apart, and a polygon containing the touch is remembered
	 * (the last such in the list).
	 */
	private void dispatchToNearest(MotionEvent event, int type) {
		if (dispatchElementEvent(event, type)) {
			return;
		}
		float size = dpToPx(hitTestTolerance);
		float x = event.getX();
		float y = event.getY();
		Point leftTopScreen = new Point((int)x, (int)y);
		Point leftBottomScreen = new Point((int)(x-size), (int)(y+size));
		Point rightBottomScreen = new Point((int)(x+size), (int)(y-size));
		Point2D leftBottomPoint2D = map.pixelToMap(leftBottomScreen);
		Point2D rightBottomPoint2D = map.pixelToMap(rightBottomScreen);
		Rectangle2D rect2D = new Rectangle2D(leftBottomPoint2D, rightBottomPoint2D);
		List<DynamicElement> elements = query(rect2D);
		if (!elements.isEmpty()) {
			int index = -1;// 最终选中的元素ID
			int index1 = -1;
			int index2 = -1;
			double minDistance1 = -1;
			double minDistance2 = -1;
			int size1 = elements.size();
			for (int i=0;i<size1;i++) {
				DynamicElement element = elements.get(i);
				Point2Ds points = element.getGeoPoints();
				ArrayList<Point> aPoints = map.convertToPiexl(points);
				switch (elements.get(i).getType()) {
				case POINT:
					double distance = GeoCalculator.pointDistance(aPoints.get(0),leftTopScreen); 
					if(distance<minDistance1 || minDistance1<0){
						minDistance1 = distance;
						index1 = i;
					}
					break;
				case LINE:
					double distance2 = GeoCalculator.lineDistance(aPoints, leftTopScreen); 
					if(distance2<minDistance2 || minDistance2<0){
						minDistance2 = distance2;
						index2 = i;
					}
					break;
				case POLYGON:
					boolean hasContainPoint = GeoCalculator.containsPoint(aPoints, leftTopScreen);
					if(hasContainPoint){
						index = i;
					}					
					break;
				default:
					break;
				}
			}
			if(index1 != -1 && minDistance1 <20.0f*density){
				index = index1;
			}
			else if(index2 != -1 && minDistance2<20.0f*density){
				index = index2;
			}
			if (index != -1) {
				DynamicElement element = (DynamicElement) elements.get(index);
				if (element != null) {
					switch (type) {
					case 1: // 单击
						element.onClick(x, y);
						break;
					case 2: // 长按
						element.onLongPress(x, y);
						break;
					case 3: // 按下
						element.onDown(x, y);
						activeElement = element;
						dragging = true;
						break;	
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Negative sizes throw IllegalStateException; the stored size changes only when a dimension
	 * differs.
	 */
	private void setViewSize(int width, int height) {
		if (height < 0 || width < 0) {
			throw new IllegalStateException("height or width can not be negative");
		}
		if (height != viewHeight || width != viewWidth) {
			viewHeight = height;
			viewWidth = width;
		}
	}

	/**
	 * Empties storage and cancels queued draws without interrupting one already running. purge
	 * then drops the cancelled tasks from the executor queue. In cache mode the buffer is
	 * re-rendered so removed elements vanish from the cached bitmap.
	 */
	public void clear() {
		if (this.storage!= null) {
			this.storage.clear();
		}
		if (this.futures == null) {
			return;
		}
		if(this.futures.size() != 0){
			for(int i = 0; i < futures.size(); i ++){
				Future<?> future = this.futures.get(i);
				future.cancel(false);
			}
			this.executor.purge();
			futures.clear();
		}
		
		if(dynParams.mCacheEnabled){
			this.refreshCanvasBuffer();
		}
	}

	/**
	 * Past the threshold, dataset matches come first and storage matches are appended; otherwise
	 * storage alone answers. The combined list is then trimmed by filterByBounds.
	 */
	public List<DynamicElement> query(Rectangle2D bounds) {
		List<DynamicElement> list;
		if (storage.size()>elementThreshold) {
			list = queryDataset(dynamicDataset, bounds);
			if (list.size()<1) {
				list = storage.queryBounds(bounds);
			}else {
				List<DynamicElement> secondList = storage.queryBounds(bounds);
				for (int i=0;i<secondList.size();i++) {
					list.add(secondList.get(i));
				}
			}
		}else{
			list = storage.queryBounds(bounds);
		}
		this.filterByBounds(list, bounds);
		return list;
	}
	
	/**
	 * The list is filtered in place: lines and polygons must intersect the query box. Points and
	 * other types are always kept.
	 */
	private void filterByBounds(List<DynamicElement> elements, Rectangle2D bounds) {
		if (elements==null || elements.isEmpty()) {
			return;
		}

		Point2Ds geoPoints = new Point2Ds();
		geoPoints.add(new Point2D(bounds.getLeft(), bounds.getTop()));
		geoPoints.add(new Point2D(bounds.getRight(), bounds.getTop()));
		geoPoints.add(new Point2D(bounds.getRight(), bounds.getBottom()));
		geoPoints.add(new Point2D(bounds.getLeft(), bounds.getBottom()));
		Geometry g1 = new GeoRegion(geoPoints);

		int counter = elements.size();
		boolean success = true;
		Geometry g2 = null;
		// Walks backwards so removing index i does not shift elements not yet visited. Each
		// temporary line or region is disposed in the same pass.
		for (int i = counter - 1; i >= 0; i--) {
			success = true;
			Point2Ds passedGeoPoincts = elements.get(i).getGeoPoints();				
			switch (elements.get(i).getType()) {
			case POINT:
				break;
			case LINE:
				g2 = new GeoLine(passedGeoPoincts);
				success = Geometrist.hasIntersection(g1, g2);
				break;
			case POLYGON:
				g2 = new GeoRegion(passedGeoPoincts);
				success = Geometrist.hasIntersection(g1, g2);
				break;
			default:
				break;
			}
			if (!success) {
				elements.remove(i);
			}
			if (g2 != null) {
				g2.dispose();
				g2 = null;
			}
		}
		if (g1!=null) {
			g1.dispose();
		}
	}

	/**
	 * Past the threshold the dataset is tried first, with storage as the fallback when no record
	 * was deleted.
	 */
	public boolean removeElement(DynamicElement element) {
		boolean result = false;
		this.dynParams.bReDraw = true;
		if (storage.size()>elementThreshold) {
			result = removeElementFromDataset(dynamicDataset, element);
			if (!result) {
				result = storage.remove(element);
			}
		}else {
			result = storage.remove(element);		
		}
		return result;
	}

	/**
	 * 删除绘制对象中指定ID的图元。
	 * 
	 * @param id
	 *            要删除的图元对象的ID。
	 * 
	 * @return 删除成功返回 true，否则返回 false。
	 */
	public boolean removeElement(int id) {
		boolean result = false;
		dynParams.bReDraw = true;
		result = storage.removeAt(id);
		return result;
	}
	
	public List<DynamicElement> query(int[] ids) {
		return storage.queryIds(ids);
	}

	public DynamicElement query(int id) {
		return storage.getById(id);
	}
	
	/**
	 * Treats an event as a repeat when its event time, action index and pointer count equal the
	 * previous one's. Either way the stored copy is replaced by a copy of the new event.
	 */
	private boolean isDuplicateEvent(MotionEvent e) {
		boolean handled = false;
		if (lastEvent == null) {
			lastEvent = MotionEvent.obtain(e);
		}else {
			if (lastEvent.getEventTime() == e.getEventTime() &&
				lastEvent.getActionIndex() == e.getActionIndex() &&
				lastEvent.getPointerCount() == e.getPointerCount()) {
				handled = true;
				lastEvent = MotionEvent.obtain(e);
			}else {
				lastEvent = MotionEvent.obtain(e);
			}
		}
		return handled;
	}

	/**
	 * Repeats are dropped before anything else. ACTION_DOWN dispatches a press unless a drag is
	 * active; ACTION_UP ends the drag with onUp. getAction keeps the pointer index, so pointer
	 * down and up events reach only the detectors. The internal detector sees each event before
	 * the caller's detector. The result is always false.
	 */
	private boolean handleTouch(MotionEvent event) {
		if(isDuplicateEvent(event)){
			return false;
		}
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!dragging) {
				this.dispatchToNearest(event, 3); // 按下
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (activeElement!=null) {
					activeElement.onUp(event.getX(), event.getY());
				}
				dragging = false;
				activeElement = null;
			}
			break;
		default:
			break;
		}
		internalGestureDetector.onTouchEvent(event);
		if (gestureDetector!=null) {
			gestureDetector.onTouchEvent(event);
		}
		return handled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}
	
	/** 
	 * 将GestureDetector托管到DynamicView 即为DynamicView注册一个GestureDefector
	 */
	public void setGestureDetector(GestureDetector gesture) {
		if(gesture != null){
			this.gestureDetector = gesture;
		}
	}

	/**
	 * 刷新显示。在动态数据发生变化后调用。 
	 */
	public void refresh() {
		this.needsRedraw = true;
		this.scheduleDraw();
	}
	
	/**
	 * 开始所有动态对象的动画显示。
	 */
	public void startAnimation() {
		List<DynamicElement> ret_elements = storage.getAll();
		for (int i = 0; i < ret_elements.size(); i++) {
			ret_elements.get(i).startAnimation();
		}
		refresh();
	}
	
	/**
	 * 暂停所有动态对象的动画显示。
	 */
	public void pauseAnimation() {
		List<DynamicElement> ret_elements = storage.getAll();
		for (int i = 0; i < ret_elements.size(); i++) {
			ret_elements.get(i).pauseAnimation();
		}
		
		dynParams.isForbidPaint = true;
		pauseMapAnimation();
		refresh();
	}
	
	/**
	 * 继续所有动态对象的动画显示。
	 */
	public void continuAnimation() {
		List<DynamicElement> ret_elements = storage.getAll();
		for (int i = 0; i < ret_elements.size(); i++) {
			ret_elements.get(i).continueAnimation();
		}
		dynParams.isForbidPaint = false;
		
		resumeMapAnimation();
		refresh();
	}
	
	/**
	 * 停止所有动态对象的动画显示。
	 */
	public void stopAnimation() {
		List<DynamicElement> ret_elements = storage.getAll();
		for (int i = 0; i < ret_elements.size(); i++) {
			ret_elements.get(i).stopAnimation();
		}
		refresh();
	}
	
	/**
	 * dp转px
	 * @param dp
	 * @return px
	 */
	private int dpToPx(float dp) {
		float scale = this.context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public boolean isPolymerize() {
		return polymerize;
	}
	
	/**
	 * In cache mode the change marks a redraw; no refresh is made here.
	 */
	public void setPolymerize(boolean polymerize) {
		this.polymerize = polymerize;
		if (this.dynParams.mCacheEnabled) {
			this.dynParams.bReDraw = true;
		}
	}
	
	/**
	 * Every 50 ms the pan buffer is scaled by 0.85 and a draw scheduled, until both components are
	 * below 1. From x = 100 the 29th decay leaves about 0.9, so the timer ends about 1.45 s after
	 * start. A running timer for the same id is kept rather than doubled.
	 */
	protected void onTimerStart(final int id) {
		Timer timer = this.timers.get(id);
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Once both offsets are under a pixel the timer cancels itself and one last
					// draw is scheduled.
					if (Math.abs(dynParams.m_MapPanBuffer.x) < 1&& Math.abs(dynParams.m_MapPanBuffer.y) < 1) { // 关闭计时器
						onTimerEnd(id);
						scheduleDraw();
					} else {
						
						dynParams.m_MapPanBuffer.x *= 0.85;
						dynParams.m_MapPanBuffer.y *= 0.85;
						scheduleDraw();
					}
				}
			}, 0L, 50);
		}
		this.timers.put(id, timer);
	}
	
	/**
	 * 取消计时器
	 */
	protected void onTimerEnd(final int id) {
		Timer timer = this.timers.get(id);
		if (timer != null) {
			timer.cancel();
		}
		this.timers.put(id, null);
	}
	
	/**
	 * 设置是否自动给动态对象排序。
	 * @param autoSort
	 */
	public void setAutoSort(boolean autoSort) {
		this.autoSort = autoSort;
	}
	
	/**
	 * 返回是否自动给动态对象排序的标识。
	 */
	public boolean isAutoSort() {
		return this.autoSort;
	}
	
	/**
	 * 将DynamicView关联到MapView。
	 */
	public static void addMapView(DynamicView dynamicView, MapView mapView) {
		dynamicView.bindMapView(mapView);
	}
	
	private void bindMapView(MapView mapView) {
		this.mapView = mapView;
		dynParams =this.mapView.getDynParams();
	}
	
	/**
	 * 上移绘制对象。
	 * 重新设置绘制对象在MapView的索引，使绘制对象向上移动一个位置，实现动态光点数据的显示图层顺序的动态调整。
	 *
	 * @return - 如果移动成功，则返回 true，否则返回 false。
	 */
	public boolean moveUp() {
		boolean result = false;
		if (mapView == null) {
			result = false;
		}else {
			this.dynParams.bReDraw = true;
			result = InternalMapView.moveUp(mapView, this);
		}
		return result;
	}
	
	/**
	 * <p>下移绘制对象。</p>
	 * <p>重新设置绘制对象在MapView的索引，使绘制对象向下移动一个位置，实现动态光点数据的显示图层顺序的动态调整。</p>
	 *
	 * @return 如果移动成功，则返回 true，否则返回 false。
	 */
	public boolean moveDown() {
		boolean result = false;
		if (mapView == null) {
			result = false;
		}else {
			this.dynParams.bReDraw = true;
			result = InternalMapView.moveDown(mapView, this);
		}
		return result;
	}
	
	/**
	 * <p>置顶绘制对象。</p>
	 * <p>重新设置绘制对象在MapView的索引，使绘制对象向上移动到数组集合中的第一个位置。</p>
	 *
	 * @return 如果移动成功，则返回 true，否则返回false。
	 */
	public boolean moveTop() {
		boolean result = false;
		if (mapView == null) {
			result = false;		
		}else {
			this.dynParams.bReDraw = true;
			result = InternalMapView.moveTop(mapView, this);
		}
		return result;
	}

	/**
	 * <p>置底绘制对象。</p>
	 * <p>重新设置绘制对象在MapView的索引，使绘制对象向下移动到数组集合中的最后一个位置。</p>
	 *
	 * @return 如果移动成功，则返回 true，否则返回false。
	 */
	public boolean moveBottom() {
		boolean result = false;
		if (mapView == null) {
			result = false;
		}else {
			this.dynParams.bReDraw = true;
			result = InternalMapView.moveBottom(mapView, this);
		}
		return result;
	}
	
	/**
	 * 查询标签与text匹配的绘制对象
	 * @param text  要匹配的标签
	 * @return 匹配的绘制对象列表
	 */
	public List<DynamicElement> queryByTag(String text) {
		return storage.queryByTag(text);
	}
	
	/**
	 * 遍历所有绘制图元，删除标签与text相等的图元
	 * @param text
	 * @return 删除的图元个数
	 */
	public int removeByTag(String text) {
		this.dynParams.bReDraw = true;
		return storage.removeByTag(text);
	}
	
	/**
	 * Returns false without a bound MapView; otherwise a redraw is marked before the reorder.
	 */
	public boolean moveTo(int index) {
		boolean result = false;
		if (mapView == null) {
			result = false;
		}else {
			this.dynParams.bReDraw = true;
			result = InternalMapView.moveTo(mapView, this, index);
		}
		return result;
	}

	/**
	 * Returns -1 when no MapView is bound.
	 */
	public int getIndex() {
		if (mapView == null) {
			return -1;
		}else {
			return InternalMapView.getIndex(mapView, this);
		}
	}
	
	public void setAllNamesVisible(boolean visible) {
		this.allNamesVisible = visible;
	}

	public boolean isAllNamesVisible() {
		return this.allNamesVisible;
	}
	
	public void dispose() {
		// Timers are cancelled first, so no tick runs on the fields nulled below.
		if (this.timers!=null) {
			for (Timer timer : this.timers.values()) {
				if (timer != null) {
					timer.cancel();
				}
			}
		}
		// clear() runs next, while dynParams and the executor are still set, because it uses
		// both; the fields are only nulled afterwards.
		if(this.storage!=null){
			this.clear();
		}
		if (this.futures != null) {
			this.futures.clear();
			futures = null;
		}
		// removeAllTask drops the cached-mode draw tasks queued by scheduleDraw.
		if(this.dynParams !=null){
			this.dynParams.removeAllTask();
			this.dynParams = null;
		}
		if (storage!=null) {
			storage.dispose();
			storage = null;
		}
		if (bitmapMap!=null) {
			bitmapMap.clear();
			bitmapMap = null;
		}
		if (userDataMap!=null) {
			userDataMap.clear();
			userDataMap = null;
		}
		if (listenerMap!=null) {
			listenerMap.clear();
			listenerMap = null;
		}

		if (polymerAdapter!=null) {
			polymerAdapter.dispose();
			polymerAdapter = null;
		}

		if (this.renderManager!=null) {
			this.renderManager.release();
			this.renderManager = null;
		}
		
		if (this.drawing!=null) {
			this.drawing.release();
			this.drawing = null;
		}
		
		if (this.paint!=null) {
			this.paint.reset();
			this.paint = null;
		}
		
		if (this.bitmapMap!=null) {
			this.bitmapMap.clear();
			this.bitmapMap = null;
		}
		
		if (this.userDataMap!=null) {
			this.userDataMap.clear();
			this.userDataMap = null;
		}
		
		if (this.listenerMap!=null) {
			this.listenerMap.clear();
			this.listenerMap = null;
		}
		
		if (this.futures!=null) {
			this.futures.clear();
			this.futures = null;
		}
		
		if (this.timers!=null) {
			this.timers.clear();
			this.timers = null;
		}

		// The stored MotionEvent copy is recycled back to the event pool.
		if (this.lastEvent!=null) {
			this.lastEvent.recycle();
			this.lastEvent = null;
		}
		
		this.map = null;
		this.mapView = null;
		this.dynParams = null;
		this.context = null;
		this.holder = null;
		this.internalGestureDetector = null;
		this.gestureDetector = null;
		this.dynamicDataset = null;
		// shutdown lets an already submitted draw finish but accepts no new ones.
		if (this.executor != null) {
			this.executor.shutdown();
		}
		this.executor = null;
		this.mapControl = null;
		this.matrix = null;
		this.recordset = null;
		this.activeElement = null;
	}
}
