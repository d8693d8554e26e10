/*
 * Drives an Android surface-backed map view by handing nearly every operation to a native peer,
 * whose handle mTouchWnd comes from jni_New in initialize and is zeroed by dispose. A 100 ms paint
 * timer posts a message to the handler, which repaints only when refreshCallback has left pending
 * work: it paints the native map and then overlays dynamic bitmaps on the first dynamic view.
 * Touch input passes through onMultiTouch, which drops repeated events, encodes down, move and up
 * as 1, 2 and 3 for at most two pointers, and feeds chart views and the native side. Static
 * callback methods receive the control plus native layer handles, resolve them to Layer objects
 * and fire the matching Java listener lists. Most public methods throw IllegalStateException once
 * the handle is zero.
 */
package com.torrerio.mapping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.torrerio.data.Color;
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
import com.torrerio.data.vectorcache.OnlineTileServer;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.imChart.ChartView;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;
import com.torrerio.plot.AnimationGO;
import com.torrerio.plot.GeoGraphicObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Call order matters. The constructor creates the native peer and starts the paint timer,
 * surfaceCreated binds the surface, and surfaceChanged sets the size and queues a refresh.
 * drawFrame paints only while the surface exists and the control is not disposed. dispose must
 * come last, since afterwards the handle checks throw.
 */
class MapControl2 extends AbstractMapControl {

    //地图宽，和地图绑定
    private int mapWidth = 0;
    //地图高，和地图绑定
    private int mapHeight = 0;
    //动态图层画布
    private Bitmap dynBitmap = null;
    /**
     * Holds five slots after initialize calls setSize(5). setDynBitmap fills a slot by index, and
     * drawDynamicBitmaps draws every non-null slot in index order, so lower indices end up
     * underneath higher ones.
     */
    private Vector<Bitmap> dynBitmaps = new Vector<Bitmap>();

    /**
     * Offsets, scale and press point are written only through setDeltaXY, setDynScale and
     * setDynDownXY below.
     */
    private float dynDeltaX = 0, dynDeltaY = 0;
    private float dynScale = 0;
    private float dynDownX = 0, dynDownY = 0;
    private Matrix dynMatrix = new Matrix();
    /**
     * Counter behind getDynCount, which hands out 0, 1, 2 and so on, one value per call.
     */
    private int dynCount = 0;

    /**
     * 用于保存最近一次的touch event，当且仅当event与previousTouchEvent不同的时候，才分发event
     */
    private MotionEvent previousTouchEvent;

    /**
     * Static, so every MapControl2 instance shares it. onMultiTouch stores the scale before
     * passing a touch to the native side and compares afterwards to decide whether to send
     * scaleChanged.
     */
    private static double lastScale = 0;

    static {
        // Runs NativeLibraryLoader.load once at class initialization, so it comes before every
        // constructor and every jni_ call made by an instance.
        NativeLibraryLoader.load();
    }

    /**
     * Created lazily by getMap from the native map handle and reused afterwards.
     * drawDynamicBitmaps and onSingleTap read this field directly, so they rely on getMap having
     * run first.
     */
    private Map map;

    /**
     * Set true by dispose. drawFrame checks it together with surfaceReady, so no frame is painted
     * after disposal.
     */
    boolean disposed = false;
    Surface surface;
    SurfaceHolder surfaceHolder;
    private Workspace workspace;

    /**
     * Each list is created by its add method on first use, so each can be null; every fire method
     * checks for null before iterating.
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
     * These lists are created eagerly. Their add methods skip null and already present listeners,
     * except refreshListeners and paintProfileListeners, which accept duplicates.
     */
    private Vector<ConfigurationChangedListener> configurationChangedListeners = new Vector<ConfigurationChangedListener>();
    private Vector<ActionChangedListener> actionChangedListeners = new Vector<ActionChangedListener>();
    private Vector<MeasureListener> measureListeners = new Vector<MeasureListener>();
    private Vector<UndoStateChangeListener> undoStateChangeListeners = new Vector<UndoStateChangeListener>();
    private Vector<EditStatusListener> editStatusListeners = new Vector<EditStatusListener>();
    private Vector<MapInertiaListener> mapInertiaListeners = new Vector<MapInertiaListener>();

    private Vector<PaintProfileListener> paintProfileListeners = new Vector<PaintProfileListener>();

    private Vector<RefreshListener> refreshListeners = new Vector<RefreshListener>();

    private GestureDetector gestureDetector = null;

    private Navigation navigation = null;
    private Navigation2 navigation2 = null;
    private Navigation3 navigation3 = null;

    private Collector collector = null;

    /**
     * Holds the action last passed to setAction. getUserAction returns it without asking the
     * native side, while getAction queries the native peer each time.
     */
    private Action userAction = Action.PAN;
    private SnappedElement[] snappedElements = null;
    private SnapSetting snapSetting = null;

    /**
     * External storage root with a trailing slash. mediaPlayListener appends the dataset
     * description and the MediaFileName field value to it to build the media path.
     */
    private String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * Registered in initialize, so every control opens a viewer when a geometry is selected in a
     * dataset that has a MediaFileName field. Multi-selection is ignored.
     */
    private GeometrySelectedListener mediaPlayListener = new GeometrySelectedListener() {

        @Override
        public void geometrySelected(GeometrySelectedEvent event) {
            DatasetVector datasetVector = (DatasetVector) event.getLayer().getDataset();
            // Datasets without the MediaFileName field are skipped entirely, so selecting in
            // ordinary layers starts no activity.
            if (datasetVector != null && datasetVector.getFieldInfos().get("MediaFileName") != null) {
                Recordset recordset = datasetVector.getRecordset(false, CursorType.DYNAMIC);
                // seekID moves the recordset cursor to the selected geometry so that getFieldValue
                // reads that record. The recordset is disposed as soon as the value has been read.
                recordset.seekID(event.getGeometryID());
                String mediaFilePath = storagePath + datasetVector.getDescription() + recordset.getFieldValue("MediaFileName");
                recordset.dispose();
                String type = getExtensionName(mediaFilePath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(new File(mediaFilePath));
                if (type.equals("jpeg")) {
                    intent.setDataAndType(uri, "image/*");
                } else if (type.equals("mp4")) {
                    intent.setDataAndType(uri, "video/*");
                } else {
                    intent.setDataAndType(uri, "audio/*");
                }

                // If no installed app handles the Uri and type, startActivity throws
                // ActivityNotFoundException, and this listener does not catch it.
                context.startActivity(intent);
            }
        }

        @Override
        public void geometryMultiSelected(ArrayList<GeometrySelectedEvent> eventArray) {
        }
    };

    /**
     * Kept from the constructor. It is used to start media viewers, load assets and create
     * navigation and collector objects, and taskRefreshCallBack casts it to Activity.
     */
    private Context context = null;

    // 绘制期间置为 false，防止重入
    private boolean paintReady = true;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the control. Timer threads and callbacks post messages here so that painting, selection
     * events and refreshes run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 65281:
                    // Each tick uses up one pending refresh, so a count of 2 is worked off over
                    // two consecutive 100 ms ticks. While paintReady is false, a tick paints
                    // nothing and leaves the count as it is.
                    if (pendingRefreshCount > 0 && paintReady) {
                        paintReady = false;
                        fireMapRefresh();
                        drawFrame();
                        paintReady = true;
                        pendingRefreshCount--;
                    }
                    break;
                // Selection events built in geometrySelectedCallBack arrive here, so
                // fireGeometrySelected, and with it mediaPlayListener, runs on the handler's
                // thread.
                case 65282: {
                    GeometrySelectedEvent event = (GeometrySelectedEvent) message.obj;
                    fireGeometrySelected(event);
                    break;
                }
                // Posted by postRefreshMessage, so the native refresh runs on the handler's thread
                // rather than on the caller's.
                case 65285:
                    MapControl2Native.jni_Refresh(mTouchWnd);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Number of frames still owed. refreshCallback raises it and caps it at 2, and the handler
     * lowers it by one per painted frame, so it stays between 0 and 2.
     */
    int pendingRefreshCount = 0;

    /**
     * Scheduled by strartPaintTimer, then cancelled and cleared by stopPaintTimer during dispose.
     */
    Timer paintTimer = new Timer();

    private EditHistory editHistory;

    /**
     * Returns the text after the last dot: photo.jpeg gives jpeg and a/b.c.mp4 gives mp4. With no
     * dot, or with a dot as the last character as in file., the input itself is returned, and null
     * or empty input comes back unchanged.
     */
    private static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Runs initialize before starting the paint timer, so the native peer exists before the first
     * timer message can reach the handler.
     */
    public MapControl2(Context context, Workspace workspace) {
        super(context);
        initialize(context, workspace);
        strartPaintTimer();
    }

    /**
     * Supplies a new, empty Workspace and delegates to the two-argument constructor, which already
     * initializes the control and starts the paint timer.
     */
    public MapControl2(Context context) {
        this(context, new Workspace());
        strartPaintTimer();
    }

    /**
     * Checks the workspace first, so a null argument throws before any native peer is created. It
     * then creates the peer, sets PAN, registers mediaPlayListener and hooks up the surface
     * lifecycle.
     */
    private void initialize(Context context, Workspace workspace) {
        if (workspace == null) {
            String pattern = ResourceMessages.getMessage("workspace", "Global_ArgumentNull", "ui_mapping_resources");
            throw new IllegalArgumentException(pattern);
        }

        this.workspace = workspace;

        this.context = context;

        // jni_New is given this control. The returned handle is what every later jni_ call passes
        // back, and what dispose releases through jni_Delete.
        mTouchWnd = MapControl2Native.jni_New(this);

        disposed = false;
        // setAction needs the handle created just above; without it, it would throw
        // IllegalStateException.
        setAction(Action.PAN);

        addGeometrySelectedListener(mediaPlayListener);

        surfaceHolder = this.getHolder();

        // Surface透明
        if (mapOverlay) {
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            setZOrderOnTop(true);
            setZOrderMediaOverlay(true);
        }

        // surfaceReady is true only between surfaceCreated and surfaceDestroyed, and drawFrame
        // paints nothing outside that window.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
                // Every action except rectangle selection gets a native up event before the
                // resize. Rectangle selection is left untouched.
                if (getAction().getNativeValue() != Action.SELECT_BY_RECTANGLE.getNativeValue()) {
                    MapControl2Native.jni_EditActionUpEvent(mTouchWnd);
                }
                // setMapSize acts only when the size really changes. postRefreshMessage then asks
                // the native side, through the handler, to redraw at the new size.
                setMapSize(width, height);
                postRefreshMessage();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Set before native surface initialization, so a timer tick that arrives
                // afterwards can paint into the new surface.
                surfaceReady = true;
                surface = holder.getSurface();

                initMapStatus();
                MapControl2Native.jni_InitSurface(surface, mTouchWnd);
                MapControl2Native.jni_OnCreate(mTouchWnd);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared before native teardown, so drawFrame stops painting into a surface that
                // is going away.
                surfaceReady = false;
                MapControl2Native.jni_OnDestroy(mTouchWnd);
            }
        });

        // Grows the vector to five null elements so setDynBitmap can set indices 0 to 4 without
        // adding. Any other index is ignored there.
        dynBitmaps.setSize(5);
    }

    /**
     * Reads an image from the app's assets. Returns null if the asset cannot be opened, in which
     * case the IOException is printed, or if BitmapFactory cannot decode it.
     */
    private Bitmap loadAssetBitmap(String strName) {
        AssetManager mngr = context.getAssets();

        InputStream isstr = null;
        Bitmap bm = null;
        try {
            isstr = mngr.open(strName);
            bm = BitmapFactory.decodeStream(isstr);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Called from the handler once per pending refresh. The native map is painted first, and the
     * dynamic bitmaps are then drawn on top, on the first dynamic view's surface.
     */
    @Override
    void drawFrame() {
        if (this.surfaceReady && !disposed) {
            paintMap();
            drawDynamicBitmaps();
        }
    }

    /**
     * Maps each cached dynamic bitmap onto the current view. The cached bitmap covers the cached
     * view bounds at screen resolution, so the part matching the current bounds is cut out and
     * stretched over the whole view.
     */
    private void drawDynamicBitmaps() {
        Vector<DynamicView> dvs = map.getMapView().dynamicViews;

        // Returns early when the map view has no dynamic views or when the last bitmap given to
        // setDynBitmap was null.
        if (dvs.size() == 0 || dynBitmap == null) {
            return;
        }

        // Only the first dynamic view's surface is drawn into; any other views in the list are not
        // touched here.
        DynamicView dv = dvs.get(0);
        SurfaceHolder holder = dv.holder;

        Canvas c = holder.lockCanvas();
        if (null != c) {
            // Clears to transparent first, so nothing from the previous frame shows where the new
            // bitmaps leave gaps.
            c.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            c.save();
            for (int i = 0; i < this.dynBitmaps.size(); i++) {
                try {
                    Bitmap bitmap = this.dynBitmaps.get(i);

                    if (null != bitmap) {
                        Rectangle2D viewBounds = map.getViewBounds();
                        Rectangle2D viewBounds1 = map.getCachedViewBounds();

                        // An empty current extent would make the second pair of ratios infinite,
                        // so that bitmap is skipped.
                        if (viewBounds.isEmpty()) {
                            continue;
                        }

                        // 第一个矩形的X比例
                        double mRatio1X = (double) getWidth() / viewBounds1.getWidth();

                        // 第一个矩形的Y比例（倒转）
                        double mRatio1Y = (double) getHeight() / viewBounds1.getHeight();

                        // Source rectangle inside the cached bitmap, in pixels. Example: a 1000 px
                        // wide view whose cached bounds are 2000 units wide gives mRatio1X 0.5, so
                        // if the current left lies 400 units right of the cached left, from_x is
                        // 200 px. Y uses cached top minus current top because map y grows upward
                        // while pixel y grows downward.
                        float from_x = (float) ((viewBounds.getLeft() - viewBounds1.getLeft()) * mRatio1X);
                        float from_y = (float) ((viewBounds1.getTop() - viewBounds.getTop()) * mRatio1Y);

                        // The casts to int truncate the source width and height to whole pixels
                        // before they become the Rect extent.
                        float from_width = (int) (viewBounds.getWidth() * mRatio1X);
                        float from_height = (int) (viewBounds.getHeight() * mRatio1Y);

                        // 第二个矩形的X比例
                        double mRatio2X = getWidth() / viewBounds.getWidth();
                        // 第二个矩形的Y比例
                        double mRatio2Y = getHeight() / viewBounds.getHeight();

                        // Subtracting each bound from itself gives 0. The destination therefore
                        // starts at the view's top-left corner and, with the ratios above, spans
                        // the current bounds in full view pixels.
                        float to_x = (float) ((viewBounds.getLeft() - viewBounds.getLeft()) * mRatio2X);
                        float to_y = (float) ((viewBounds.getTop() - viewBounds.getTop()) * mRatio2Y);

                        float to_width = (int) (viewBounds.getWidth() * mRatio2X);
                        float to_height = (int) (viewBounds.getHeight() * mRatio2Y);

                        // With any rotation, the rectangles are not used and the bitmap is drawn
                        // unscaled at the origin.
                        if (map.getAngle() != .0) {
                            c.drawBitmap(bitmap, 0, 0, null);
                        } else {
                            Rect rect1 = new Rect((int) from_x, (int) from_y,
                                    (int) from_width + (int) from_x, (int) from_y + (int) from_height);

                            RectF rectF = new RectF(to_x, to_y, to_x + to_width, to_y
                                    + to_height);

                            c.drawBitmap(bitmap, rect1, rectF, null);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("tring to use a recycled bitmap");
                }
            }
            // restore pairs with the earlier save. unlockCanvasAndPost must follow every
            // successful lockCanvas so the frame is shown and the canvas released.
            c.restore();
            holder.unlockCanvasAndPost(c);
        }
    }

    /**
     * <p>
     * Gets the specified GestureDetector collector of MapControl
     * </p>
     * <ul>
     * <li>After set it can the g ins order to event corresponding behavior</li>
     * <li>Default values, SuperMap hold behavior</li>
     * </ul>
     *
     * @return the GestureDetector collector of MapControl
     */
    @Override
    public GestureDetector getGestureDetector() {
        // Throws once dispose has zeroed the handle, even though the detector itself is a plain
        // Java field.
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getGestureDetector()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        return gestureDetector;
    }

    /**
     * <p>
     * Map to bitmap in the specified location, the implementation of map screenshot
     * </p>
     *
     * @param output Map screenshot with bitmap
     * @param x      Screenshot was drawn in the bitmap of x location, < 0 misplaced
     * @param y      Screenshot was drawn in the bitmap of y position, < 0 upper
     *               stand down
     * @return If map to bitmap location, true
     */
    @Override
    public boolean outputMap(Bitmap output, int x, int y) {
        // Returns true whenever a bitmap is given; the result does not reflect the native call.
        // The full size of the output bitmap is passed along with the current map size, and x and
        // y place the map within it.
        boolean result = false;
        if (output != null) {
            int w = output.getWidth();
            int h = output.getHeight();
            MapControl2Native.jni_OutputMap(mTouchWnd, output, x, y, w, h, mapWidth, mapHeight);
            result = true;
        }
        return result;
    }

    /**
     * <p>
     * Gets the navigation collector
     * </p>
     *
     * @return navigation collector
     */
    @Override
    public Navigation getNavigation() {
        // Cached after the first successful call, so the route style below is set only once and
        // later calls skip the disposal check.
        if (navigation != null) {
            return navigation;
        }

        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getGestureDetector()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        long navId = MapControl2Native.jni_GetNavigation(mTouchWnd);

        // If the class cannot be loaded, null is returned and nothing is cached, so the next call
        // asks the native side again.
        try {
            Class.forName("com.torrerio.mapping.s");
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
        navigation = s.createInstance(navId, context);
        GeoStyle routeStyle = new GeoStyle();
        routeStyle.setLineWidth(1.5);
        routeStyle.setLineColor(new Color(82, 198, 223));
        navigation.setRouteStyle(routeStyle);

        return navigation;
    }

    /**
     * <p>
     * Gets the Navigation2 object
     * </p>
     *
     * @return navigation object
     */
    @Override
    public Navigation2 getNavigation2() {
        // Same caching and class probe as getNavigation, but it uses the extended native
        // navigation and also passes the control handle.
        if (navigation2 != null) {
            return navigation2;
        }

        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getGestureDetector()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        long navId = MapControl2Native.jni_GetNavigationEx(mTouchWnd);

        try {
            Class.forName("com.torrerio.mapping.t");
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
        navigation2 = t.createInstance(navId, context, mTouchWnd);
        GeoStyle routeStyle = new GeoStyle();
        routeStyle.setLineWidth(1.5);
        routeStyle.setLineColor(new Color(82, 198, 223));
        navigation2.setRouteStyle(routeStyle);

        return navigation2;
    }

    /**
     * <p>
     * Gets the Navigation3 object
     * </p>
     *
     * @return navigation object
     */
    @Override
    public Navigation3 getNavigation3() {
        // Same pattern, but with no default route style, and the native id comes from
        // MapControlNative rather than MapControl2Native.
        if (navigation3 != null) {
            return navigation3;
        }

        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getGestureDetector()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        long navId = MapControlNative.jni_GetNavigation3(mTouchWnd);

        try {
            Class.forName("com.torrerio.mapping.u");
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
        navigation3 = u.createInstance(navId, context, mTouchWnd);

        return navigation3;
    }

    /**
     * <p>
     * Adds a map inertia listener.
     * </p>
     *
     * @param listener map inertia listener
     */
    @Override
    public void setMapInertiaListener(MapInertiaListener listener) {
        // Null and already registered listeners are ignored. These listeners get inertiaStart and
        // inertiaFinish when timer id 1 starts and ends.
        if (listener != null && !mapInertiaListeners.contains(listener)) {
            mapInertiaListeners.add(listener);
        }
    }

    /**
     * <p>
     * Removes a map inertia listener
     * </p>
     *
     * @param listener map inertia listener
     */
    @Override
    public boolean removeMapInertiaListener(MapInertiaListener listener) {
        // Returns true only when the listener was found and removed; null returns false.
        boolean result = false;
        if (listener != null) {
            int index = mapInertiaListeners.indexOf(listener);
            if (index != -1) {
                mapInertiaListeners.remove(index);
                result = true;
            }
        }
        return result;
    }

    /**
     * <p>
     * Adds a listener that receives the paint cost of the map
     * </p>
     *
     * @param listener paint profile listener
     */
    @Override
    public void setPaintProfileListener(PaintProfileListener listener) {
        // Each call adds the listener again, even if it is already present, and registers this
        // control for native paint cost reports. mapPaintCostCallBack then reaches every entry
        // through firePaintCost.
        if (listener != null) {
            paintProfileListeners.add(listener);
            // The listener has already been added when this disposal check throws.
            if (mTouchWnd == 0) {
                String pattern = ResourceMessages.getMessage("setAction(Action action)",
                        "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
                throw new IllegalStateException(pattern);
            }
            MapControl2Native.jni_SetPaintCostFunc(mTouchWnd, this);
        }
    }

    @Override
    public void setEditStatusListener(EditStatusListener listener) {
        if (listener != null && !editStatusListeners.contains(listener)) {
            editStatusListeners.add(listener);
        }
    }

    /**
     * <p>
     * Removes the collector of the edited MapControl status was modified
     * </p>
     *
     * @param listener edit state modification collector
     * @return Removal is successful returns true
     */
    @Override
    public boolean removeEditStatusListener(EditStatusListener listener) {
        boolean result = false;
        if (listener != null) {
            int index = editStatusListeners.indexOf(listener);
            if (index != -1) {
                editStatusListeners.remove(index);
                result = true;
            }
        }
        return result;
    }

    /**
     * <p>
     * Add MapControl operating state modification collector
     * </p>
     *
     * @param listener The status changed listening collector
     */
    @Override
    public void addActionChangedListener(ActionChangedListener listener) {
        // These listeners hear from actionChangedCallback only when the old and new native actions
        // differ.
        if (listener != null && !actionChangedListeners.contains(listener)) {
            actionChangedListeners.add(listener);
        }
    }

    /**
     * <p>
     * Removes MapControl operating state modification collector
     * </p>
     *
     * @param listener The status changed listening collector
     */
    @Override
    public boolean removeActionChangedListener(ActionChangedListener listener) {
        boolean result = false;
        if (listener != null) {
            int index = actionChangedListeners.indexOf(listener);
            if (index != -1) {
                actionChangedListeners.remove(index);
                result = true;
            }
        }
        return result;
    }

    /**
     * <p>
     * Add object measurements related to listen to collector.
     * </p>
     *
     * @param listener Measure listening collector
     */
    @Override
    public void addMeasureListener(MeasureListener listener) {
        // Notified by measureChangedCallback for length, area and angle measurements.
        if (listener != null && !measureListeners.contains(listener)) {
            measureListeners.add(listener);
        }
    }

    /**
     * <p>
     * Removes the object measurements related to listening listener.
     * </p>
     *
     * @param listener Measure listening listener collector
     */
    @Override
    public boolean removeMeasureListener(MeasureListener listener) {
        boolean result = false;
        if (listener != null) {
            int index = measureListeners.indexOf(listener);
            if (index != -1) {
                measureListeners.remove(index);
                result = true;
            }
        }
        return result;
    }

    /**
     * <p>
     * Adds a listener undo, for the default UndoStateChangeListener, the listener can not add
     * multiple objects or serve the same listener.
     * </p>
     *
     * @param listener UndoStateChangeListener undo the listener
     */
    @Override
    public void addUndoStateChangeListener(UndoStateChangeListener listener) {
        // undoStateChangeCallback notifies these in registration order with the current undo and
        // redo flags.
        if (listener != null && !undoStateChangeListeners.contains(listener)) {
            undoStateChangeListeners.add(listener);
        }
    }

    /**
     * <p>
     * Removing listener undo, for default UndoStateChangeListener
     * </p>
     *
     * @param listener UndoStateChangeListener listener to undo
     */
    @Override
    public boolean removeUndoStateChangeListener(UndoStateChangeListener listener) {
        boolean result = false;
        if (listener != null) {
            if (undoStateChangeListeners.indexOf(listener) != -1) {
                undoStateChangeListeners.remove(listener);
                result = true;
            }
        }
        return result;
    }

    /**
     * <p>
     * Add Map parameter modification collector
     * </p>
     *
     * @param listener Map parameter modification collector
     */
    @Override
    public void setMapParamChangedListener(MapParameterChangedListener listener) {
        // Stored in the map's own parameterChangedListeners, so this calls getMap and throws if
        // the control has been disposed. setMapSize and onMultiTouch notify this list.
        if (listener != null && !getMap().parameterChangedListeners.contains(listener)) {
            getMap().parameterChangedListeners.add(listener);
        }
    }

    /**
     * <p>
     * Removes Map parameter modification collector
     * </p>
     *
     * @param listener Map parameter modification collector
     */
    @Override
    public boolean removeMapParamChangedListener(MapParameterChangedListener listener) {
        boolean result = false;
        if (listener != null) {
            int index = getMap().parameterChangedListeners.indexOf(listener);
            if (index != -1) {
                getMap().parameterChangedListeners.remove(index);
                result = true;
            }
        }
        return result;
    }

    /**
     * <p>
     * Add MapControl Phone configuration (horizontal / vertical screen)
     * Changed to collect
     * </p>
     *
     * @param listener MapControl Phone configuration (horizontal / vertical screen) change
     *                 collect
     */
    @Override
    public void setConfigurationChangedListener(
            ConfigurationChangedListener listener) {
        // onConfigurationChanged calls every entry, in registration order, on each orientation
        // change.
        if (listener != null && !configurationChangedListeners.contains(listener)) {
            configurationChangedListeners.add(listener);
        }
    }

    /**
     * <p>
     * According to Point of Location, MapControl operation target
     * </p>
     * <ul>
     * <li>The baseline target of the position of operating in MapControl
     * range, success will return True, otherwise False.</li>
     * <li>After the success of choice, users can form on the target lines
     * and graphics such as editing operations。</li>
     * <li>The target operation set by this method is effective, until the
     * user re-position selected.</li>
     * </ul>
     *
     * @param x The x-coordinate point selected by
     * @param y The y-coordinate point selected by
     * @return Whether the objective settings to operate MapControl
     */
    @Override
    public boolean onSelect(int x, int y) {
        // Hands the hit test at screen pixel x, y to the native side.
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getGestureDetector()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_OnSelect(mTouchWnd, x, y);
    }

    /**
     * <p>
     * Setting editable features, regardless of this feature is selected by the system or the user
     * </p>
     *
     * @param geometryID  Editable feature ID
     * @param editedLayer The layer which edit object is in
     * @return Set up editable features success returns True, otherwise False
     */
    @Override
    public boolean appointEditGeometry(int geometryID, Layer editedLayer) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getGestureDetector()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // The layer is passed to native code as its handle, obtained through HandleHelper.
        return MapControl2Native.jni_AppointEditGeometry(mTouchWnd, geometryID,
                HandleHelper.getHandle(editedLayer));
    }

    @Override
    public boolean removeConfigurationChangedListener(
            ConfigurationChangedListener listener) {
        boolean result = false;
        // Removes the listener only when present; null or unknown listeners return false.
        if (listener != null && configurationChangedListeners.indexOf(listener) != -1) {
            configurationChangedListeners.remove(listener);
            result = true;
        }
        return result;
    }

    /**
     * <p>
     * Set MapControl refresh event collection
     * </p>
     * <p>
     * Only in use after setting the refresh event collector, the invocation
     * of MapControl refresh event will Mapping notify by MapControl.
     * </p>
     *
     * @param listener MapControl refresh event listener
     */
    @Override
    public boolean setRefreshListener(RefreshListener listener) {
        // There is no duplicate check, so a listener added twice gets mapRefresh twice per painted
        // frame.
        boolean result = false;
        if (listener != null) {
            refreshListeners.add(listener);
            result = true;
        }
        return result;
    }

    /**
     * set this MapControl's GestureDetector collector
     *
     * @param gsDetector GestureDetector collector
     * @throws NullPointerException gsDetector is {@code null}
     */
    @Override
    public void setGestureDetector(GestureDetector gsDetector) {
        // The disposal check comes before the null check, so a disposed control reports
        // IllegalStateException even for a null detector.
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("setGestureDetector(GestureDetector gsDetector)",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        if (gsDetector == null) {
            String pattern = ResourceMessages.getMessage("setGestureDetector(GestureDetector gsDetector)",
                    "Global_ArgumentNull", "ui_mapping_resources");
            throw new NullPointerException(pattern);
        }

        gestureDetector = gsDetector;
    }

    /**
     * delete this MapControl's GestureDetector collector
     */
    @Override
    public void deleteGestureDetector() {
        // After this, onMultiTouch no longer forwards events to a detector.
        if (gestureDetector != null) {
            gestureDetector = null;
        }
    }

    @Override
    public Action getAction() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getAction()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // A native value of -1 maps to Action.NULL. Any other value is wrapped in a new Action
        // that uses the same value for both constructor arguments.
        int actionValue = MapControl2Native.jni_GetUserAction(mTouchWnd);
        Action action = Action.NULL;
        //判断是否为 -1
        if (actionValue != -1) {
            action = new Action(actionValue, actionValue);
        }
        return action;
    }

    @Override
    public Action getUserAction() {
        return userAction;
    }

    @Override
    public boolean submit() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getAction()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // Commits the current native edit. endEdit and addPlotObject both go through here.
        return MapControl2Native.jni_Submit(mTouchWnd);
    }

    @Override
    public boolean cancel() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getAction()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_Cancel(mTouchWnd);
    }

    /**
     * <p>
     * MapControl notification monitor when the screen location changes
     * collector
     * </p>
     * <p>
     * Only in use after setting the ConfigurationChangedListener
     * collector, MapControl screen location changes, Mapping
     * notification of MapControl will be triggered by the monitor.
     * </p>
     * <p>
     * ConfigurationChangedListener collector need user to implement ,it
     * includes to horizontal screen and to vertical screen.MapControl
     * screen sets to horizontal screen,system will trigger the
     * toHorizontalScreen() method, Similarly, when user set MapControl
     * back to vertical screen, this will trigger the toVerticalScreen()
     * method automatic.
     * </p>
     *
     * @param newConfig MapControl the new configuration information, including the
     *                  screen orientation
     */
    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Only landscape counts as horizontal; portrait and any other orientation value call
        // toVerticalScreen. The superclass handler runs after the listeners.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (configurationChangedListeners != null) {
                for (ConfigurationChangedListener control : configurationChangedListeners) {
                    control.toHorizontalScreen();
                }
            }
        } else {
            if (configurationChangedListeners != null) {
                for (ConfigurationChangedListener control : configurationChangedListeners) {
                    control.toVerticalScreen();
                }
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setAction(Action action) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("setAction(Action action)",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // The native call receives the new action's value as both the previous and the new action.
        // userAction is updated only after the native call returns.
        int nuAction = action.getNativeValue();
        int preAction;

        preAction = nuAction;

        MapControl2Native.jni_SetAction(mTouchWnd, preAction, nuAction);
        this.userAction = action;
    }

    @Override
    void postRefreshMessage() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getSelectionTolerance()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        // Does not refresh directly: message 65285 makes the handler call jni_Refresh on its own
        // thread.
        handler.obtainMessage(65285).sendToTarget();
    }

    Workspace getWorkspace2() {
        return workspace;
    }

    @Override
    protected void refreshCallback() {
        // Example: three calls between two timer ticks leave the count at 2, so two frames are
        // painted on the next two ticks rather than three.
        pendingRefreshCount++;
        pendingRefreshCount = Math.min(pendingRefreshCount, 2);
    }

    /**
     * Reports to every listener in registration order, passing the caller's flags unchanged.
     */
    protected void undoStateChangeCallback(boolean canUndo, boolean canRedo) {
        // 通知观察者，事件发生
        for (UndoStateChangeListener listener : undoStateChangeListeners) {
            listener.undoStateChange(canUndo, canRedo);
        }
    }

    /**
     * <p>
     * Gets the selection tolerance of MapControl
     * </p>
     * <p>
     * The tolerance is used when selecting geometries, adding points and
     * snapping to nearby lines, curves or points.
     * </p>
     *
     * @return MapControl of collecting and selecting the tolerance
     */
    @Override
    public double getSelectionTolerance() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getSelectionTolerance()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetSelectionTolerance(mTouchWnd);
    }

    /**
     * <p>
     * Sets the selection tolerance of MapControl
     * </p>
     * <p>
     * The tolerance is used when selecting geometries, adding points and
     * snapping to nearby lines, curves or points.
     * </p>
     *
     * @param val MapControl of collecting and selecting the tolerance
     */
    @Override
    public void setSelectionTolerance(double val) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("setSelectionTolerance(int value)",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetSelectionTolerance(mTouchWnd, val);
    }

    /**
     * <p>
     * Get MapControl choice mode
     * </p>
     *
     * @return MapControl choice mode
     */
    @Override
    public SelectionMode getSelectionMode() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getSelectionMode()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        int value = MapControl2Native.jni_GetSelectMode(mTouchWnd);
        // EnumHelper maps the native selection mode integer to the enum.
        return (SelectionMode) EnumHelper
                .parse(SelectionMode.class, value);
    }

    /**
     * <p>
     * Setting MapControl choice mode
     * </p>
     *
     * @param value MapControl choice mode
     */
    @Override
    public void setSelectionMode(SelectionMode value) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("setSelectionMode(SelectionMode value)",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        // Null is rejected before anything reaches native code.
        if (value == null) {
            String pattern = ResourceMessages.getMessage("selectionMode",
                    "Global_ArgumentNull", "ui_mapping_resources");
            throw new IllegalArgumentException(pattern);
        }

        int temp = EnumHelper.getValue(value);
        MapControl2Native.jni_SetSlectMode(mTouchWnd, temp);
    }

    @Override
    public Map getMap() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getMap()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // Built once from the native map handle. A zero handle returns null without caching, so a
        // later call tries again. The workspace is attached to the new map.
        if (map == null) {
            long handle = MapControl2Native.jni_GetMap(mTouchWnd);
            if (handle == 0) {
                return null;
            }
            map = Map.createInstance(handle, this);
            if (map != null && workspace != null) {
                map.setWorkspace(workspace);
            }
        }
        return map;
    }

    @Override
    public int getMapHeight() {
        return this.mapHeight;
    }

    @Override
    public int getMapWidth() {
        return this.mapWidth;
    }

    private void setMapSize(int w, int h) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("setSize()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // Negative sizes throw; zero is accepted.
        if (h < 0 || w < 0) {
            throw new IllegalStateException("height or width can not be nagetive");
        }
        // An unchanged size returns here, so listeners are not notified and jni_SetSize is not
        // called again.
        if (h != mapHeight || w != mapWidth) {
            mapHeight = h;
            mapWidth = w;

            //给 Map 设置宽高
            for (MapParameterChangedListener listener : this.getMap().parameterChangedListeners) {
                listener.sizeChanged(w, h);
            }

            // Listeners are told first; then the native peer and the map's image size are set to
            // the same width and height.
            MapControl2Native.jni_SetSize(mTouchWnd, w, h);
            if (this.getMap() != null) {
                this.map.setImageSize(w, h);
            }
        }
    }

    protected void strartPaintTimer() {
        // Zero delay and a 100 ms period. The task runs on the Timer's background thread and only
        // posts message 65281, leaving the painting to the handler's thread.
        paintTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(65281).sendToTarget();
            }
        }, 0, 100);
    }

    private void stopPaintTimer() {
        // Clearing the field makes a second call do nothing; a cancelled Timer cannot be scheduled
        // again.
        if (paintTimer != null) {
            paintTimer.cancel();
            paintTimer = null;
        }
    }

    /**
     * Synchronized on the control, so two paintMap calls on the same control never run at once.
     */
    private synchronized void paintMap() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("reset()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        // In SWIPE mode, the texture call with null is tried first. Only if it returns false is
        // the swipe image loaded from assets and handed over. The reference comparison needs the
        // same Action instance that setAction stored.
        if (this.userAction == Action.SWIPE && !MapControl2Native.jni_CreateTexture(mTouchWnd, null)) {
            Bitmap bm = loadAssetBitmap("res/swipe.png");
            MapControl2Native.jni_CreateTexture(mTouchWnd, bm);
        }

        // Height is passed before width here, the reverse of the jni_SetSize order.
        MapControl2Native.jni_Paint(mTouchWnd, mapHeight, mapWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Always reports the event as consumed, whatever onMultiTouch decides.
        onMultiTouch(e);
        return true;
    }

    /**
     * <p>
     * release the resource of MapControl
     * </p>
     */
    @Override
    public void dispose() {
        // Marks the control disposed first, so drawFrame stops even if a paint message is already
        // queued.
        disposed = true;
        if (mTouchWnd != 0) {
            // Cancels every animation timer started by onTimerStart and empties the map before the
            // native peer is deleted.
            for (Timer timer : timers.values()) {
                if (timer != null) {
                    timer.cancel();
                }
            }
            timers.clear();
            MapControl2Native.jni_Delete(mTouchWnd);
            mTouchWnd = 0;
        }
        // After this the handle is zero, so most public methods throw IllegalStateException. The
        // paint timer is stopped, and the edit history is disposed if it was ever created.
        workspace = null;

        navigation = null;
        navigation2 = null;

        stopPaintTimer();

        if (editHistory != null) {
            editHistory.dispose();
        }
    }

    private void fireMapRefresh() {
        if (refreshListeners != null) {
            // The count is read once, before the loop starts.
            int count = refreshListeners.size();
            for (int i = 0; i < count; i++) {
                refreshListeners.elementAt(i).mapRefresh();
            }
        }
    }

    // 与上一个事件的时间、触点索引和触点数都相同时视为重复事件
    private boolean isDuplicateTouch(MotionEvent event) {
        // MotionEvent.obtain stores a copy because the framework may recycle the original after
        // dispatch. The stored copy is replaced on every call, duplicate or not.
        boolean duplicate = false;
        if (previousTouchEvent == null) {
            previousTouchEvent = MotionEvent.obtain(event);
        } else if (previousTouchEvent.getEventTime() == event.getEventTime()
                && previousTouchEvent.getActionIndex() == event.getActionIndex()
                && previousTouchEvent.getPointerCount() == event.getPointerCount()) {
            previousTouchEvent = MotionEvent.obtain(event);
            duplicate = true;
        } else {
            previousTouchEvent = MotionEvent.obtain(event);
        }
        return duplicate;
    }

    @Override
    public boolean onMultiTouch(MotionEvent event) {
        // 判断是否是重复Touch事件
        if (isDuplicateTouch(event)) {
            return true;
        }

        // With Action.NULL, touches are swallowed: nothing reaches the gesture detector, the chart
        // views or native code.
        if (this.userAction.getNativeValue() == Action.NULL.getNativeValue()) {
            return true;
        }

        // 目前多触点只支持双触点的 ZOOM 与 PAN 功能
        if (event.getPointerCount() > 2) {
            // Returning here also keeps the loop below within the two-element xs and ys arrays.
            return true;
        }


        // The optional detector sees every event that passes the filters above, before native
        // handling.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        /**
         * get the event_type by mask touch
         * @see android.view.MotionEvent#ACTION_MASK
         */
        int event_mask = event.getAction() & MotionEvent.ACTION_MASK;
        int action = 0;
        int[] xs = new int[2];
        int[] ys = new int[2];
        int pointer_count;
        int primary_index;
        //记录 Map 显示的变化
        lastScale = this.getMap().getScale();
        // Index of the pointer that went down or up; it is meaningful for pointer down and up
        // events.
        primary_index = event.getActionIndex();

        // Encodes the masked action as 1 for any down, 2 for move and 3 for any up. Cancel and
        // other actions keep 0 but are still forwarded.
        switch (event_mask) {
            // 这两者都是按下的状态，只是前者是第一根手指按下，后者是第二根以上
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = 1;
                break;
            // 同理，都是弹起，前者是第一根手指弹起，后者是第二根以上
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                action = 3;
                break;
            case MotionEvent.ACTION_MOVE:
                action = 2;
                // One-finger moves report the view center to map parameter listeners before the
                // native side handles the move, so listeners get the center from before this move
                // is applied.
                if (event.getPointerCount() == 1) {
                    for (MapParameterChangedListener listener : this.getMap().parameterChangedListeners) {
                        listener.boundsChanged(this.getMap().getViewBounds().getCenter());
                    }
                }
                break;
            default:
                break;
        }

        pointer_count = event.getPointerCount();
        // Pixel coordinates are truncated to ints. For a one-finger event only the first slot is
        // filled, and the second stays 0.
        for (int i = 0; i < pointer_count; i++) {
            xs[i] = (int) event.getX(i);
            ys[i] = (int) event.getY(i);
        }

        // Each chart view receives the same encoded touch as the native map.
        if (this.getMap().getMapView() != null) {
            for (int i = 0; i < this.getMap().getMapView().chartViews.size(); i++) {
                this.getMap().getMapView().chartViews.get(i).chartViewTouch(action, pointer_count, primary_index, xs, ys);
            }
        }

        MapControl2Native.jni_OnTouchEvent(mTouchWnd, action, pointer_count, primary_index, xs, ys);
        // When one finger of a two-finger gesture lifts, a repaint is queued through
        // refreshCallback.
        if (action == 3 && event.getPointerCount() == 2) {
            refreshCallback();
        }

        // A scale change caused by this event, such as a pinch, sends the new center and scale to
        // every map parameter listener.
        if (lastScale != this.getMap().getScale()) {
            //changed map 的变化
            for (MapParameterChangedListener listener : this.getMap().parameterChangedListeners) {
                listener.boundsChanged(this.getMap().getViewBounds().getCenter());
                listener.scaleChanged(this.getMap().getScale());
            }
        }

        return true;
    }

    @Override
    public boolean undo() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("onPointerTouchMove()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_Undo(mTouchWnd);
    }

    @Override
    public boolean redo() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("onPointerTouchMove()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_Redo(mTouchWnd);
    }

    @Override
    public boolean panTo(Point2D center, int speedMS) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("onPointerTouchMove()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // Passes the target's x and y together with speedMS to the native animation;
        // cancelAnimation stops it.
        return MapControl2Native.jni_PanTo(mTouchWnd, center.getX(),
                center.getY(), speedMS);
    }

    @Override
    public boolean zoomTo(double scale, int speedMS) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("onPointerTouchMove()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_ZoomTo(mTouchWnd, scale, speedMS);
    }

    @Override
    public boolean cancelAnimation() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("onPointerTouchMove()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_CancelAnimation(mTouchWnd);
    }

    /**
     * One Timer per native timer id while that id is running. onTimerEnd leaves a null entry, and
     * dispose clears the map.
     */
    private HashMap<Integer, Timer> timers = new HashMap<Integer, Timer>();

    @Override
    protected void onTimerStart(final int timerId) {
        // Flags the map view's control as animating for as long as the timer runs; onTimerEnd
        // clears the flag.
        if (this.getMap().getMapView() != null && this.getMap().getMapView().getMapControl() != null) {
            this.getMap().getMapView().getMapControl().animating = true;
        }
        Timer timer = timers.get(timerId);

        // A second start for an id that is already running keeps the existing timer, so ticks are
        // never doubled and inertiaStart is not repeated.
        if (timer == null) {

            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Each 100 ms tick first adds a task to the dynamic view parameters, when they
                    // exist, and then advances the native timer.
                    if (getMap() != null && getMap().getMapView() != null
                            && getMap().getMapView().getDynParams() != null) {
                        getMap().getMapView().getDynParams().addTask();
                    }

                    onTimer(timerId);
                }

            }, 0, 100);

            // Only timer id 1 notifies the map inertia listeners.
            if (timerId == 1) {
                for (MapInertiaListener listener : mapInertiaListeners) {
                    listener.inertiaStart();
                }
            }
        }

        timers.put(timerId, timer);
    }

    /**
     * Each chart view receives the tap as action 4, with one pointer at index 0. This reads the
     * map field directly, so getMap must already have been called.
     */
    protected void onSingleTap(int x, int y) {
        if (this.map.getMapView() != null) {
            for (int i = 0; i < this.getMap().getMapView().chartViews.size(); i++) {
                ChartView chartView = this.getMap().getMapView().chartViews.get(i);
                int[] xs = new int[1];
                int[] ys = new int[1];
                xs[0] = x;
                ys[0] = y;
                chartView.chartViewTouch(4, 1, 0, xs, ys);
            }
        }
    }

    @Override
    protected void onTimerEnd(int timerId) {
        if (this.getMap().getMapView() != null && this.getMap().getMapView().getMapControl() != null) {
            this.getMap().getMapView().getMapControl().animating = false;
        }
        Timer timer = timers.get(timerId);

        // A Timer cannot be restarted once cancelled, so the entry is set to null and the next
        // onTimerStart creates a new one.
        if (timer != null) {
            timer.cancel();

            if (timerId == 1) {
                for (MapInertiaListener listener : mapInertiaListeners) {
                    listener.inertiaFinish();
                }
            }
        }
        timers.put(timerId, null);
    }

    /**
     * Runs on the timer's thread; after dispose it throws inside the TimerTask.
     */
    protected void onTimer(int timerId) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_OnTimer(mTouchWnd, timerId);
    }

    @Override
    public Layer getEditLayer() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        long layerHandle = MapControl2Native.jni_GetEditLayer(mTouchWnd);

        Layers layers = getMap().getLayers();

        Layer layer = null;

        // Searches only top-level layers, from last to first, comparing native handles. A layer
        // inside a group is not found, and null is returned.
        for (int i = layers.getCount() - 1; i >= 0; i--) {
            if (HandleHelper.getHandle(layers.get(i)) == layerHandle) {
                layer = layers.get(i);
                break;
            }
        }
        return layer;
    }

    @Override
    public boolean deleteCurrentGeometry() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_DeleteCurrentGeometry(mTouchWnd);
    }

    @Override
    public Geometry getCurrentGeometry() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        long geoId = MapControl2Native.jni_GetCurrentGeometry(mTouchWnd);

        // A zero id means no current geometry, and null is returned; otherwise a new Geometry
        // wrapper is built against this workspace.
        if (geoId != 0) {
            return GeometryFactory.create(geoId, getWorkspace2());
        } else {
            return null;
        }
    }

    @Override
    void endEdit() {
        // Commits the edit and returns to panning. Only if a navigation object was ever created
        // does it clear that object's path and stop guidance.
        submit();
        setAction(Action.PAN);

        if (navigation != null) {
            navigation.cleanPath();
            navigation.stopGuide();
        }
    }

    /**
     * <p>
     * Add GeometrySelected collector point
     * </p>
     * <ul>
     * <li>After add, every time the map object is selected, GeometrySelected
     * collector method will execute operations defined by the collector. At the
     * same time user can do some custom operations.</li>
     * <li>By using the collector, users can graphic selection effect according
     * to requirements, such as display map selected object name, choose
     * acquisition object by feature and property association, etc.</li>
     * </ul>
     *
     * @param geoSelectedListener GeometrySelected point collector, the event is triggered
     *                            when the object is selected
     */
    @Override
    public synchronized void addGeometrySelectedListener(
            GeometrySelectedListener geoSelectedListener) {
        // The list is created on first use, and a listener already present is not added again.
        if (geometrySelectedListeners == null) {
            geometrySelectedListeners = new Vector<GeometrySelectedListener>();
        }

        if (!geometrySelectedListeners.contains(geoSelectedListener)) {
            geometrySelectedListeners.add(geoSelectedListener);
        }
    }

    /**
     * <p>
     * Removes GeometrySelected collector point
     * </p>
     * <p>
     * After the removal, the object is selected at any time, GeometrySelected
     * collector method is invalid。
     * </p>
     *
     * @param geoSelectedListener GeometrySelected point collector, the event is triggered when
     *                            the object is selected
     */
    @Override
    public synchronized void removeGeometrySelectedListener(
            GeometrySelectedListener geoSelectedListener) {
        if (geometrySelectedListeners != null
                && geometrySelectedListeners.contains(geoSelectedListener)) {
            geometrySelectedListeners.remove(geoSelectedListener);
        }
    }

    /**
     * Listeners are called in registration order, and the count is taken once before the loop.
     */
    protected void fireGeometrySelected(GeometrySelectedEvent arg) {
        if (this.geometrySelectedListeners != null) {
            Vector listeners = geometrySelectedListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((GeometrySelectedListener) listeners.elementAt(i))
                        .geometrySelected(arg);
            }
        }
    }

    /**
     * Static, so callers supply the control. Every selected-geometry listener receives the whole
     * list in a single call.
     */
    protected static void fireGeometryMultiSelected(MapControl2 control,
                                                    ArrayList<GeometrySelectedEvent> geometryIDs) {
        if (control.geometrySelectedListeners != null) {
            Vector listeners = control.geometrySelectedListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((GeometrySelectedListener) listeners.elementAt(i))
                        .geometryMultiSelected(geometryIDs);
            }
        }
    }

    /**
     * Forwards the native paint time to every paint profile listener, including duplicates added
     * by setPaintProfileListener.
     */
    protected static void firePaintCost(MapControl2 mapControl2, int workTime) {
        if (mapControl2.paintProfileListeners != null) {
            int count = mapControl2.paintProfileListeners.size();
            for (int i = 0; i < count; i++) {
                mapControl2.paintProfileListeners.elementAt(i).paintCost(
                        workTime);
            }
        }
    }

    protected static void fireBeforeFinishGeometryEdited(
            MapControl2 mapControl2, FinishEditedEvent arg) {
        if (mapControl2.editStatusListeners != null) {
            Vector<EditStatusListener> listeners = mapControl2.editStatusListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                listeners.elementAt(i).beforeFinishGeometryEdited(arg);
            }
        }
    }

    protected static void fireFinishGeometryEdited(MapControl2 mapControl2,
                                                   FinishEditedEvent arg) {
        if (mapControl2.editStatusListeners != null) {
            Vector<EditStatusListener> listeners = mapControl2.editStatusListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                listeners.elementAt(i).finishGeometryEdited(arg);
            }
        }
    }

    static void actionChangedCallback(MapControl2 mapControl2, int oldAction,
                                      int newAction) {
        if (mapControl2 != null) {
            // Callbacks where the old and new values are equal are dropped, so listeners see only
            // real changes.
            if (mapControl2.actionChangedListeners != null && oldAction != newAction) {
                for (ActionChangedListener listener : mapControl2.actionChangedListeners) {
                    listener.actionChanged(new Action(oldAction, oldAction),
                            new Action(newAction, newAction));
                }
            }
        }
    }

    static void measureStateCallback(MapControl2 mapControl2) {
        if (mapControl2 != null) {
            // Every registered measure state listener gets isSelfIntersect.
            if (mapControl2.mMeasureStateListeners != null) {
                for (MeasureStateListener listener : mapControl2.mMeasureStateListeners) {
                    listener.isSelfIntersect();
                }
            }
        }
    }

    static void measureChangedCallback(MapControl2 mapControl2,
                                       double currentValue, int x, int y, int type) {
        if (mapControl2 != null) {
            if (mapControl2.measureListeners != null) {
                for (MeasureListener listener : mapControl2.measureListeners) {
                    // type is compared with the native values of the three measure actions; any
                    // other type notifies nobody. x and y become a screen Point.
                    if (type == Action.MEASURELENGTH.getNativeValue()) {
                        listener.lengthMeasured(currentValue, new Point(
                                (int) x, (int) y));
                    } else if (type == Action.MEASUREAREA.getNativeValue()) {
                        listener.areaMeasured(currentValue, new Point(
                                (int) x, (int) y));
                    } else if (type == Action.MEASUREANGLE.getNativeValue()) {
                        listener.angleMeasured(currentValue, new Point(
                                (int) x, (int) y));
                    }
                }
            }
        }
    }

    /**
     * Called with a tile range and level before drawing. It notifies the before-draw listener,
     * then requests tiles for the range according to the datasources' getIsmvt mode.
     */
    protected void beforMapDrawCallback(int level,
                                        int start_x,
                                        int end_x,
                                        int start_y,
                                        int end_y) {

        // 在绘制地图的过程中抛出事件
        if (mBeforMapDrawListener != null) {
            mBeforMapDrawListener.beforMapDrawCallback(level, start_x, end_x, start_y, end_y);
        }

        // 瓦片下载完成后刷新地图
        if (this.getMap().getWorkspace().getDatasources().getTileServer() != null) {
            // Installs a new download listener on each call. It refreshes the map when a download
            // succeeds, so downloaded tiles appear without any user action.
            this.getMap().getWorkspace().getDatasources().getTileServer().setDownLoadListener(
                    new OnlineTileServer.DownLoadListener() {
                        @Override
                        public void success() {
                            map.refresh();
                        }
                    });
        }
        // In gl mode every tile in the range is requested, with inclusive bounds, x before y and
        // no clamping.
        if (this.getMap().getWorkspace().getDatasources().getIsmvt().equals("gl")) {
            for (int i = start_x; i <= end_x; i++) {
                for (int j = start_y; j <= end_y; j++) {
                    this.getMap().getWorkspace().getDatasources().getTileServer().getDownloadTile().downloadTile(i, j, level);
                }
            }
            this.getMap().getWorkspace().getDatasources().getTileServer().setDownLoadListener(
                    new OnlineTileServer.DownLoadListener() {
                        @Override
                        public void success() {
                            map.refresh();
                        }
                    });
        } else if (this.getMap().getWorkspace().getDatasources().getIsmvt().equals("mvt")) {
            // 下载矢量瓦片
            int maxTileSize = (int) Math.pow(2, level);

            // In mvt mode the range is first clamped to the 2^level tiles per axis. Example: level
            // 3 allows indices 0 to 7, so a start_x of -1 becomes 0 and an end_x of 10 becomes 7.
            if (end_x >= maxTileSize) {
                end_x = maxTileSize - 1;
            }
            if (end_y >= maxTileSize) {
                end_y = maxTileSize - 1;
            }
            if (start_y < 0) {
                start_y = 0;
            }

            if (start_x < 0) {
                start_x = 0;
            }
            // Rows come first here: downloadMVTTile receives the y index and then the x index, the
            // reverse of the gl branch.
            for (int i = start_y; i <= end_y; i++) {
                for (int j = start_x; j <= end_x; j++) {
                    this.getMap().getWorkspace().getDatasources().getTileServer().getDownloadTile().downloadMVTTile(i, j, level);
                }
            }
        }

    }

    static void beforefinishGeometryEditedCallBack(MapControl2 mapControl2,
                                                   int[] ids, long layerHandle,
                                                   int eventType) {
        // Event types of zero or below are dropped. The layer is resolved recursively, so a layer
        // inside a group is found, and an unmatched handle puts a null layer into the event.
        if (mapControl2 != null && eventType > 0) {
            Layers layers = mapControl2.getMap().getLayers();
            Layer layer = MapControl2.checkLayerSelected(layers, layerHandle);
            FinishEditedEvent arg = new FinishEditedEvent(mapControl2, layer,
                    ids, eventType);
            fireBeforeFinishGeometryEdited(mapControl2, arg);
        }
    }

    /**
     * Same resolution and filter as the before-edit callback, but the event goes to
     * finishGeometryEdited.
     */
    static void finishGeometryEditedCallBack(MapControl2 mapControl2,
                                             int[] ids, long layerhandle, int eventType) {
        if (mapControl2 != null && eventType > 0) {
            Layers layers = mapControl2.getMap().getLayers();
            Layer layer = MapControl2.checkLayerSelected(layers, layerhandle);
            FinishEditedEvent arg = new FinishEditedEvent(mapControl2, layer,
                    ids, eventType);
            fireFinishGeometryEdited(mapControl2, arg);
        }
    }

    /**
     * Wraps each id in its own event sharing the given layer, then sends the list in a single
     * multi-select call.
     */
    static void geometryMultiSelectedCallBack2(MapControl2 mapControl2,
                                               Layer layer,
                                               ArrayList<Integer> resultLayerIDs) {
        ArrayList<GeometrySelectedEvent> geometryEvents = new ArrayList<GeometrySelectedEvent>();
        for (Integer id : resultLayerIDs) {
            geometryEvents.add(new GeometrySelectedEvent(mapControl2, layer, id));
        }
        fireGeometryMultiSelected(mapControl2, geometryEvents);
    }

    /**
     * A count of zero is ignored; otherwise dispatchMultiSelected fetches that many handle and id
     * pairs from the native side.
     */
    static void geometryMultiSelectedCallBack(MapControl2 mapControl2,
                                              int result) {
        if (mapControl2 != null && result != 0) {
            mapControl2.dispatchMultiSelected(mapControl2, result);
        }
    }

    static void mapPaintCostCallBack(MapControl2 mapControl2, int workTime) {
        // A work time of zero is not reported.
        if (mapControl2 != null && workTime != 0) {
            firePaintCost(mapControl2, workTime);
        }
    }

    static void geometrySelectedCallBack(MapControl2 mapControl2,
                                         long layerHandle, int resultLayerID) {
        // A zero handle, a negative id or a handle not found in the layer tree produces no event.
        if (mapControl2 != null && layerHandle != 0 && resultLayerID >= 0) {
            Layers layers = mapControl2.getMap().getLayers();
            Layer layer = MapControl2.checkLayerSelected(layers, layerHandle);
            if (layer != null) {
                GeometrySelectedEvent arg = new GeometrySelectedEvent(
                        mapControl2, layer, resultLayerID);

                // The event is queued to the handler, so geometry selected listeners run later on
                // the handler's thread, after this callback has returned.
                mapControl2.handler.obtainMessage(65282, arg).sendToTarget();

                if (geometrySelectedListener != null) {
                    geometrySelectedListener.geometrySelected(arg);
                }
            }
        }
    }

    /**
     * Depth-first search: groups are searched through their children, and the first layer in list
     * order whose handle matches wins. A group's own handle is never compared, so a group itself
     * cannot be returned.
     */
    static Layer checkLayerSelected(Layers layers, long id) {
        Layer layer = null;

        int count = layers.getCount();

        for (int i = 0; i < count; i++) {
            Layer tempLayer = layers.get(i);
            if (tempLayer instanceof LayerGroup) {
                layer = checkLayerSelected((LayerGroup) tempLayer,
                        id);
                if (layer != null) {
                    break;
                }
            } else if (HandleHelper.getHandle(tempLayer) == id) {
                layer = layers.get(i);
                break;
            }
        }

        return layer;
    }

    /**
     * Same search over a group's children, recursing through nested groups.
     */
    static Layer checkLayerSelected(LayerGroup layers, long id) {
        Layer layer = null;

        int count = layers.getCount();

        for (int i = 0; i < count; i++) {
            Layer tempLayer = layers.get(i);
            if (tempLayer instanceof LayerGroup) {
                layer = checkLayerSelected((LayerGroup) tempLayer,
                        id);
                if (layer != null) {
                    break;
                }
            } else if (HandleHelper.getHandle(tempLayer) == id) {
                layer = layers.get(i);
                break;
            }
        }

        return layer;
    }

    @Override
    public synchronized void addGeometryIsSelectedListener(
            GeometryIsSelectedListener listener) {
        if (geometryIsSelectedListeners == null) {
            geometryIsSelectedListeners = new Vector<GeometryIsSelectedListener>();
        }
        if (!geometryIsSelectedListeners.contains(listener)) {
            // New listeners go to the front, and fireGeometryIsSelected walks the list from the
            // end, so listeners are called in registration order, oldest first.
            geometryIsSelectedListeners.insertElementAt(listener, 0);
        }
    }

    @Override
    public synchronized void removeGeometryIsSelectedListener(
            GeometryIsSelectedListener listener) {
        if (geometryIsSelectedListeners != null
                && geometryIsSelectedListeners.contains(listener)) {
            geometryIsSelectedListeners.remove(listener);
        }
    }

    protected void fireGeometryIsSelected(boolean isSelected) {
        if (this.geometryIsSelectedListeners != null) {
            Vector listeners = this.geometryIsSelectedListeners;
            int count = listeners.size();
            for (int i = count - 1; i >= 0; i--) {
                ((GeometryIsSelectedListener) listeners.elementAt(i))
                        .geometryIsSelected(isSelected);
            }
        }
    }

    static void geometryIsSelectedCallBack2(MapControl2 control,
                                            long isSelectedHandle) {
        if (control != null) {
            // The flag is read from the native boolean handle through BooleanCodec.
            control.fireGeometryIsSelected(BooleanCodec
                    .get(isSelectedHandle));
        }
    }

    @Override
    public synchronized void addGeometryDeletingListener(
            GeometryDeletingListener listener) {
        if (geometryDeletingListeners == null) {
            geometryDeletingListeners = new Vector<GeometryDeletingListener>();
        }
        if (!geometryDeletingListeners.contains(listener)) {
            geometryDeletingListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeGeometryDeletingListener(
            GeometryDeletingListener listener) {
        if (geometryDeletingListeners != null
                && geometryDeletingListeners.contains(listener)) {
            geometryDeletingListeners.remove(listener);
        }
    }

    protected void fireGeometryDeleting(GeometryEvent arg) {
        if (this.geometryDeletingListeners != null) {
            Vector listeners = this.geometryDeletingListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((GeometryDeletingListener) listeners.elementAt(i))
                        .geometryDeleting(arg);
            }
        }
    }

    /**
     * Looks up the layer among top-level layers only; with no match, the event carries a null
     * layer.
     */
    static void geometryDeletingCallBack(MapControl2 control,
                                         long cancelBooleanHandle, int geometryID, long layerHandle) {
        if (control != null) {
            Layer layer = null;
            int layerCount = control.getMap().getLayers().getCount();
            for (int i = 0; i < layerCount; i++) {
                Layer current = control.getMap().getLayers().get(i);
                if (HandleHelper.getHandle(current) == layerHandle) {
                    layer = current;
                    break;
                }
            }
            // The cancel flag travels through a native boolean. Its current value seeds the event,
            // listeners may change it, and the final value is written back so the native side sees
            // what listeners set.
            boolean isCancel = BooleanCodec
                    .get(cancelBooleanHandle);
            GeometryEvent arg = new GeometryEvent(control, geometryID,
                    isCancel, layer);
            control.fireGeometryDeleting(arg);
            BooleanCodec.set(
                    cancelBooleanHandle, arg.getCancel());
        }
    }

    @Override
    public synchronized void addGeometryDeletedListener(
            GeometryDeletedListener listener) {
        if (geometryDeletedListeners == null) {
            geometryDeletedListeners = new Vector<GeometryDeletedListener>();
        }
        if (!geometryDeletedListeners.contains(listener)) {
            geometryDeletedListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeGeometryDeletedListener(
            GeometryDeletedListener listener) {
        if (geometryDeletedListeners != null
                && geometryDeletedListeners.contains(listener)) {
            geometryDeletedListeners.remove(listener);
        }
    }

    protected void fireGeometryDeleted(GeometryEvent arg) {
        if (this.geometryDeletedListeners != null) {
            Vector listeners = this.geometryDeletedListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((GeometryDeletedListener) listeners.elementAt(i))
                        .geometryDeleted(arg);
            }
        }
    }

    /**
     * Same layer lookup and cancel-flag round trip as geometryDeletingCallBack, reported through
     * geometryDeleted.
     */
    static void geometryDeletedCallBack(MapControl2 control,
                                        long cancelBooleanHandle, int geometryID, long layerHandle) {
        if (control != null) {
            Layer layer = null;
            int layerCount = control.getMap().getLayers().getCount();
            for (int i = 0; i < layerCount; i++) {
                Layer current = control.getMap().getLayers().get(i);
                if (HandleHelper.getHandle(current) == layerHandle) {
                    layer = current;
                    break;
                }
            }
            boolean isCancel = BooleanCodec
                    .get(cancelBooleanHandle);
            GeometryEvent arg = new GeometryEvent(control, geometryID,
                    isCancel, layer);
            control.fireGeometryDeleted(arg);
            BooleanCodec.set(
                    cancelBooleanHandle, arg.getCancel());
        }
    }

    @Override
    public synchronized void addGeometryAddedListener(
            GeometryAddedListener listener) {
        if (geometryAddedListeners == null) {
            geometryAddedListeners = new Vector<GeometryAddedListener>();
        }
        if (!geometryAddedListeners.contains(listener)) {
            geometryAddedListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeGeometryAddedListener(
            GeometryAddedListener listener) {
        if (geometryAddedListeners != null
                && geometryAddedListeners.contains(listener)) {
            geometryAddedListeners.remove(listener);
        }
    }

    protected void fireGeometryAdded(GeometryEvent arg) {
        if (this.geometryAddedListeners != null) {
            Vector listeners = this.geometryAddedListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((GeometryAddedListener) listeners.elementAt(i))
                        .geometryAdded(arg);
            }
        }
    }

    /**
     * Additions are reported with a cancel value of false, and nothing is written back.
     */
    static void geometryAddedCallBack(MapControl2 control, int geometryID,
                                      long layerHandle) {
        if (control != null) {
            Layer layer = null;
            int layerCount = control.getMap().getLayers().getCount();
            for (int i = 0; i < layerCount; i++) {
                Layer current = control.getMap().getLayers().get(i);
                if (HandleHelper.getHandle(current) == layerHandle) {
                    layer = current;
                    break;
                }
            }
            GeometryEvent arg = new GeometryEvent(control, geometryID,
                    false, layer);
            control.fireGeometryAdded(arg);
        }
    }

    @Override
    public synchronized void addGeometryModifyingListener(
            GeometryModifyingListener listener) {
        if (geometryModifyingListeners == null) {
            geometryModifyingListeners = new Vector<GeometryModifyingListener>();
        }
        if (!geometryModifyingListeners.contains(listener)) {
            geometryModifyingListeners.add(listener);
        }
    }

    @Override
    public void setStrokeWidth(double width) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetStrokeWidth(mTouchWnd, width);
    }

    @Override
    public double getStrokeWidth() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetStrokeWidth(mTouchWnd);
    }

    @Override
    public void setStrokeColor(int color) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetStrokeColor(mTouchWnd, color);
    }

    @Override
    public int getStrokeColor() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetStrokeColor(mTouchWnd);
    }

    @Override
    public void setStrokeFillColor(int color) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetStrokeFillColor(mTouchWnd, color);
    }

    @Override
    public int getStrokeFillColor() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetStrokeFillColor(mTouchWnd);
    }

    @Override
    public void setNodeColor(int color) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetNodeColor(mTouchWnd, color);
    }

    @Override
    public int getNodeColor() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetNodeColor(mTouchWnd);
    }

    @Override
    public void setNodeSize(double size) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetNodeSize(mTouchWnd, size);
    }


    @Override
    public double getNodeSize() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetNodeSize(mTouchWnd);
    }

    @Override
    public void setNodeStyle(GeoStyle geoStyle) {
        if (geoStyle == null) {
            MapControlNative.jni_SetNodeStyle(mTouchWnd, 0);
            return;
        } else if (HandleHelper.getHandle(geoStyle) != 0) {
            // A style whose handle is already zero is ignored, and null passes 0. Otherwise a
            // clone's handle is passed to native code, and the clone is disposed right after the
            // call.
            GeoStyle cloneStyle = (GeoStyle) geoStyle.clone();
            long geoStyleHandle = HandleHelper.getHandle(cloneStyle);
            MapControlNative.jni_SetNodeStyle(mTouchWnd, geoStyleHandle);
            cloneStyle.dispose();
        }
    }

    @Override
    public synchronized void removeGeometryModifyingListener(
            GeometryModifyingListener listener) {
        if (geometryModifyingListeners != null
                && geometryModifyingListeners.contains(listener)) {
            geometryModifyingListeners.remove(listener);
        }
    }

    protected void fireGeometryModifying(GeometryEvent arg) {
        if (this.geometryModifyingListeners != null) {
            Vector listeners = this.geometryModifyingListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((GeometryModifyingListener) listeners.elementAt(i))
                        .geometryModifying(arg);
            }
        }
    }

    /**
     * An unmatched layer handle returns without firing, unlike the deletion callbacks. With zero
     * layers the loop never runs, and the event is fired with a null layer.
     */
    static void geometryModifyingCallBack(MapControl2 control,
                                          long cancelBooleanHandle, int geometryID, long layerHandle) {
        if (control != null) {
            Layer layer = null;
            int layerCount = control.getMap().getLayers().getCount();
            for (int i = 0; i < layerCount; i++) {
                layer = control.getMap().getLayers().get(i);
                if (HandleHelper.getHandle(layer) == layerHandle) {
                    break;
                }
                if(i == layerCount - 1) {
                    return;
                }
            }
            // As with deletion, the listeners' final cancel value is written back to the native
            // boolean.
            boolean isCancel = BooleanCodec
                    .get(cancelBooleanHandle);
            GeometryEvent arg = new GeometryEvent(control, geometryID,
                    isCancel, layer);
            control.fireGeometryModifying(arg);
            BooleanCodec.set(
                    cancelBooleanHandle, arg.getCancel());
        }
    }

    @Override
    public synchronized void addGeometryModifiedListener(
            GeometryModifiedListener listener) {
        if (geometryModifiedListeners == null) {
            geometryModifiedListeners = new Vector<GeometryModifiedListener>();
        }
        if (!geometryModifiedListeners.contains(listener)) {
            geometryModifiedListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeGeometryModifiedListener(
            GeometryModifiedListener listener) {
        if (geometryModifiedListeners != null
                && geometryModifiedListeners.contains(listener)) {
            geometryModifiedListeners.remove(listener);
        }
    }

    protected void fireGeometryModified(GeometryEvent arg) {
        if (this.geometryModifiedListeners != null) {
            Vector listeners = this.geometryModifiedListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((GeometryModifiedListener) listeners.elementAt(i))
                        .geometryModified(arg);
            }
        }
    }

    /**
     * Same lookup rule as geometryModifyingCallBack; the event is built with a cancel value of
     * false, and nothing is written back.
     */
    static void geometryModifiedCallBack(MapControl2 control, int geometryID,
                                         long layerHandle) {
        if (control != null) {
            Layer layer = null;
            int layerCount = control.getMap().getLayers().getCount();
            for (int i = 0; i < layerCount; i++) {
                layer = control.getMap().getLayers().get(i);
                if (HandleHelper.getHandle(layer) == layerHandle) {
                    break;
                }
                if(i == layerCount - 1) {
                    return;
                }
            }
            GeometryEvent arg = new GeometryEvent(control, geometryID,
                    false, layer);
            control.fireGeometryModified(arg);
        }
    }

    /**
     * Goes through getEditHistory, so the history wrapper may be created here, and this throws if
     * the control has been disposed.
     */
    static void afterEditHistoryUndoCallBack(MapControl2 control, int index) {
        if (control != null) {
            EditHistory history = control.getEditHistory();
            if (history != null) {
                history.afterUndoCallBack(control, index);
            }
        }
    }

    static void afterEditHistoryRedoCallBack(MapControl2 control, int index) {
        if (control != null) {
            EditHistory history = control.getEditHistory();
            if (history != null) {
                history.afterRedoCallBack(control, index);
            }
        }
    }

    @Override
    public EditHistory getEditHistory() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditHistory()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // Created once from the native handle. A zero handle returns null without caching, and
        // dispose disposes whatever was created.
        if (editHistory == null) {
            long handle = MapControl2Native.jni_GetEditHistory(mTouchWnd);
            if (handle == 0) {
                return null;
            }
            editHistory = EditHistoryFactory.create(handle);
        }
        return editHistory;
    }

    /**
     * <p>
     * 设置放大镜是否可用
     * </p>
     *
     * @param enable 放大镜是否可用
     */
    @Override
    public void setMagnifierEnabled(boolean enable) {
        MapControl2Native.jni_SetMagnifierEnabled(mTouchWnd, enable);
    }

    /**
     * <p>
     * 获取放大镜当前状态是否可用
     * </p>
     *
     * @return 如果放大镜可用，则返回true；否则返回false
     */
    @Override
    public boolean isMagnifierEnabled() {
        return MapControl2Native.jni_IsMagnifierEnabled(mTouchWnd);
    }

    /**
     * <p>
     * 设置放大镜的半径
     * </p>
     *
     * @param radius 放大镜的半径，像素单位
     */
    @Override
    public void setMagnifierRadius(int radius) {
        MapControl2Native.jni_SetMagnifierRadius(mTouchWnd, radius);
    }

    /**
     * <p>
     * 获取放大镜的半径
     * </p>
     *
     * @return 放大镜的半径，像素单位
     */
    @Override
    public int getMagnifierRadius() {
        return MapControl2Native.jni_GetMagnifierRadius(mTouchWnd);
    }

    /**
     * <p>
     * 获取放大镜中心十字颜色值
     * </p>
     *
     * @return the magnifier cross color
     */
    @Override
    public int getMagnifierCrossColor() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getMagnifierCrossColor()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetMagnifierCrossColor(mTouchWnd);
    }

    /**
     * <p>
     * 设置放大镜中心十字颜色
     * </p>
     *
     * @param color the magnifier cross color
     */
    @Override
    public void setMagnifierCrossColor(int color) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("setMagnifierCrossColor(int color)", "Handle_ObjectHasBeenDisposed",
                    "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetMagnifierCrossColor(mTouchWnd, color);
    }

    @Override
    public void setPlotSymbol(long handle, long plotLibraryHandle) {
        MapControl2Native.jni_SetPlotSymbol(mTouchWnd, 0,
                handle, plotLibraryHandle, 0);
    }

    @Override
    public String getPlotSymbolLibName(long plotLibraryHandle) {
        return MapControl2Native
                .jni_GetPlotSymbolLibName(plotLibraryHandle);
    }

    @Override
    public long addPlotLibrary(String libraryPath) {
        return MapControl2Native.jni_AddPlotLibrary(libraryPath);
    }

    @Override
    public void removePlotLibrary(long handle) {
        MapControl2Native.jni_RemovePlotLibrary(handle);
    }

    /**
     * Static forwarders take the control as their first argument, like the other static callbacks
     * in this class, and pass straight on to the instance methods.
     */
    protected static void setDynBitmap(MapControl2 mapControl2, Bitmap bitmap, int index) {
        mapControl2.setDynBitmap(bitmap, index);
    }

    @Override
    protected void setDynBitmap(Bitmap bitmap, int index) {
        this.dynBitmap = bitmap;
        // dynBitmap is updated even when the index is out of range or the bitmap is null. A slot
        // in dynBitmaps is written only for a non-null bitmap and an index from 0 to size minus 1.
        if (dynBitmaps != null && bitmap != null && index >= 0 && index < dynBitmaps.size()) {
            for (int i = 0; i < dynBitmaps.size(); i++) {
                dynBitmaps.set(index, bitmap);
            }
        }
    }

    protected static void setDeltaXY(MapControl2 mapControl2, float deltaX, float deltaY) {
        mapControl2.setDeltaXY(deltaX, deltaY);
    }

    @Override
    protected void setDeltaXY(float deltaX, float deltaY) {
        this.dynDeltaX = deltaX;
        this.dynDeltaY = deltaY;
    }

    protected static void setDynScale(MapControl2 mapControl2, float scale) {
        mapControl2.setDynScale(scale);
    }

    @Override
    protected void setDynScale(float scale) {
        this.dynScale = scale;
    }

    protected static void setDynDownXY(MapControl2 mapControl2, float middlex, float middley) {
        mapControl2.setDynDownXY(middlex, middley);
    }

    @Override
    protected void setDynDownXY(float middlex, float middley) {
        this.dynDownX = middlex;
        this.dynDownY = middley;
    }

    /**
     * Post-increment: the first call returns 0, the next 1, and so on.
     */
    @Override
    public int getDynCount() {
        dynCount++;
        return dynCount - 1;
    }

    @Override
    double getCacheMapAngle() {
        return MapControl2Native.jni_GetCacheMapAngle(mTouchWnd);
    }

    /**
     * The context must be an Activity, since it is cast here to post onto the UI thread. The
     * handle is checked when the Runnable runs, because the control may be disposed between
     * posting and running.
     */
    protected void taskRefreshCallBack(final boolean isFullRefresh, final boolean isDynRefresh) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTouchWnd != 0) {
                    MapControl2Native.jni_RefreshTaskMapControl(mTouchWnd, isFullRefresh, isDynRefresh);
                }
            }
        });
    }

    /**
     * <p>
     * Gets the attracted on the right track by the target horizontal line
     * curve and point the current state of the target
     * </p>
     *
     * @return the new point attracted on the right track
     */
    public SnappedElement[] getSnappedElements() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getSnappedElements()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // The field is reset on every call, so it ends up null when nothing is snapped.
        int count = MapControl2Native.jni_GetSnappedElementCount(mTouchWnd);
        snappedElements = null;
        if (count > 0) {
            snappedElements = new SnappedElement[count];
            SnappedElement element;
            int[] layerIndex = new int[count];
            int[] keys = new int[count];
            int[] snappedModels = new int[count];
            // Coordinates come back in three slots per element: element i uses x[i*3] to x[i*3+2].
            double[] x = new double[count * 3];
            double[] y = new double[count * 3];

            MapControl2Native.jni_GetSnappedElements(mTouchWnd, layerIndex,
                    keys, snappedModels, x, y);
            Layers layers = getMap().getLayers();
            for (int i = 0; i < layerIndex.length; i++) {
                // The layer indices from the native side refer to top-level layers.
                Layer layer = layers.get(layerIndex[i]);
                Point2D[] record = null;
                SnapMode mode = (SnapMode) EnumHelper.parse(SnapMode.class,
                        snappedModels[i]);

                // The snap mode decides how many of the three slots are real points: one, two or
                // three. Example: element 2 with mode 64 reads x[6] and x[7]. Unknown modes leave
                // the record null.
                switch (mode.value()) {
                    case 1:
                    case 2:
                    case 32:
                    case 256:
                    case 512:
                    case 4096:
                    case 8192:
                        // 一节点
                        record = new Point2D[1];
                        for (int j = 0; j < 1; j++) {
                            record[j] = new Point2D();
                            record[j].setX(x[i * 3 + j]);
                            record[j].setY(y[i * 3 + j]);
                        }
                        break;
                    case 64:
                    case 128:
                    case 1024:
                    case 2048:
                        // 两节点
                        record = new Point2D[2];
                        for (int j = 0; j < 2; j++) {
                            record[j] = new Point2D();
                            record[j].setX(x[i * 3 + j]);
                            record[j].setY(y[i * 3 + j]);
                        }
                        break;
                    case 4:
                    case 8:
                    case 16:
                        // 三节点
                        record = new Point2D[3];
                        for (int j = 0; j < 3; j++) {
                            record[j] = new Point2D();
                            record[j].setX(x[i * 3 + j]);
                            record[j].setY(y[i * 3 + j]);
                        }
                        break;
                    default:
                        break;
                }
                element = new SnappedElement(layer, keys[i], mode, record);
                snappedElements[i] = element;
            }
        }
        return snappedElements;
    }

    /**
     * <p>
     * Gets the need to new points or line error, distance and other
     * parameters addsorption access MapControl
     * </p>
     *
     * @return the need to new points or line error, distance and other
     * parameters to absorb an array of MapControl
     */
    @Override
    public SnapSetting getSnapSetting() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getSnapSetting()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // Wrapped once and cached. setSnapSetting sends new values to the native side without
        // replacing this cached wrapper.
        if (this.snapSetting == null) {
            long handle = MapControl2Native.jni_GetSnapSetting(mTouchWnd);
            snapSetting = SnapSettingFactory.create(handle);
        }
        return snapSetting;
    }

    /**
     * <p>
     * Setting MapControl Adsorption access to new point or line error, distance and other parameters
     * </p>
     *
     * @param snapSetting need to new points or line error, distance and other parameters to absorb
     *                    an array of MapControl
     */
    @Override
    public void setSnapSetting(SnapSetting snapSetting) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage(
                    "setSnapSetting(SnapSetting  value)",
                    "Handle_ObjectHasBeenDisposed",
                    "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        if (snapSetting == null) {
            String pattern = ResourceMessages.getMessage("setSnapSetting(SnapSetting  value)",
                    "Global_ArgumentNull", "ui_mapping_resources");
            throw new NullPointerException(pattern);
        }

        // A disposed setting has a zero handle and is rejected with IllegalArgumentException
        // before the native call.
        long handle = HandleHelper.getHandle(snapSetting);

        if (handle == 0) {
            String pattern = ResourceMessages.getMessage("SnapSetting value",
                    "Global_ArgumentObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalArgumentException(pattern);
        }
        MapControl2Native.jni_SetSnapSetting(mTouchWnd, handle);
    }

    /**
     * <p>
     * Gets the current attracted to new point target whether to enable
     * </p>
     *
     * @return the current attracted to new point whether to open target
     */
    @Override
    public boolean isSnapCreatPointEnable() {
        if (mTouchWnd == 0) {
            String pattern = ResourceStrings.getMessage("isSnapCreatPointEnable()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_IsSnapCreatPointEnable(mTouchWnd);
    }

    /**
     * <p>
     * Sets the current attracted to new point target whether to enable
     * </p>
     *
     * @param value the current attracted to new point whether to open target
     */
    @Override
    public void setSnapCreatPointEnable(boolean value) {
        if (mTouchWnd == 0) {
            String pattern = ResourceStrings.getMessage("setSnapCreatPointEnable(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetSnapCreatPointEnable(mTouchWnd, value);
    }

    /**
     * Native code fills in one layer handle and one id per selected geometry, in arrays sized by
     * result.
     */
    private void dispatchMultiSelected(MapControl2 mapControl2, int result) {
        long[] layerHandles = new long[result];
        int[] IDs = new int[result];
        MapControl2Native.jni_GetMultiSelected(mTouchWnd,
                layerHandles, IDs);
        if (result != 0) {
            Layers layers = getMap().getLayers();
            Layer temp;
            ArrayList<GeometrySelectedEvent> geometryArray = new ArrayList<GeometrySelectedEvent>();
            for (int i = 0; i < result; i++) {
                temp = MapControl2.checkLayerSelected(layers, layerHandles[i]);
                int ID = IDs[i];
                // A single unresolved layer or an id of -1 abandons the whole dispatch, so no
                // listener hears about any part of the selection.
                if (temp != null && ID != -1) {
                    geometryArray.add(new GeometrySelectedEvent(this, temp, ID));
                } else {
                    return;
                }
            }
            fireGeometryMultiSelected(mapControl2, geometryArray);
        }
    }

    /**
     * <p>
     * Adsorption of new point at the location of dragging the mouse when the
     * mouse drag parameters
     * </p>
     *
     * @param point the new point coordinates
     */
    @Override
    public void addTouchPoint(Point point) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("addTouchPoint()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        if (point == null) {
            String pattern = ResourceStrings.getMessage("point",
                    "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(pattern);
        }
        // The Point's integer coordinates are passed to native code unchanged.
        MapControl2Native.jni_AddTouchPoint(mTouchWnd, point.getX(), point.getY());
    }

    @Override
    public void setGeoGraphicObjectAnimation(GeoGraphicObject geoGraphicObject, AnimationGO animationGO, String bitmapPath) {
        MapControl2Native.jni_SetGeoGraphicObjectAnimation(mTouchWnd, geoGraphicObject.getHandle(),
                animationGO.getHandle(), bitmapPath);
    }

    @Override
    public void setAnimations() {
        MapControl2Native.jni_AddAnimations(mTouchWnd);
    }

    @Override
    public Collector getCollector() {
        if (collector != null) {
            return collector;
        }

        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getCollector()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }

        long collectorId = MapControl2Native.jni_GetCollector(mTouchWnd);

        try {
            Class.forName("com.torrerio.mapping.a");
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
        collector = a.createInstance(collectorId, context, mTouchWnd);

        return collector;
    }

    @Override
    public void setObjectColor(int color) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetObjectColor(mTouchWnd, color);
    }

    @Override
    public int getObjectColor() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetObjectColor(mTouchWnd);
    }

    @Override
    public void setObjectWidth(double width) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        MapControl2Native.jni_SetObjectWidth(mTouchWnd, width);
    }

    @Override
    public double getObjectWidth() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getEditGeometry()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetObjectWidth(mTouchWnd);
    }

    @Override
    public void setWaterMarkerBottomRatio(double value) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("setWaterMarkerBottomRatio()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
    }

    @Override
    public double getWaterMarkerBottomRatio() {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("getWaterMarkerBottomRatio()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        return MapControl2Native.jni_GetWaterMarkerBottomRatio(mTouchWnd);
    }

    @Override
    public void setMapOverlay(boolean overlay) {
        mapOverlay = overlay;
        // Passing false only records the flag; the format and z-order applied by an earlier true
        // are left as they are.
        if (mapOverlay) {
            // Surface透明
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            setZOrderOnTop(true);
            setZOrderMediaOverlay(true);
        }
    }

    @Override
    public boolean getMapOverlay() {
        return mapOverlay;
    }

    @Override
    public void addPlotObject(long plotLibraryId, long plotSymbolId, Point2Ds point2Ds) {
        if (mTouchWnd == 0) {
            String pattern = ResourceMessages.getMessage("addTouchPoint()",
                    "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
            throw new IllegalStateException(pattern);
        }
        // An empty point set throws before any native call.
        int size = point2Ds.getCount();
        if (size <= 0) {
            String pattern = ResourceStrings.getMessage("point",
                    "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(pattern);
        }
        double[] pointX = new double[size];
        double[] pointY = new double[size];

        // Coordinates are copied into parallel x and y arrays in point order.
        for (int i = 0; i < size; i++) {
            pointX[i] = point2Ds.getItem(i).getX();
            pointY[i] = point2Ds.getItem(i).getY();
        }

        MapControl2Native.jni_AddPlotObject(mTouchWnd, plotLibraryId, plotSymbolId, pointX, pointY);

        // The plot object is committed right away through submit, so it does not stay an open
        // edit.
        submit();
    }

    /**
     * <p>
     * Adds a GeometrySnapped listener
     * </p>
     * <p>
     * The listener is notified with the snapped point whenever a geometry is snapped.
     * </p>
     *
     * @param listener GeometrySnapped listener
     */
    @Override
    public synchronized void addGeometrySnappedListener(GeometrySnappedListener listener) {
        if (geometrySnappedListeners == null) {
            geometrySnappedListeners = new Vector<GeometrySnappedListener>();
        }

        if (!geometrySnappedListeners.contains(listener)) {
            // 保证后执行的监听器优先
            geometrySnappedListeners.insertElementAt(listener, 0);
        }
    }

    @Override
    public synchronized void removeGeometrySnappedListener(GeometrySnappedListener listener) {
        if (geometrySnappedListeners != null
                && geometrySnappedListeners.contains(listener)) {
            geometrySnappedListeners.remove(listener);
        }
    }

    static void geometrySnappedCallBack2(MapControl2 mapControl2,
                                         double x, double y) {
        if (mapControl2 != null && mapControl2.geometrySnappedListeners != null) {
            Vector listeners = mapControl2.geometrySnappedListeners;
            int count = listeners.size();
            // Iterates from index 0, so the most recently added listener hears the snap first.
            // Each listener gets its own new Point2D.
            for (int i = 0; i < count; i++) {
                GeometrySnappedListener listener = ((GeometrySnappedListener) listeners.elementAt(i));
                listener.geometrySnapped(new Point2D(x, y));
            }
        }
    }

    @Override
    public void setInternetMeasured(boolean isInternetMeasured) {
        MapControl2Native.jni_SetInternetMeasured(mTouchWnd, isInternetMeasured);
    }

    @Override
    public boolean isInternetMeasured() {
        return MapControl2Native.jni_IsInternetMeasured(mTouchWnd);
    }
}
