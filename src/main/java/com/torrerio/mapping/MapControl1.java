/*
 * Wraps a native map window, whose handle mTouchWnd is created in init, as an Android
 * surface-backed control. Touch events are turned into small action codes and sent to the native
 * side. paint() has the native code render into a bitmap, then draws that bitmap, the dynamic
 * overlays and the navigation layers onto the surface. Most public methods first check that the
 * handle is nonzero, so calling them after dispose() throws IllegalStateException. Native events
 * such as selection, editing, measuring, snapping and refresh come in through static callbacks
 * that take the control explicitly and pass each event to the listener vectors held here. A
 * Handler moves refresh and single-selection notifications to the thread that built the control,
 * and java.util.Timer threads drive ticks through onTimer.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.mapping.imChart.ChartView;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;
import com.torrerio.plot.AnimationGO;
import com.torrerio.plot.GeoGraphicObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

class MapControl1 extends AbstractMapControl {
	static {
		// Runs once when the class is initialized, before any constructor, so the loader has done
		// its work before init makes its first native call.
		com.torrerio.mapping.NativeLibraryLoader.load();
	}

	// 绘制时使用的同步锁
	private static Integer syncLock = new Integer(0);
	/**
	 * Set in init from getHolder(); paint locks and posts its canvas.
	 */
	SurfaceHolder surfaceHolder;
	/**
	 * Maps a native timer id to its running Timer; onTimerEnd stores null under the id so the next
	 * onTimerStart creates a new Timer.
	 */
	private HashMap<Integer, Timer> timers = new HashMap<Integer, Timer>();

	/**
	 * Static, so it is shared by every control. onMultiTouch records the scale here before passing
	 * the event to native code and compares it afterwards to decide whether to report a scale
	 * change.
	 */
	private static double lastScale = 0;
	private Workspace workspace;
	private Map map;
	/**
	 * Together with mapWidth, holds the size last applied by setSize2. Both start at zero, so the
	 * 255 x 255 call in init always counts as a change.
	 */
	private int mapHeight = 0;
	private int mapWidth = 0;
	/**
	 * ARGB_8888 target that the native paint fills. setSize2 recycles and recreates it on every
	 * size change, and dispose recycles it.
	 */
	private Bitmap mapBitmap = null;

	// 当前需要显示的cache位图
	private Bitmap dynBitmap = null;
	//动态效果需要显示的位图
	private Vector<Bitmap> dynBitmaps = new Vector<Bitmap>();

	private float deltaX = 0;
	private float deltaY = 0;
	private float dynScale = 0;
	private float dynDownX = 0;
	private float dynDownY = 0;
	
	private Matrix dynMatrix = new Matrix();
	/**
	 * Handed out by getDynCount, which returns the current value and then increments it.
	 */
	private int dynCount = 0;

	private Geometry editGeometry = null;

	private Vector<ConfigurationChangedListener> configurationChangedListeners = new Vector<ConfigurationChangedListener>();
	private Vector<ActionChangedListener> actionChangedListeners = new Vector<ActionChangedListener>();
	private Vector<MeasureListener> measureListeners = new Vector<MeasureListener>();
	private Vector<UndoStateChangeListener> undoStateChangeListeners = new Vector<UndoStateChangeListener>();
	private Vector<EditStatusListener> editStatusListeners = new Vector<EditStatusListener>();
	private Vector<MapInertiaListener> mapInertiaListeners = new Vector<MapInertiaListener>();
	private Vector<RefreshListener> refreshListeners = new Vector<RefreshListener>();
	private GestureDetector gestureDetector = null;
	private Navigation navigation = null;
	private Navigation2 navigation2 = null;
	private Navigation3 navigation3 = null;
	private Collector collector = null;
	private Action userAction = Action.PAN;
	private com.torrerio.mapping.SnappedElement[] snappedElements = null;
	private SnapSetting snapSetting = null;
	/**
	 * Set to true on every configuration change.
	 */
	private boolean needsLayout = true;
	private com.torrerio.data.Rectangle2D lastViewBounds = null;
	/**
	 * Computed once, when the control is constructed: the external storage root plus a trailing
	 * slash. Media paths are appended to it directly.
	 */
	private String mediaDirectory = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	/**
	 * Registered by init on every control, so selecting a geometry whose dataset has a
	 * MediaFileName field opens that file in an external viewer.
	 */
	private GeometrySelectedListener mediaSelectedListener = new GeometrySelectedListener() {
		public void geometrySelected(GeometrySelectedEvent arg0) {
			DatasetVector dataset = (DatasetVector) arg0.getLayer().getDataset();
			// Datasets without the MediaFileName field are skipped silently, so ordinary layers
			// still select normally.
			if (dataset == null
					|| dataset.getFieldInfos().get("MediaFileName") == null)
				return;

			// Opens a dynamic recordset and seeks to the selected ID, so getFieldValue reads that
			// record. The recordset is disposed as soon as the value is read.
			Recordset recordset = dataset.getRecordset(false,
					CursorType.DYNAMIC);
			recordset.seekID(arg0.getGeometryID());

			// No separator is inserted between the pieces. For example, directory "/root/",
			// description "photos/" and field value "a.jpeg" give "/root/photos/a.jpeg", so the
			// description must end with a slash to act as a folder.
			String url = mediaDirectory
					+ dataset.getDescription()
					+ recordset.getFieldValue("MediaFileName");
			recordset.dispose();

			String type = getExtensionName(url);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(new File(url));
			// The comparison is exact and case-sensitive. "jpeg" opens as image and "mp4" as
			// video; anything else, including "jpg" or "JPEG", is given the audio type.
			if (type.equals("jpeg"))
				intent.setDataAndType(uri, "image/*");
			else if (type.equals("mp4"))
				intent.setDataAndType(uri, "video/*");
			else
				intent.setDataAndType(uri, "audio/*");

			// Uses the Context passed to the constructor.
			context.startActivity(intent);
		}

		public void geometryMultiSelected(ArrayList<GeometrySelectedEvent> arg0) {
		}
	};
	
	/**
	 * Returns the text after the last dot. For example "x/a.mp4" gives "mp4", while "a." and
	 * "readme" come back unchanged because there is no character after a dot. Null and empty input
	 * are also returned as given.
	 */
	private static String getExtensionName(String filename){
		if ((filename != null) && (filename.length() > 0)) {
			int i= filename.lastIndexOf('.');
			if ((i >-1) && (i < (filename.length()-1))) {
				return filename.substring(i+1);
			}
		}
		return filename;
	}

	private Context context = null;
	/**
	 * A Handler built with no Looper argument is bound to the thread that constructs the control.
	 * Code 65281 is posted by refreshCallback and refreshAfterGesture; code 65282 is posted by
	 * geometrySelectedCallBack with the event as msg.obj.
	 */
	private Handler eventHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 65281:
				notifyMapRefresh();
				break;
			case 65282:
				GeometrySelectedEvent event = (GeometrySelectedEvent) msg.obj;
				fireGeometrySelected(event);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * These vectors stay null until their first add method runs, which is why every fire method
	 * checks for null first.
	 */
	transient Vector geometrySelectedListeners;
	transient Vector geometryDeletingListeners;
	transient Vector geometryDeletedListeners;
	transient Vector geometryAddedListeners;
	transient Vector geometryModifyingListeners;
	transient Vector geometryModifiedListeners;
	transient Vector geometryIsSelectedListeners;
	transient Vector geometrySnappedListeners;

	/**
	 * Builds a new, empty Workspace for the control.
	 */
	public MapControl1(Context context) {
		this(context, new com.torrerio.data.Workspace());
	}

	public MapControl1(Context context, Workspace workspace) {
		super(context);
		init(context, workspace);
	}

	/**
	 * Forwards a tap to every chart view as a one-pointer event with pointer index 0. Nothing is
	 * forwarded when the map has no map view.
	 */
	protected void onSingleTap(int x, int y) {
		if (map.getMapView() != null) {
			for (int k = 0; k < getMap().getMapView().chartViews.size(); k++) {
				ChartView cv = (ChartView) getMap().getMapView().chartViews.get(k);
				int[] pntX = new int[1];
				int[] pntY = new int[1];
				pntX[0] = x;
				pntY[0] = y;
				cv.chartViewTouch(4, 1, 0, pntX, pntY);
			}
		}
	}

	/**
	 * Order matters here. The native handle must exist before setSize2 and setAction, because both
	 * throw while mTouchWnd is 0. The surface callback is added last, so the first paint happens
	 * only once the surface is created.
	 */
	private void init(Context context, Workspace workspace) {
		if (workspace == null) {
			String str = ResourceMessages
					.getMessage("workspace", "Global_ArgumentNull",
							"ui_mapping_resources");
			throw new IllegalArgumentException(str);
		}
		this.workspace = workspace;
		this.context = context;
		mTouchWnd = MapControlNative.jni_New(this);
		// A placeholder size. The first paint compares it with the real view size and resizes.
		setSize2(255, 255);
		setAction(Action.PAN);
		this.addGeometrySelectedListener(mediaSelectedListener);
		this.surfaceHolder = this.getHolder();

		SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
			// surfaceReady gates paint(). initMapStatus runs only after the first frame has been
			// drawn.
			public void surfaceCreated(SurfaceHolder holder) {
				surfaceReady = true;
				// 创建完成立即绘制
				paint();
				initMapStatus();
			}

			// Redraws at the new size, then asks the native side to refresh, which may trigger
			// refreshCallback and a further paint.
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				paint();
				MapControlNative.jni_Refresh(mTouchWnd);
			}

			// From here on paint() does nothing, so no canvas is locked on a surface that has
			// gone.
			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceReady = false;
			}
		};

		this.surfaceHolder.addCallback(callback);
		
		// setSize(5) fills the vector with five null entries. setDynBitmap accepts only indexes 0
		// to 4, and paint skips null entries.
		dynBitmaps.setSize(5);
	}

	@Override
	void paint() {
		// The lock is static, so paints from all controls and threads are serialized, not just
		// paints of this instance.
		synchronized (syncLock) {
			if (mTouchWnd != 0 && surfaceReady) {
				Canvas canvas = this.surfaceHolder.lockCanvas();
				if (canvas != null) {
					// 判断控件大小是否发生改变，是的话resize控件
					int w = getHeight();
					int v = getWidth();
					if (w != mapHeight || v != mapWidth) {
						setSize2(v, w);
						if (navigation != null)
							navigation.setViewSize(v, mapHeight);						
					}
					
					// With no layers the native paint is skipped and the frame is plain white.
					if (getMap().getLayers().getCount() > 0) {
						paintMap();
						canvas.drawBitmap(mapBitmap, 0, 0, null);
					} else {
						canvas.drawColor(Color.WHITE);
					}
					
					//判断是否有动作，如果有动作的话绘制动作图片
					if(dynBitmap != null) {
						canvas.save();
						//位图可能已被回收，这里捕获异常
						for (int i = 0; i < dynBitmaps.size(); i++) {
							try {
								Bitmap dyn = dynBitmaps.get(i);
								if (dyn != null) {
									// Cuts out of each overlay the part of the cached extent that
									// the current view covers. For example, a cache 200 units wide
									// on a 1000-pixel control gives scaleW2 = 5; a view 100 units
									// wide starting 50 units right of the cache's left edge gives
									// srcL = 250 and srcW = 500.
									Rectangle2D vb = map.getViewBounds();
									Rectangle2D cache = map.getCachedViewBounds();
									if (!vb.isEmpty()) {
										double scaleW2 = getWidth() / cache.getWidth();
										double scaleH2 = getHeight() / cache.getHeight();
										float srcL = (float) ((vb.getLeft() - cache.getLeft()) * scaleW2);
										// Top uses cache top minus view top, because map y grows
										// upward while bitmap y grows downward.
										float srcT = (float) ((cache.getTop() - vb.getTop()) * scaleH2);
										float srcW = (int) (scaleW2 * vb.getWidth());
										float srcH = (int) (scaleH2 * vb.getHeight());

										double scaleW = getWidth() / vb.getWidth();
										double scaleH = getHeight() / vb.getHeight();
										// The view-to-screen factors cancel, so the destination
										// rectangle starts at 0,0 and spans the control's width
										// and height truncated to whole pixels. The cut-out is
										// stretched to fill the control.
										float dstL = (float) ((vb.getLeft() - vb.getLeft()) * scaleW);
										float dstT = (float) ((vb.getTop() - vb.getTop()) * scaleH);
										float dstW = (int) (scaleW * vb.getWidth());
										float dstH = (int) (scaleH * vb.getHeight());
										canvas.drawBitmap(dyn, new Rect((int) srcL, (int) srcT, (int) srcL + (int) srcW, (int) srcT + (int) srcH), new RectF(dstL, dstT, dstL + dstW, dstT + dstH), null);
									}
								}
							} catch (Exception e) {
								System.out.println("tring to use a recycled bitmap");
							}
						}
						canvas.restore();
					}
					
					// Navigation overlays exist only after getNavigation2 or getNavigation3 has
					// been called. They are drawn on top, rotated by the cached map angle.
					if ( navigation2!= null) {
						double angle = getCacheMapAngle();
						t.draw(getNavigation2(), canvas, angle);
					}
					if (navigation3 != null) {
						double angle = getCacheMapAngle();
						u.draw(getNavigation3(), canvas, angle);
					}
					this.surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	/**
	 * Returns null when no detector has been set.
	 */
	public  GestureDetector getGestureDetector() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getGestureDetector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return gestureDetector;
	}

	/**
	 * Clears bmp to fully transparent, then draws mapBitmap shifted by (-centerX, -centerY), so
	 * map pixel (centerX, centerY) lands at bmp's top-left corner. Returns false only when bmp is
	 * null.
	 */
	public boolean outputMap(Bitmap bmp, int centerX, int centerY) {
		boolean result = false;
		if (bmp != null) {
			Canvas canvas = new Canvas(bmp);
			canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(mapBitmap, -centerX, -centerY, null);
			result = true;
		}
		return result;
	}

	
	/**
	 * Built once and cached. The cache check comes before the handle check, but dispose clears the
	 * cache, so a disposed control still throws here.
	 */
	public  Navigation getNavigation() {
		if (navigation != null) {
			return navigation;
		}
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getGestureDetector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		long lHandle = MapControlNative.jni_GetNavigation(mTouchWnd);
		// If the class cannot be loaded, the error is printed and null is returned without
		// caching, so a later call retries and asks the native side for the handle again.
		try {
			Class.forName("com.torrerio.mapping.s");
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
		navigation = s.createInstance(lHandle, context);
		return navigation;
	}
	
	public  Navigation2 getNavigation2() {
		if (this.navigation2 != null) {
			return navigation2;
		}
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getGestureDetector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		// Same lazy pattern as getNavigation, but with the extended native handle; the control's
		// own handle is also passed on.
		long lHandle = MapControlNative.jni_GetNavigationEx(mTouchWnd);
		try {
			Class.forName("com.torrerio.mapping.t");
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
		navigation2 = t.createInstance(lHandle, context, mTouchWnd);
		return navigation2;
	}

	
	public  Navigation3 getNavigation3() {
		if (navigation3 != null) {
			return navigation3;
		}
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getGestureDetector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		long lHandle = MapControlNative.jni_GetNavigation3(mTouchWnd);
		try {
			Class.forName("com.torrerio.mapping.u");
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
		navigation3 = u.createInstance(lHandle, context, mTouchWnd);
		return navigation3;
	}

	/**
	 * Null and duplicate listeners are ignored. Each matching remove method returns true only when
	 * the listener was actually present.
	 */
	public  void setMapInertiaListener(MapInertiaListener listener) {
		if (listener != null && !mapInertiaListeners.contains(listener))
			mapInertiaListeners.add(listener);
	}

	
	public  boolean removeMapInertiaListener(MapInertiaListener listener) {
		if (listener != null) {
			int index = mapInertiaListeners.indexOf(listener);
			if (index != -1) {
				mapInertiaListeners.remove(index);
				return true;
			}
		}
		return false;
	}

	
	public  void setEditStatusListener(EditStatusListener editStatusListener) {
		if (editStatusListener != null
				&& !editStatusListeners.contains(editStatusListener)) {
			editStatusListeners.add(editStatusListener);
		}
	}

	
	public  boolean removeEditStatusListener(
			EditStatusListener editStatusListener) {
		if (editStatusListener != null) {
			int index = editStatusListeners.indexOf(editStatusListener);
			if (index != -1) {
				editStatusListeners.remove(index);
				return true;
			}
		}
		return false;
	}

	
	public  void addActionChangedListener(ActionChangedListener listener) {
		if (listener != null && !actionChangedListeners.contains(listener)) {
			actionChangedListeners.add(listener);
		}
	}

	
	public  boolean removeActionChangedListener(
			ActionChangedListener listener) {
		if (listener != null) {
			int index = actionChangedListeners.indexOf(listener);
			if (index != -1) {
				actionChangedListeners.remove(index);
				return true;
			}
		}
		return false;
	}

	
	public  void addMeasureListener(MeasureListener listener) {
		if (listener != null && !measureListeners.contains(listener)) {
			measureListeners.add(listener);
		}
	}

	
	public  boolean removeMeasureListener(MeasureListener listener) {
		if (listener != null) {
			int index = measureListeners.indexOf(listener);
			if (index != -1) {
				measureListeners.remove(index);
				return true;
			}
		}
		return false;
	}

	
	public  void addUndoStateChangeListener(UndoStateChangeListener listener) {
		if (listener != null && !undoStateChangeListeners.contains(listener))
			undoStateChangeListeners.add(listener);
	}

	
	/**
	 * Checks indexOf first, so the result matches the other remove methods even though it removes
	 * by object.
	 */
	public  boolean removeUndoStateChangeListener(
			UndoStateChangeListener listener) {
		if (listener != null && undoStateChangeListeners.indexOf(listener) != -1) {
			undoStateChangeListeners.remove(listener);
			return true;
		}
		return false;
	}

	
	/**
	 * Parameter listeners are stored on the Map rather than here, so they are shared by everything
	 * that reaches the same Map; getMap() creates it on first use.
	 */
	public  void setMapParamChangedListener(MapParameterChangedListener listener) {
		if (listener != null && !getMap().parameterChangedListeners.contains(listener)) {
			getMap().parameterChangedListeners.add(listener);
		}
	}

	
	public  boolean removeMapParamChangedListener(MapParameterChangedListener listener) {
		if (listener != null) {
			int index = getMap().parameterChangedListeners.indexOf(listener);
			if (index != -1) {
				getMap().parameterChangedListeners.remove(index);
				return true;
			}
		}
		return false;
	}

	
	public  void setConfigurationChangedListener(ConfigurationChangedListener listener) {
		if (listener != null && !configurationChangedListeners.contains(listener)) {
			configurationChangedListeners.add(listener);
		}
	}

	
	/**
	 * Passes screen pixel coordinates to native selection; the result is whatever the native side
	 * reports.
	 */
	public  boolean onSelect(int x, int y) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getGestureDetector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_OnSelect(mTouchWnd, x, y);
	}

	
	/**
	 * The layer is passed to the native side by its handle, read through HandleHelper.
	 */
	public  boolean appointEditGeometry(int id, Layer layer) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getGestureDetector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		long handle = HandleHelper.getHandle(layer);
		return MapControlNative.jni_AppointEditGeometry(mTouchWnd, id, handle);
	}

	
	public  boolean removeConfigurationChangedListener(
			ConfigurationChangedListener listener) {
		if (listener != null) {
			int index = configurationChangedListeners.indexOf(listener);
			if (index != -1) {
				configurationChangedListeners.remove(index);
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Unlike the other add methods this one does not check for duplicates: a listener added twice
	 * gets mapRefresh twice per refresh.
	 */
	public  boolean setRefreshListener(RefreshListener listener) {
		if (listener != null) {
			refreshListeners.add(listener);
			return true;
		}
		return false;
	}

	
	public  void setGestureDetector(GestureDetector gsDetector) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages
					.getMessage("setGestureDetector(GestureDetector gsDetector)",
							"Handle_ObjectHasBeenDisposed",
							"ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		if (gsDetector == null) {
			String str = ResourceMessages.getMessage(
					"setGestureDetector(GestureDetector gsDetector)",
					"Global_ArgumentNull", "ui_mapping_resources");
			throw new NullPointerException(str);
		}

		gestureDetector = gsDetector;
	}

	
	/**
	 * Needs no valid handle, so it still works after dispose.
	 */
	public  void deleteGestureDetector() {
		if (gestureDetector != null) {
			gestureDetector = null;
		}
	}

	
	/**
	 * Asks the native side for its current action code. A code of -1 becomes Action.NULL; any
	 * other code becomes a new Action with the code as both values. The result can differ from
	 * getUserAction if the native side changed the action itself.
	 */
	public  Action getAction() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getAction()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		int ret = MapControlNative.jni_GetUserAction(mTouchWnd);
		Action action = Action.NULL;
		if (ret != -1) {
			action = new Action(ret, ret);
		}
		return action;
	}

	
	/**
	 * Returns the last Action passed to setAction; it is never refreshed from the native side.
	 */
	public Action getUserAction() {
		return this.userAction;
	}

	
	public  boolean submit() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getAction()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_Submit(mTouchWnd);
	}

	
	public  boolean cancel() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getAction()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_Cancel(mTouchWnd);
	}

	/**
	 * Landscape calls toHorizontalScreen; every other orientation, including undefined, calls
	 * toVerticalScreen. needsLayout is set either way before the superclass handles the change.
	 */
	protected void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (configurationChangedListeners != null) {
				for (final ConfigurationChangedListener listener : configurationChangedListeners) {
					listener.toHorizontalScreen();
				}
			}
		} else {
			if (configurationChangedListeners != null)
				for (final ConfigurationChangedListener listener : configurationChangedListeners) {
					listener.toVerticalScreen();
				}
		}
		needsLayout = true;
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * A null action fails with NullPointerException at getNativeValue, before the native side is
	 * touched. The same code is sent for both native arguments, and userAction is updated only
	 * after the native call returns.
	 */
	public  void setAction(Action action) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("setAction(Action action)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		int code = action.getNativeValue();
		MapControlNative.jni_SetAction(mTouchWnd, code, code);
		userAction = action;
	}

	@Override
	void refreshAfterGesture() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getSelectionTolerance()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_Refresh(mTouchWnd);
		eventHandler.obtainMessage(65281).sendToTarget();
		paint();
	}

	
	Workspace getWorkspace() {
		return workspace;
	}

	@Override
	protected void refreshCallback() {
		eventHandler.obtainMessage(65281).sendToTarget();
		
		paint();
	}

	/**
	 * The loop's update clause makes the call: each pass takes the next listener in the body, then
	 * the update clause calls undoStateChange on it.
	 */
	protected void undoStateChangeCallback(boolean canUndo, boolean canRedo) {
		UndoStateChangeListener undoStateListener;
		for (Iterator localIterator = undoStateChangeListeners.iterator(); localIterator
				.hasNext(); undoStateListener.undoStateChange(canUndo, canRedo)) {
			undoStateListener = (UndoStateChangeListener) localIterator.next();
		}
	}

	
	public  double getSelectionTolerance() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getSelectionTolerance()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetSelectionTolerance(mTouchWnd);
	}

	
	public  void setSelectionTolerance(double value) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage(
					"setSelectionTolerance(int value)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetSelectionTolerance(mTouchWnd, value);
	}

	
	/**
	 * Turns the native integer into a SelectionMode through EnumHelper.
	 */
	public  SelectionMode getSelectionMode() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getSelectionMode()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		int value = MapControlNative.jni_GetSelectMode(mTouchWnd);
		return (SelectionMode) EnumHelper.parse(SelectionMode.class, value);
	}

	
	public  void setSelectionMode(SelectionMode value) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage(
					"setSelectionMode(SelectionMode value)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		if (value == null) {
			String str = ResourceMessages.getMessage("selectionMode",
					"Global_ArgumentNull", "ui_mapping_resources");
			throw new IllegalArgumentException(str);
		}
		int id = EnumHelper.getValue(value);
		MapControlNative.jni_SetSlectMode(mTouchWnd, id);
	}

	
	/**
	 * Created lazily and cached, and tied to the workspace on creation. If the native side returns
	 * no map, null is returned without caching, so the next call asks again.
	 */
	public Map getMap() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getMap()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		if (map == null) {
			long mapHandle = MapControlNative.jni_GetMap(mTouchWnd);
			if (mapHandle == 0) {
				return null;
			}
			map = Map.createInstance(mapHandle,this);
			if (map != null && workspace != null) {
				map.setWorkspace(workspace);
			}
		}
		return map;
	}

	
	public  int getMapHeight() {
		return mapHeight;
	}

	
	public  int getMapWidth() {
		return mapWidth;
	}

	/**
	 * Does nothing when the size is unchanged. Otherwise it records the size, replaces mapBitmap,
	 * tells the native window and the Map, and notifies parameter listeners. Negative sizes throw.
	 */
	private  void setSize2(int width, int height) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("setSize()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		if (height < 0 || width < 0) {
			throw new IllegalStateException(
					"height or width can not be nagetive");
		}
		if (height != mapHeight || width != mapWidth) {
			mapHeight = height;
			mapWidth = width;
			if (mapBitmap != null) {
				mapBitmap.recycle();
				mapBitmap = null;
			}
			// Listeners run while mapBitmap is null, between the recycle and the new allocation.
			for (final MapParameterChangedListener listener : getMap().parameterChangedListeners) {
				listener.sizeChanged(width, height);
			}
			mapBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
			MapControlNative.jni_SetSize(mTouchWnd, width, height);
			if (getMap() != null)
				map.setImageSize(width, height);
		}
	}

	
	/**
	 * Synchronized on this instance, separately from the static paint lock. The native side fills
	 * mapBitmap, receiving height before width.
	 */
	private synchronized void paintMap() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("reset()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
			MapControlNative.jni_Paint(mTouchWnd, mapBitmap, mapHeight, mapWidth);
		
	}

	
	/**
	 * Every event is consumed, whatever onMultiTouch decides.
	 */
	public  boolean onTouchEvent(MotionEvent event) {
		onMultiTouch(event);
		return true;
	}

	
	/**
	 * Cancels every timer before the native window is deleted, so no onTimer tick should reach the
	 * native side afterwards. Setting mTouchWnd to 0 turns later guarded calls into
	 * IllegalStateException. Calling it twice is harmless: the second call only clears fields.
	 */
	public void dispose() {
		if (mTouchWnd != 0l) {
			for (Timer timer : timers.values()) {
				if (timer != null)
					timer.cancel();
			}
			timers.clear();
			MapControlNative.jni_Delete(mTouchWnd);
			mTouchWnd = 0l;
			if (mapBitmap != null) {
				mapBitmap.recycle();
				mapBitmap = null;
			}
		}
		workspace = null;
		navigation = null;
		navigation2 = null;
		navigation3 = null;
	}

	/**
	 * The count is taken once, so listeners added during the loop are not called on this pass.
	 */
	private void notifyMapRefresh() {
		if (refreshListeners != null) {
			int count = refreshListeners.size();
			for (int i = 0; i < count; i++)
				((RefreshListener) refreshListeners.elementAt(i)).mapRefresh();
		}
	}

	private MotionEvent lastMotionEvent;

	/**
	 * An event counts as a duplicate when its event time, action index and pointer count all equal
	 * those of the previous event. A copy of the event is kept each time, because the platform may
	 * reuse the original object.
	 */
	private boolean isDuplicateEvent(MotionEvent event) {
		if (lastMotionEvent == null) {
			lastMotionEvent = MotionEvent.obtain(event);
		} else if ((lastMotionEvent.getEventTime() == event.getEventTime())
				&& (lastMotionEvent.getActionIndex() == event.getActionIndex())
				&& (lastMotionEvent.getPointerCount() == event.getPointerCount())) {
			lastMotionEvent = MotionEvent.obtain(event);
			return true;
		} else {
			lastMotionEvent = MotionEvent.obtain(event);
		}
		return false;
	}

	long timestamp = 0;
	
	/**
	 * Turns an Android MotionEvent into native action codes: down 1, move 2, up 3, anything else
	 * 0. It feeds the gesture detector, chart views and native window, and reports view and scale
	 * changes to map parameter listeners. It returns true in every case.
	 */
	public  boolean onMultiTouch(MotionEvent event) {
		if (isDuplicateEvent(event)) {
			return true;
		}

		// While the action is NULL, touches are consumed without reaching the detector or the map.
		if (userAction.getNativeValue() == Action.NULL.getNativeValue())
			return true;

		int count = event.getPointerCount();
		// Events with three or more pointers are dropped, because the coordinate arrays hold only
		// two points.
		if (count > 2)
			return true;

		float x, y;
		int action, i,pointIndex;
		int[] pntX = new int[2];
		int[] pntY = new int[2];

		// The gesture detector sees the event before the native side does.
		if (gestureDetector != null) { 
				gestureDetector.onTouchEvent(event);
		} 

		pointIndex = event.getActionIndex();
		lastScale = getMap().getScale();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Pointer-down events share code 1 with the first down. The changed pointer is identified
		// by pointIndex; for example, a second finger going down gives action 1, count 2 and
		// pointIndex 1.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:// 第一个点按下事件后，再有新的点落下来，则会产生ACTION_POINTER_DOWN事件
			action = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP://第一个点抬起后，还有点留在屏幕上时，则会产生ACTION_POINTER_UP事件
			action = 3;
			break;
		case MotionEvent.ACTION_MOVE:
			action = 2;
			//单指移动时通知地图范围变化
			if(event.getPointerCount() == 1) {
				for (final MapParameterChangedListener listener : getMap().parameterChangedListeners) {
					Point2D center = getMap().getViewBounds().getCenter();
					listener.boundsChanged(center);
				}
			}
			break;
		default:
			action = 0;
			break;
		}
		for (i = 0; i < count; i++) {
			x = event.getX(i);
			y = event.getY(i);
			// Coordinates are truncated to whole pixels.
			pntX[i] = (int) x;
			pntY[i] = (int) y;
		}
		
		if (map.getMapView() != null) {
			for(int k = 0;k < getMap().getMapView().chartViews.size();k++) {
				ChartView cv = (ChartView)getMap().getMapView().chartViews.get(k);
				cv.chartViewTouch(action, count, pointIndex, pntX, pntY);
			}
		}

		// The native window receives every pointer's position plus the index of the pointer that
		// changed.
		MapControlNative.jni_OnTouchEvent(mTouchWnd, action, count, pointIndex,
				pntX, pntY);
		// True when one of two fingers lifts, the end of a pinch or two-finger gesture; the map is
		// refreshed and repainted at that moment.
		if (action == 3 && event.getPointerCount() == 2)  {	
			refreshAfterGesture();
		}

		// Listeners get the new center and scale only when the native handling of this event
		// changed the scale.
		if (lastScale != getMap().getScale()) {
			for (final MapParameterChangedListener listener : getMap().parameterChangedListeners) {
				//触发范围变化的函数
				Point2D center = getMap().getViewBounds().getCenter();
				listener.boundsChanged(center);
				//触发比例尺变化的函数
				listener.scaleChanged(getMap().getScale());
			}
		}
		return true;
	}

	
	public  boolean undo() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_Undo(mTouchWnd);
	}

	
	public  boolean redo() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_Redo(mTouchWnd);
	}

	
	/**
	 * The point and duration are passed to the native side as given; a null point throws
	 * NullPointerException.
	 */
	public boolean panTo(Point2D pn, int duration) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_PanTo(mTouchWnd, pn.getX(), pn.getY(),
				duration);
	}

	
	public  boolean zoomTo(double s, int duration) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_ZoomTo(mTouchWnd, s, duration);
	}

	
	public  boolean cancelAnimation() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_CancelAnimation(mTouchWnd);
	}

	/**
	 * Does nothing while timersEnabled is false. A Timer is created only when none is stored for
	 * this id; it ticks immediately and then every 50 ms, about 20 ticks per second. Inertia
	 * listeners are told only when timer 1 starts fresh.
	 */
	protected void onTimerStart(final int timer) {
		if(this.timersEnabled == false)
			return;
		if(getMap().getMapView() != null && getMap().getMapView().getMapControl() != null)
			getMap().getMapView().getMapControl().inertiaActive = true;
    	Timer t;
		t = timers.get(timer);
		if (t == null) {
			t = new Timer();
			t.schedule(new TimerTask() {
				
				public void run() {
					onTimer(timer);
				}
			}, 0, 50);
			if (timer == 1)
				for (final MapInertiaListener listener : mapInertiaListeners) {
					listener.inertiaStart();
				}
		}
		// Stores the timer even when it already existed, which leaves the map entry unchanged.
		timers.put(timer, t);
	}

	/**
	 * Cancels the timer for this id, if any, and clears the inertia flag. Inertia listeners get
	 * inertiaFinish only for id 1 and only when a timer was actually running.
	 */
	protected void onTimerEnd(int timer) {
		if(this.timersEnabled == false)
			return;
		if(getMap().getMapView() != null && getMap().getMapView().getMapControl() != null)
			getMap().getMapView().getMapControl().inertiaActive = false;
		Timer t;
		t = timers.get(timer);
		if (t != null){
			t.cancel();
			if(timer==1){
				for (final MapInertiaListener listener : mapInertiaListeners) {
					listener.inertiaFinish();
			}
		}
	}
		timers.put(timer, null);
	}

	/**
	 * Runs on the Timer's background thread, not the UI thread, so the native tick must cope with
	 * being called from there.
	 */
	protected void onTimer(int timer) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
			MapControlNative.jni_OnTimer(mTouchWnd, timer);
	}

	
	/**
	 * Compares handles from the last layer to the first, so the topmost match wins. Layers inside
	 * groups are not searched; null means no match.
	 */
	public  Layer getEditLayer() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		long handle = MapControlNative.jni_GetEditLayer(mTouchWnd);
		Layers layers = getMap().getLayers();
		for (int i = layers.getCount() - 1; i >= 0; i--) {
			if (HandleHelper.getHandle(layers.get(i)) == handle) {
				return layers.get(i);
			}
		}
		return null;
	}

	
	public  boolean deleteCurrentGeometry() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_DeleteCurrentGeometry(mTouchWnd);
	}

	
	/**
	 * A zero native handle means there is no current geometry and gives null. Otherwise the
	 * geometry is wrapped together with this control's workspace.
	 */
	public  Geometry getCurrentGeometry() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		long handle = MapControlNative.jni_GetCurrentGeometry(mTouchWnd);
		if (handle == 0) {
			return null;
		}
		return GeometryFactory.createInstance(handle, getWorkspace());
	}

	@Override
	void resetAction() {
		submit();
		setAction(Action.PAN);
		if (this.navigation != null) {
			navigation.cleanPath();
			navigation.stopGuide();
		}
	}

	
	/**
	 * Synchronized on the control, like the other add and remove methods, so the lazy creation of
	 * the vector cannot race.
	 */
	public synchronized void addGeometrySelectedListener( GeometrySelectedListener l) {
		if (this.geometrySelectedListeners == null) {
			this.geometrySelectedListeners = new Vector();
		}

		if (!(this.geometrySelectedListeners.contains(l)))
			this.geometrySelectedListeners.add(l);
	}

	
	public synchronized void removeGeometrySelectedListener(
			 GeometrySelectedListener l) {
		if ((this.geometrySelectedListeners != null)
				&& (this.geometrySelectedListeners.contains(l)))
			this.geometrySelectedListeners.remove(l);
	}

	/**
	 * Called from the handler for code 65282, so selection listeners run on the thread that built
	 * the control.
	 */
	protected void fireGeometrySelected(GeometrySelectedEvent e) {
		if (this.geometrySelectedListeners != null) {
			Vector listeners = this.geometrySelectedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GeometrySelectedListener) listeners.elementAt(i))
						.geometrySelected(e);
		}
	}
	
	/**
	 * The static fire methods take the control explicitly, so static callbacks can reach its
	 * listener vectors.
	 */
	protected static void fireBeforeFinishGeometryEdited(MapControl1 control,FinishEditedEvent e) {
		if (control.editStatusListeners != null) {
			Vector<EditStatusListener> listeners = control.editStatusListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				listeners.elementAt(i).beforeFinishGeometryEdited(e);
	}
	}

	protected static void fireFinishGeometryEdited(MapControl1 control,FinishEditedEvent e) {
		if (control.editStatusListeners != null) {
			Vector<EditStatusListener> listeners = control.editStatusListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				listeners.elementAt(i).finishGeometryEdited(e);
	}
	}

	protected static void fireGeometryMultiSelected(MapControl1 control,ArrayList<GeometrySelectedEvent> e) {
		if (control.geometrySelectedListeners != null) {
			Vector listeners = control.geometrySelectedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GeometrySelectedListener) listeners.elementAt(i))
						.geometryMultiSelected(e);
	}
	}

	/**
	 * Nothing is fired when the old and new codes are equal. Each listener gets fresh Action
	 * objects built from the raw codes, and the loop's update clause makes the call.
	 */
	static void actionChangedCallback(MapControl1 control,int nOldAction, int nNewAction) {
		if (control != null && control.actionChangedListeners != null && nOldAction != nNewAction) {
			ActionChangedListener listener;
			for (Iterator localIterator = control.actionChangedListeners.iterator(); localIterator
					.hasNext(); listener.actionChanged(new Action(nOldAction,
					nOldAction), new Action(nNewAction, nNewAction))) {
				listener = (ActionChangedListener) localIterator.next();
			}
		}
	}

	/**
	 * Calls isSelfIntersect on every registered measure-state listener; the return value is not
	 * used.
	 */
	static void measureStateCallback(MapControl1 control) {
		if (control != null && control.mMeasureStateListeners != null) {
			MeasureStateListener listener;
			for (Iterator localIterator = control.mMeasureStateListeners.iterator(); localIterator.hasNext(); listener
					.isSelfIntersect())
				listener = (MeasureStateListener) localIterator.next();
		}
	}

	/**
	 * The measure kind is chosen by comparing nAction with the native values of the three measure
	 * actions. For any other action, listeners get no call.
	 */
	static void measureChangedCallback(MapControl1 control, double dres, int x, int y, int nAction) {
		if (control != null && control.measureListeners != null) {
			MeasureListener listener;
			for (Iterator<MeasureListener> localIterator = control.measureListeners.iterator(); localIterator
					.hasNext();) {
				listener = (MeasureListener) localIterator.next();
				if (nAction == Action.MEASURELENGTH.getNativeValue())
					listener.lengthMeasured(dres, new Point(x, y));
				else if (nAction == Action.MEASUREAREA.getNativeValue())
					listener.areaMeasured(dres, new Point(x, y));
				else if (nAction == Action.MEASUREANGLE.getNativeValue())
					listener.angleMeasured(dres, new Point(x, y));
			}
		}
	}

	/**
	 * Does nothing when count is 0. The layer is looked up through nested groups as well and may
	 * still be null if no handle matches.
	 */
	static void beforefinishGeometryEditedCallBack(MapControl1 control,int[] geometryIDs, long layerHandle, int count) {
		if (control != null) {
			if (count > 0) {
				Layers layers = control.getMap().getLayers();
				Layer layer = checkLayerSelected(layers, layerHandle);
				MapControl1.fireBeforeFinishGeometryEdited(control, new FinishEditedEvent(control, layer, geometryIDs, count));
			}
		}
	}

	static void finishGeometryEditedCallBack(MapControl1 control,int[] geometryIDs, long layerHandle, int count) {
		if (control != null) {
			if (count > 0) {
				Layers layers = control.getMap().getLayers();
				Layer layer = checkLayerSelected(layers, layerHandle);
				MapControl1.fireFinishGeometryEdited(control, new FinishEditedEvent(
						control, layer, geometryIDs, count));
			}
		}
	}

	/**
	 * Builds one selection event per ID, all for the same layer, and sends the list to
	 * multi-select listeners.
	 */
	static void geometryMultiSelectedCallBack2(MapControl1 control,Layer layer, ArrayList<Integer> geometryIDs) {
		ArrayList<GeometrySelectedEvent> list = new ArrayList<GeometrySelectedEvent>();
		for (int id : geometryIDs) {
			GeometrySelectedEvent event = new GeometrySelectedEvent(control,
					layer, id);
			list.add(event);
		}
		MapControl1.fireGeometryMultiSelected(control, list);
	}

	/**
	 * A count of zero is ignored; otherwise notifyMultiSelected reads the selected items from the
	 * native side.
	 */
	static void geometryMultiSelectedCallBack(MapControl1 control,int nSelectedCount) {
		if (control != null && nSelectedCount != 0)
			control.notifyMultiSelected(control, nSelectedCount);
	}

	/**
	 * Needs a nonzero layer handle and a non-negative ID. The event is posted to the handler,
	 * while the global listener is called at once on the calling thread.
	 */
	static void geometrySelectedCallBack(MapControl1 control,long layerHandle, int geometryID) {
		if (control != null && layerHandle != 0 && geometryID >= 0) {
			Layers layers = control.getMap().getLayers();
			Layer layer = checkLayerSelected(layers, layerHandle);
			if (layer != null) {
				GeometrySelectedEvent event = new GeometrySelectedEvent(
						control, layer, geometryID);
				control.eventHandler.obtainMessage(65282, event)
						.sendToTarget();
				if (globalGeometrySelectedListener != null) {
					globalGeometrySelectedListener.geometrySelected(event);
				}

			}
		}
	}

	/**
	 * Depth-first search: a group is searched before its later siblings and the first match is
	 * returned. A group's own handle is never compared, only those of its members.
	 */
	static Layer checkLayerSelected(Layers layers, long layerHandle) {
		int count = layers.getCount();
		Layer result = null;
		for (int i = 0; i < count; i++) {
			Layer layer = layers.get(i);
			if (layer instanceof LayerGroup) {
				LayerGroup lGroup = (LayerGroup) layer;
				result = checkLayerSelected(lGroup, layerHandle);
				if (result != null)
					return result;
			} else
			if (HandleHelper.getHandle(layer) == layerHandle) {
				return layers.get(i);
			}
		}
		return result;
	}

	static Layer checkLayerSelected(LayerGroup layerGroup, long layerHandle) {
		int count = layerGroup.getCount();
		Layer result = null;
		for (int i = 0; i < count; i++) {
			Layer layer = layerGroup.get(i);
			if (layer instanceof LayerGroup) {
				LayerGroup lGroup = (LayerGroup) layer;
				result = checkLayerSelected(lGroup, layerHandle);
				if (result != null)
					return result;
			} else
			if (HandleHelper.getHandle(layer) == layerHandle) {
				return layerGroup.get(i);
			}
		}
		return result;
	}
	
	
	/**
	 * Adds new listeners at the front. fireGeometryIsSelected walks from the back, so listeners
	 * still run in the order they were added.
	 */
	public synchronized void addGeometryIsSelectedListener(GeometryIsSelectedListener l) {
		if (this.geometryIsSelectedListeners == null) {
			this.geometryIsSelectedListeners = new Vector();
		}

		if (!(this.geometryIsSelectedListeners.contains(l)))
			this.geometryIsSelectedListeners.insertElementAt(l, 0);
	}

	
	public synchronized void removeGeometryIsSelectedListener(
			GeometryIsSelectedListener l) {
		if ((this.geometryIsSelectedListeners != null)
				&& (this.geometryIsSelectedListeners.contains(l)))
			this.geometryIsSelectedListeners.remove(l);
	}
	
	/**
	 * For example, adding A then B gives the vector [B, A]. The loop starts at index 1, so A is
	 * called first and B second.
	 */
	protected void fireGeometryIsSelected(boolean b) {
		if (this.geometryIsSelectedListeners != null) {
			Vector listeners = this.geometryIsSelectedListeners;

			for (int i = listeners.size() - 1; i >= 0; i--)
				((GeometryIsSelectedListener) listeners.elementAt(i))
						.geometryIsSelected(b);
		}
	}

	/**
	 * The native value is read through BooleanCodec and passed on as a boolean.
	 */
	static void geometryIsSelectedCallBack(MapControl1 control,long handle) {
        if(control != null) {
        	control.fireGeometryIsSelected(BooleanCodec.getBoolean(handle));
        }
	}
	
	
	public synchronized void addGeometryDeletingListener( GeometryDeletingListener l) {
		if (this.geometryDeletingListeners == null) {
			this.geometryDeletingListeners = new Vector();
		}

		if (!(this.geometryDeletingListeners.contains(l)))
			this.geometryDeletingListeners.add(l);
	}

	
	public synchronized void removeGeometryDeletingListener(
			 GeometryDeletingListener l) {
		if ((this.geometryDeletingListeners != null)
				&& (this.geometryDeletingListeners.contains(l)))
			this.geometryDeletingListeners.remove(l);
	}

	protected void fireGeometryDeleting(GeometryEvent e) {
		if (this.geometryDeletingListeners != null) {
			Vector listeners = this.geometryDeletingListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GeometryDeletingListener) listeners.elementAt(i))
						.geometryDeleting(e);
		}
	}

	/**
	 * Only top-level layers are searched, so layer is null for a geometry inside a group. After
	 * the listeners have run, their cancel flag is written back through the same handle for the
	 * native side to read.
	 */
	static void geometryDeletingCallBack( MapControl1 control,long lSender, int geometryID, long layerHandle) {
		if (control != null) {
			Layers layers = control.getMap().getLayers();
			Layer layer = null;
			int count = layers.getCount();
			for (int i = 0; i < count; i++) {
				if (HandleHelper.getHandle(control.getMap().getLayers().get(i)) == layerHandle) {
					layer = control.getMap().getLayers().get(i);
					break;
				}
			}
			boolean isEvent = BooleanCodec.getBoolean(lSender);
			GeometryEvent evt = new GeometryEvent(control, geometryID, isEvent ,layer);
			control.fireGeometryDeleting(evt);
			BooleanCodec.setBoolean(lSender, evt.getCancel());
		}
	}

	
	public synchronized void addGeometryDeletedListener( GeometryDeletedListener l) {
		if (this.geometryDeletedListeners == null) {
			this.geometryDeletedListeners = new Vector();
		}

		if (!(this.geometryDeletedListeners.contains(l)))
			this.geometryDeletedListeners.add(l);
	}

	
	public synchronized void removeGeometryDeletedListener(
			 GeometryDeletedListener l) {
		if ((this.geometryDeletedListeners != null)
				&& (this.geometryDeletedListeners.contains(l)))
			this.geometryDeletedListeners.remove(l);
	}

	protected void fireGeometryDeleted(GeometryEvent e) {
		if (this.geometryDeletedListeners != null) {
			Vector listeners = this.geometryDeletedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GeometryDeletedListener) listeners.elementAt(i))
						.geometryDeleted(e);
		}
	}

	/**
	 * Same lookup and write-back as the deleting callback, but sent to deleted listeners.
	 */
	static void geometryDeletedCallBack( MapControl1 control,long lSender, int geometryID, long layerHandle) {
		if (control != null) {
			Layers layers = control.getMap().getLayers();
			Layer layer = null;
			int count = layers.getCount();
			for (int i = 0; i < count; i++) {
				if (HandleHelper.getHandle(control.getMap().getLayers().get(i)) == layerHandle) {
					layer = control.getMap().getLayers().get(i);
					break;
				}
			}
			boolean isEvent = BooleanCodec.getBoolean(lSender);
			GeometryEvent evt = new GeometryEvent(control, geometryID, isEvent,layer);
			control.fireGeometryDeleted(evt);
			BooleanCodec.setBoolean(lSender, evt.getCancel());
		}

	}

	
	public synchronized void addGeometryAddedListener( GeometryAddedListener l) {
		if (this.geometryAddedListeners == null) {
			this.geometryAddedListeners = new Vector();
		}

		if (!(this.geometryAddedListeners.contains(l)))
			this.geometryAddedListeners.add(l);
	}

	
	public synchronized void removeGeometryAddedListener(
			 GeometryAddedListener l) {
		if ((this.geometryAddedListeners != null)
				&& (this.geometryAddedListeners.contains(l)))
			this.geometryAddedListeners.remove(l);
	}

	protected void fireGeometryAdded(GeometryEvent e) {
		if (this.geometryAddedListeners != null) {
			Vector listeners = this.geometryAddedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GeometryAddedListener) listeners.elementAt(i))
						.geometryAdded(e);
		}
	}

	/**
	 * Only top-level layers are searched; the event always carries false where the delete events
	 * carry the flag read from the native side.
	 */
	static void geometryAddedCallBack( MapControl1 control,int geometryID, long layerHandle) {
		if (control != null) {
			Layers layers = control.getMap().getLayers();
			Layer layer = null;
			int count = layers.getCount();
			for (int i = 0; i < count; i++) {
				if (HandleHelper.getHandle(control.getMap().getLayers().get(i)) == layerHandle) {
					layer = control.getMap().getLayers().get(i);
					break;
				}
			}
			GeometryEvent evt = new GeometryEvent(control, geometryID, false,layer);
			control.fireGeometryAdded(evt);
		}
	}

	
	public synchronized void addGeometryModifyingListener( GeometryModifyingListener l) {
		if (this.geometryModifyingListeners == null) {
			this.geometryModifyingListeners = new Vector();
		}

		if (!(this.geometryModifyingListeners.contains(l)))
			this.geometryModifyingListeners.add(l);
	}

	
	/**
	 * The stroke, node and object style accessors below are plain native calls; Java checks only
	 * the handle and does no range checking.
	 */
	public void setStrokeWidth(double width) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetStrokeWidth(mTouchWnd, width);
	}

	
	public double getStrokeWidth() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetStrokeWidth(mTouchWnd);
	}

	
	public void setStrokeColor(int color) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetStrokeColor(mTouchWnd, color);
	}

	
	public int getStrokeColor() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetStrokeColor(mTouchWnd);
	}

	
	public void setStrokeFillColor(int color) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetStrokeFillColor(mTouchWnd, color);
	}

	
	public int getStrokeFillColor() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetStrokeFillColor(mTouchWnd);
	}

	
	public void setNodeColor(int color) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetNodeColor(mTouchWnd, color);
	}

	
	public int getNodeColor() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetNodeColor(mTouchWnd);
	}

	
	public void setNodeSize(double size) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetNodeSize(mTouchWnd, size);
	}

	
	public double getNodeSize() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetNodeSize(mTouchWnd);
	}

	
	/**
	 * Skips the handle check. Null clears the style by sending 0. A style whose own handle is 0 is
	 * ignored. Otherwise a clone is sent and disposed right after the call.
	 */
	public void setNodeStyle(GeoStyle geostyle) {
		if (geostyle == null) {
			MapControlNative.jni_SetNodeStyle(mTouchWnd, 0);
		} else {
			long mStyle = HandleHelper.getHandle(geostyle);
			if (mStyle != 0) {
				GeoStyle style = geostyle.clone();
				mStyle = HandleHelper.getHandle(style);
				MapControlNative.jni_SetNodeStyle(mTouchWnd, mStyle);
				style.dispose();
			}
		}
	}

	
	public void setObjectColor(int color) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetObjectColor(mTouchWnd, color);
	}

	
	public int getObjectColor() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetObjectColor(mTouchWnd);
	}
	
	
	
	public void setObjectWidth(double width) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetObjectWidth(mTouchWnd, width);
	}
	
	public double getObjectWidth() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetObjectWidth(mTouchWnd);
	}

	/**
	 * Accepts the ratio and does nothing with it; the getter below always returns 1.0.
	 */
	public void setWaterMarkerBottomRatio(double ratio) {
	}

	
	public double getWaterMarkerBottomRatio() {
		return 1.0D;
	}

	
	public synchronized void removeGeometryModifyingListener( GeometryModifyingListener l) {
		if ((this.geometryModifyingListeners != null)
				&& (this.geometryModifyingListeners.contains(l)))
			this.geometryModifyingListeners.remove(l);
	}

	protected void fireGeometryModifying(GeometryEvent e) {
		if (this.geometryModifyingListeners != null) {
			Vector listeners = this.geometryModifyingListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GeometryModifyingListener) listeners.elementAt(i))
						.geometryModifying(e);
		}
	}

	/**
	 * Returns early when no top-level layer matches, unless there are no layers at all: then the
	 * loop never runs and the event goes out with a null layer. The cancel flag is written back as
	 * in the delete callbacks.
	 */
	static void geometryModifyingCallBack( MapControl1 control,long lSenderHandle, int nID, long layerHandle) {
		if (control != null) {
			Layers layers = control.getMap().getLayers();
			Layer layer = null;
			int count = layers.getCount();
			for (int i = 0; i < count; i++) {
				if (HandleHelper.getHandle(control.getMap().getLayers().get(i)) == layerHandle) {
					layer = control.getMap().getLayers().get(i);
					break;
				}
				if (i == count - 1) {
					return;
				}
			}
			boolean isEvent = BooleanCodec.getBoolean(lSenderHandle);
			GeometryEvent evt = new GeometryEvent(control, nID, isEvent, layer);
			control.fireGeometryModifying(evt);
			BooleanCodec.setBoolean(lSenderHandle, evt.getCancel());
		}
	}
	

	
	public synchronized void addGeometryModifiedListener( GeometryModifiedListener l) {
		if (this.geometryModifiedListeners == null) {
			this.geometryModifiedListeners = new Vector();
		}

		if (!(this.geometryModifiedListeners.contains(l)))
			this.geometryModifiedListeners.add(l);
	}

	
	public synchronized void removeGeometryModifiedListener(
			 GeometryModifiedListener l) {
		if ((this.geometryModifiedListeners != null)
				&& (this.geometryModifiedListeners.contains(l)))
			this.geometryModifiedListeners.remove(l);
	}

	protected void fireGeometryModified(GeometryEvent e) {
		if (this.geometryModifiedListeners != null) {
			Vector listeners = this.geometryModifiedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GeometryModifiedListener) listeners.elementAt(i))
						.geometryModified(e);
		}
	}

	/**
	 * Same lookup and early return as the modifying callback, with no cancel flag to write back.
	 */
	static void geometryModifiedCallBack( MapControl1 control,int nID, long layerHandle) {
		if (control != null) {
			Layers layers = control.getMap().getLayers();
			Layer layer = null;
			int count = layers.getCount();
			for (int i = 0; i < count; i++) {
				if (HandleHelper.getHandle(control.getMap().getLayers().get(i)) == layerHandle) {
					layer = control.getMap().getLayers().get(i);
					break;
				}
				if (i == count - 1) {
					return;
				}
			}

			GeometryEvent evt = new GeometryEvent(control, nID, false, layer);
			control.fireGeometryModified(evt);
		}
	}

	/**
	 * Neither magnifier toggle checks the handle first, unlike the radius and color accessors
	 * below.
	 */
	public  void setMagnifierEnabled(boolean fEnable) {
			MapControlNative.jni_SetMagnifierEnabled(mTouchWnd, fEnable);
	}
	
	public  boolean isMagnifierEnabled() {
		return MapControlNative.jni_IsMagnifierEnabled(mTouchWnd);
	}

	
	public void setMagnifierRadius(int radius) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage(
					"setMagnifierRadius(int radius)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetMagnifierRadius(mTouchWnd, radius);
	}

	
	public int getMagnifierRadius() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getMagnifierRadius()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetMagnifierRadius(mTouchWnd);
	}

	
	public int getMagnifierCrossColor() {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getMagnifierCrossColor()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_GetMagnifierCrossColor(mTouchWnd);
	}

	
	public void setMagnifierCrossColor(int color) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage(
					"setMagnifierCrossColor(int color)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetMagnifierCrossColor(mTouchWnd, color);
	}
	
	
	/**
	 * Sends the library and symbol handles to the native side together with fixed extra arguments;
	 * there is no handle check.
	 */
	public void setPlotSymbol(long plotLib, long symbol) {
		MapControlNative.jni_SetPlotSymbol(mTouchWnd, 0, plotLib, symbol, 0);
	}

	
	/**
	 * These three plot-library calls use no control handle, so they work the same for any control.
	 */
	public String getPlotSymbolLibName(long l) {
		return MapControlNative.jni_GetPlotSymbolLibName(l);
	}

	
	public long addPlotLibrary(String path) {
		return MapControlNative.jni_AddPlotLibrary(path);
	}

	
	public void removePlotLibrary(long plotLib) {
		MapControlNative.jni_RemovePlotLibrary(plotLib);
	}

	/**
	 * Static paint entry point for callers that hold only the control.
	 */
	protected static void draw(MapControl1 control) {
		control.paint();
	}

	protected static void setDynBitmap(MapControl1 control,Bitmap bitmap,int dynCount) {
        control.setDynBitmap(bitmap,dynCount);
	}

	/**
	 * dynBitmap is always replaced, even with null, which turns overlay drawing off in paint. The
	 * slot is written only for a non-null bitmap and dynCount from 0 to 4; any other index changes
	 * no slot.
	 */
	protected void setDynBitmap(Bitmap bitmap,int dynCount) {
        this.dynBitmap = bitmap;
        //动态效果采用最新的图片数据来替代老的
        if(dynBitmaps != null && bitmap != null && dynCount >=0 && dynCount < dynBitmaps.size()){
        	for(int i = 0;i < dynBitmaps.size();i++) {
        		dynBitmaps.set(dynCount, bitmap);
        	}
        }
	}
	
	protected static void setDeltaXY(MapControl1 control,float x,float y) {
        control.setDeltaXY(x,y);
	}

	protected void setDeltaXY(float x,float y) {
		this.deltaX = x;
        this.deltaY = y;
	}

	protected static void setDynScale(MapControl1 control,float scale) {
        control.setDynScale(scale);
	}

	protected void setDynScale(float scale) {
		this.dynScale = scale;
	}
	
	protected static void setDynDownXY(MapControl1 control,float x,float y) {
        control.setDynDownXY(x,y);
	}
	
	protected void setDynDownXY(float x,float y) {
		this.dynDownX = x;
		this.dynDownY = y;
	}
	
	/**
	 * Post-increment: the first call returns 0, the next 1, and so on.
	 */
	public int getDynCount() {
		return dynCount++;
	}
	
	@Override
	double getCacheMapAngle() {
		return mTouchWnd == 0 ? 0 : MapControlNative.jni_GetCacheMapAngle(mTouchWnd);
	}

	
	/**
	 * Rebuilds the array on every call and returns null when nothing is snapped. Each element
	 * becomes one, two or three handle points, depending on its snap mode.
	 */
	public com.torrerio.mapping.SnappedElement[] getSnappedElements() {
		
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getSnappedElements()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		int count = MapControlNative.jni_GetSnappedElementCount(mTouchWnd);
		snappedElements = null;
		if (count > 0) {
			snappedElements = new com.torrerio.mapping.SnappedElement[count];
			// 图层索引，对象ID，捕捉模式和捕捉点坐标。
			int[] layerIndex = new int[count];
			int[] geometryID = new int[count];
			int[] nativeSnapMode = new int[count];
			// Three coordinate slots are reserved per element, whatever its mode. Element i uses
			// slots 3i to 3i+2; for example, element 2 reads indexes 6, 7 and 8.
			double[] pointX = new double[count * 3];
			double[] pointY = new double[count * 3];
			MapControlNative.jni_GetSnappedElements(mTouchWnd, layerIndex,
					geometryID, nativeSnapMode, pointX, pointY);
			Layers layers = getMap().getLayers();
			for (int i = 0; i < layerIndex.length; i++) {
				// The native side supplies a top-level layer index, used directly with no check
				// that it is in range.
				Layer layer = layers.get(layerIndex[i]);
				SnapMode snapMode = (SnapMode) EnumHelper.parse(SnapMode.class, nativeSnapMode[i]);
				Point2D[] handlePoint = null;
				// The modes in this first group read one point. Modes 4, 8 and 16 read three, and
				// 64, 128, 1024 and 2048 read two. Any other mode leaves handlePoint null in the
				// element.
				switch (snapMode.value()) {
				case 1:
				case 2:
				case 32:
				case 256:
				case 512:
				case 4096:
				case 8192:
					handlePoint = new Point2D[1];
					handlePoint[0] = new Point2D();
					handlePoint[0].setX(pointX[3 * i]);
					handlePoint[0].setY(pointY[3 * i]);
					break;
				case 4:
				case 8:
				case 16:
					handlePoint = new Point2D[3];
					handlePoint[0] = new Point2D();
					handlePoint[1] = new Point2D();
					handlePoint[2] = new Point2D();
					handlePoint[0].setX(pointX[3 * i]);
					handlePoint[0].setY(pointY[3 * i]);
					handlePoint[1].setX(pointX[3 * i + 1]);
					handlePoint[1].setY(pointY[3 * i + 1]);
					handlePoint[2].setX(pointX[3 * i + 2]);
					handlePoint[2].setY(pointY[3 * i + 2]);
					break;
				case 64:
				case 128:
				case 1024:
				case 2048:
					handlePoint = new Point2D[2];
					handlePoint[0] = new Point2D();
					handlePoint[1] = new Point2D();
					handlePoint[0].setX(pointX[3 * i]);
					handlePoint[0].setY(pointY[3 * i]);
					handlePoint[1].setX(pointX[3 * i + 1]);
					handlePoint[1].setY(pointY[3 * i + 1]);
					break;
				}

				
				snappedElements[i] = new com.torrerio.mapping.SnappedElement(layer,
						geometryID[i], snapMode, handlePoint);
			}
		}
		return snappedElements;
	}

	
	/**
	 * Built once from the native handle and cached for later calls.
	 */
	public SnapSetting getSnapSetting() {

		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getSnapSetting()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		if (snapSetting == null) {
			long snapSettingHandle = MapControlNative
					.jni_GetSnapSetting(mTouchWnd);
			snapSetting = SnapSettingFactory.createInstance(snapSettingHandle);
		}
		return snapSetting;
	}

	
	/**
	 * A disposed setting, whose handle is 0, is rejected before the native call.
	 */
	public void setSnapSetting(SnapSetting value) {

		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage(
					"setSnapSetting(SnapSetting  value)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		if (value == null) {
			String str = ResourceMessages.getMessage(
					"setSnapSetting(SnapSetting  value)", "Global_ArgumentNull",
					"ui_mapping_resources");
			throw new NullPointerException(str);
		}
		long snapSettingHandle = HandleHelper.getHandle(value);
		if (snapSettingHandle == 0) {
			String str = ResourceMessages.getMessage("SnapSetting value",
					"Global_ArgumentObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalArgumentException(str);
		}

		MapControlNative.jni_SetSnapSetting(mTouchWnd, snapSettingHandle);
	}

	
	public boolean isSnapCreatPointEnable() {
		if (mTouchWnd == 0) {
			String str = ResourceStrings.getMessage("isSnapCreatPointEnable()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(str);
		}
		return MapControlNative.jni_IsSnapCreatPointEnable(mTouchWnd);
	}

	
	public void setSnapCreatPointEnable(boolean value) {
		if (mTouchWnd == 0) {
			String str = ResourceStrings.getMessage(
					"setSnapCreatPointEnable(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(str);
		}
		MapControlNative.jni_SetSnapCreatPointEnable(mTouchWnd, value);
	}

	/**
	 * Allocates arrays of the native count for the native side to fill. If any entry names a layer
	 * that cannot be found or has ID -1, the whole notification is dropped and listeners get
	 * nothing.
	 */
	private void notifyMultiSelected(MapControl1 control,int count) {
		long[] layersHandle = new long[count];
		int[] id = new int[count];
		MapControlNative.jni_GetMultiSelected(mTouchWnd, layersHandle, id);
		if (count != 0) {
			Layers layers = getMap().getLayers();
			ArrayList<GeometrySelectedEvent> list = new ArrayList<GeometrySelectedEvent>();
			for (int i = 0; i < count; i++) {
				Layer temp = null;
				temp = checkLayerSelected(layers, layersHandle[i]);
				int idTemp = -1;
				idTemp = id[i];
				if (temp == null || idTemp == -1)
					return;
				GeometrySelectedEvent event = new GeometrySelectedEvent(this, temp,idTemp);
				list.add(event);
			}
			MapControl1.fireGeometryMultiSelected(control, list);
		}
	}

	
	/**
	 * Passes the point's raw screen coordinates to the native side.
	 */
	public void addTouchPoint(Point rawScreenPoint) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("addTouchPoint()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		if (rawScreenPoint == null) {
			String str = ResourceStrings.getMessage("pntTouch", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		MapControlNative.jni_AddTouchPoint(mTouchWnd, rawScreenPoint.getX(),
				rawScreenPoint.getY());
	}

	
	/**
	 * The handles of both objects are passed on directly, with no handle or null checks.
	 */
	public  void setGeoGraphicObjectAnimation(GeoGraphicObject item,
			AnimationGO go, String displaySource)
	{
		MapControlNative.jni_SetGeoGraphicObjectAnimation(mTouchWnd,
				item.getHandle(), go.getHandle(), displaySource);
	}

	
	public  void setAnimations() {
		MapControlNative.jni_AddAnimations(mTouchWnd);
	}

	
	/**
	 * Same lazy pattern as getNavigation: cached once built, and null without caching when the
	 * class check fails.
	 */
	public  Collector getCollector() {
		if(collector != null){
			return collector;
		}
			
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("getCollector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		long lHandle = MapControlNative.jni_GetCollector(mTouchWnd);
			try {
				Class.forName("com.torrerio.mapping.a");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}
			collector = a.createInstance(lHandle, context, mTouchWnd);
			return collector;
	}

    /**
     * These overlay and profile methods have empty bodies; getMapOverlay always returns false.
     */
    public  void setPaintProfileListener(PaintProfileListener listener){
    	
    }

    
    public  void setMapOverlay(boolean flag){
	    	
	}
	    
	public  boolean getMapOverlay(){
		return false;
	}

	/**
	 * An empty point list throws. The coordinates are copied into parallel x and y arrays, and
	 * submit() then commits the new plot object right away.
	 */
	public  void addPlotObject(long plotLibrary, long symbol, Point2Ds pntObjects) {
		if (mTouchWnd == 0) {
			String str = ResourceMessages.getMessage("addTouchPoint()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(str);
		}
		int count = pntObjects.getCount();
		if (count <= 0){
			String str = ResourceStrings.getMessage("point",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		
		double[] pointX =new double[count];
		double[] pointY =new double[count];
		for (int i = 0; i < count; i++) {
			pointX[i] = pntObjects.getItem(i).getX();
			pointY[i] = pntObjects.getItem(i).getY();
		}
		
		MapControlNative.jni_AddPlotObject(mTouchWnd, plotLibrary, symbol, pointX, pointY);
		submit();
	}

	
	/**
	 * Adds at the front while geometrySnappedCallBack walks forward, so the most recently added
	 * listener is notified first.
	 */
	public synchronized void addGeometrySnappedListener(
			GeometrySnappedListener l) {

		if (this.geometrySnappedListeners == null) {
			this.geometrySnappedListeners = new Vector();
		}

		if (!(this.geometrySnappedListeners.contains(l)))
			this.geometrySnappedListeners.insertElementAt(l, 0);
	}
	
	
	public synchronized void removeGeometrySnappedListener(
			GeometrySnappedListener l) {

		if ((this.geometrySnappedListeners != null)
				&& (this.geometrySnappedListeners.contains(l)))
			this.geometrySnappedListeners.remove(l);
	}
	
	/**
	 * Each listener gets its own new Point2D built from the snapped coordinates.
	 */
	static void geometrySnappedCallBack( MapControl1 control,double dX, double dY) {

		if (control != null && control.geometrySnappedListeners != null) {
			Vector listeners = control.geometrySnappedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometrySnappedListener) listeners.elementAt(i))
						.geometrySnapped(new Point2D(dX, dY));
			}
		}
	}
	
	/**
	 * Always returns null.
	 */
	public  EditHistory getEditHistory() {
		return null;
	}
	
	/**
	 * Neither measurement flag call checks the handle.
	 */
	public  void setInternetMeasured(boolean isInternetMeasured) {
		MapControlNative.jni_SetInternetMeasured(mTouchWnd, isInternetMeasured);
    }
    
    public  boolean isInternetMeasured() {
    	return MapControlNative.jni_IsInternetMeasured(mTouchWnd);
    }
}
