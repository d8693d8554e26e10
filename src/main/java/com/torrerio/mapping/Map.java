/*
 * Wraps a native map object, reached through a long handle and MapNative calls, and exposes its
 * view state (bounds, center, scale, angle), drawing options, projection, layers and saving to a
 * workspace. Most methods first check that the handle is non-zero and then forward to native code,
 * while wrappers such as layers, tracking layer, screen layer, background style and projection are
 * built lazily and cached in fields. A map must be bound with setWorkspace before open, toXML,
 * fromXML or saving; setWorkspace closes any current map and registers a save listener so a
 * workspace save calls saveIfModified. In OpenGL mode open and close run on a worker thread while
 * the caller polls a volatile flag every 50 ms and rethrows any captured runtime exception. View
 * changes made while a map control is attached and not restoring are appended to
 * mMapStatusOperation, and static callbacks let native code reach listeners, the control and the
 * projection translator.
 */
package com.torrerio.mapping;

import android.util.Log;

import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.DatasetImage;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;
import com.torrerio.data.EncodeType;
import com.torrerio.data.Environment;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.InternalHandle;
import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.LogInfoService;
import com.torrerio.data.MapSaveListener;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Point3D;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * <p>
 * SuperMap iMobile 通过使用地图(Map)将具有地理信息的图层集合起来管理和显示地理数据。
 * </p>
 * 
 * <p>
 * 该类主要用于地图的基本操作，包括对地图的打开、关闭等状态的控制和地图的放大、缩小和平移等浏览操作，
 * 同时对地图的显示和地图几何属性等进行设置。
 * </p>
 *
 */
public class Map extends InternalHandleDisposable {
    /**
     * Sizes passed to native by resetMap during public construction; setImageSize overwrites them,
     * and getImageSizeWidth/Height report them only when a map control is attached.
     */
    private int imageWidth = 255;
    private int imageHeight = 255;
    /**
     * Bound by setWorkspace; open, addLayersFromMap, fromXML, toXML and the save methods all
     * refuse to run while this is null or its handle is 0.
     */
    private Workspace workspace = null;
    /**
     * Lazy Layers wrapper built by getLayers; clearLayers nulls it on open and close so the next
     * getLayers builds a fresh wrapper over the current native layers handle.
     */
    private Layers layers = null;
    /**
     * Created on the first getTrackingLayer call with a non-zero native handle and then kept;
     * close does not reset it.
     */
    private TrackingLayer trackingLayer = null;
    /**
     * Created on the first getScreenLayer call with a non-zero native handle and then kept.
     */
    private ScreenLayer screenLayer = null;
    /**
     * Cached by getBackgroundStyle on first successful lookup; setBackgroundStyle does not write
     * this field.
     */
    private GeoStyle backgroundStyle = null;
    /**
     * Cached by getPrjCoordSys the first time native returns a non-zero handle.
     */
    private PrjCoordSys prjCoordSys = null;
    /**
     * Cached by getDynamicPrjTransParameter on its first call.
     */
    private CoordSysTransParameter dynamicPrjTransParameter = null;
    Layer currentLayer = null;
    /**
     * Set true by openMap and by setWorkspace with a non-null workspace, cleared by closeMap;
     * save, save(String) and saveAs throw while it is false.
     */
    boolean opened = false;
    /**
     * Listeners that openMap attaches to each new Layers wrapper after a successful native open.
     */
    private Vector<LayersStateListener> layersStateListeners = new Vector<LayersStateListener>();
    private MapLoadedListener mapLoadedListener = null;
    boolean isOpening = false;
    /**
     * Set only by the control-bound private constructor; when non-null, refresh goes to the
     * control, pixel conversions pass its version, and view changes are recorded in
     * mMapStatusOperation.
     */
    private AbstractMapControl mapControl = null;
    /**
     * Holds the value returned by jni_RegisteAllEvents in the public constructors; the private
     * wrapping constructors do not store it.
     */
    private long eventRegistration = 0;
    /**
     * Each listener gets mapOpened after every openMap call and mapClosed when closeMap runs with
     * a workspace bound.
     */
    private Vector<MapOperateListener> mapOperateListeners = new Vector<MapOperateListener>();
    /**
     * Package-visible so other classes can register; setViewBounds, setCenter and setScale notify
     * before the native change, zoom and viewEntire after it, and angleChangeCallback on native
     * angle changes.
     */
    Vector<MapParameterChangedListener> parameterChangedListeners = new Vector<MapParameterChangedListener>();
    /**
     * Last view bounds stored through updateCacheBounds; while null, getCachedViewBounds reads the
     * live native bounds instead.
     */
    private Rectangle2D cacheBounds = null;
    /**
     * Set true at the start of close and reset to false by open, setWorkspace and dispose after
     * their close step.
     */
    boolean isClosing = false;
    /**
     * Set through setMapView; used by refresh when no map control is attached.
     */
    private MapView mapView = null;
    private MapOverlapDisplayedOptions overlapDisplayedOptions = null;
    /**
     * Created once on the first non-null workspace and reused across later workspaces; the
     * workspace calls it to save this map if it has unsaved changes.
     */
    private MapSaveListener mapSaveListener = null;
    /**
     * Java-side dirty flag set by several setters and read by hasUnsavedChanges; it is separate
     * from the native flag returned by isModified and written by setModified.
     */
    private boolean modified = false;
    /**
     * Public history of view operations, appended by setViewBounds, setCenter, setScale and
     * viewEntire while a map control is attached and is not restoring its status.
     */
    public Vector<MapStatusOperation> mMapStatusOperation = new Vector<MapStatusOperation>();

    /**
     * Most recent legend made by getLegend or createLegend; getCreateLegend returns it without
     * creating one.
     */
    private Legend legend;
    /**
     * Static, so one translator listener is shared by every Map instance; the latest
     * setPrjCoordSysTransListener call on any map replaces it for all of them.
     */
    static transient PrjCoordSysTranslatorListener translatorListener;
    /**
     * Kind of view change held in a MapStatusOperation; NONE is the default before a setter fills
     * the record.
     */
    public enum Operation {
        VIEWENTIRE, SETCENTER, SETSCALE, SETVIEWBOUNDS, NONE
    }

    /**
     * One recorded view change: SETSCALE uses mScale, SETCENTER mCenter, SETVIEWBOUNDS mViewBounds
     * and VIEWENTIRE none; the setters store the caller's Point2D or Rectangle2D reference, not a
     * copy.
     */
    public class MapStatusOperation {
        public Operation mOperation = Operation.NONE;
        public double mScale = 0.0;
        public Point2D mCenter = new Point2D(0, 0);
        public Rectangle2D mViewBounds = new Rectangle2D(0, 0, 0, 0);

        /**
         * Package-private constructor, so records are created by this package; the setters fill
         * the fields after construction.
         */
        MapStatusOperation() {
        }

    }

    /**
     * 创建一个 Map 对象的实例。
     *
     */
    public Map() {
        // Allocates a new native map; the handle must be set before resetMap because resetMap
        // passes getHandle() to native code.
        long handle = MapNative.jni_New();
        // This constructor passes true, as does the surface-view wrapper, while the control-bound
        // wrapper passes false.
        setHandle(handle, true);
        // Registers this instance for native callbacks such as angleChangeCallback and
        // mapLoadedCallback, which receive the Map as their argument.
        eventRegistration = MapNative.jni_RegisteAllEvents(handle, this);
        // Resets native state and pushes the default 255 by 255 image size from the fields.
        resetMap();
        // save() treats this default name as the sign of an unnamed map and picks a free name
        // before writing.
        MapNative.jni_SetName(getHandle(), "UntitledMap");
        // Clears the native modified flag so the setup steps above do not leave the new map marked
        // as changed.
        MapNative.jni_SetModified(getHandle(), false);
    }

    /**
     * Wraps a native map that already exists on the control side; resetMap is not called, so the
     * native map keeps its current reset state and image size.
     */
    private Map(long handle, AbstractMapControl mapControl) {
        setHandle(handle, false);
        this.mapControl = mapControl;
        MapNative.jni_RegisteAllEvents(handle, this);
        MapNative.jni_SetName(getHandle(), "UntitledMap");
        MapNative.jni_SetModified(getHandle(), false);
    }

    /**
     * Wraps an existing native map for a surface view; the view argument is not stored, so
     * mapControl and mapView stay null until setMapView is called.
     */
    private Map(long handle, MapSurfaceView mapSurfaceView) {
        setHandle(handle, true);
        MapNative.jni_RegisteAllEvents(handle, this);
        MapNative.jni_SetName(getHandle(), "UntitledMap");
        MapNative.jni_SetModified(getHandle(), false);
    }

    /**
     * 创建与指定的工作空间关联的 Map 对象的实例。
     *
     * @param workspace
     *            与地图关联的工作空间。
     * @throws java.lang.IllegalArgumentException
     *             新建的地图对象关联的参数对象不存在或者参数为空引用。
     */
    public Map(Workspace workspace) {
        // Both checks run before jni_New, so a bad argument throws without allocating a native
        // map.
        if (workspace == null) {
            //workspace不能为空引用
            String errorMsg = ResourceStrings.getMessage("workspace",
                    "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        if (0 == InternalHandle.getHandle(workspace)) {
            // 相应的协作对象不存在
            String errorMsg = ResourceStrings.getMessage("workspace",
                    "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        long handle = MapNative.jni_New();
        setHandle(handle, true);
        // Registration happens before setWorkspace so events raised while binding the workspace
        // already reach this object.
        eventRegistration = MapNative.jni_RegisteAllEvents(handle, this);
        resetMap();
        // setWorkspace closes the fresh map, binds the native workspace, registers the save
        // listener and sets opened to true; the next line writes the same workspace to the field
        // again.
        this.setWorkspace(workspace);
        this.workspace = workspace;
        MapNative.jni_SetName(getHandle(), "UntitledMap");
        MapNative.jni_SetModified(getHandle(), false);
    }

    /**
     * Null and duplicate listeners are ignored; in this class listeners reach the layers only
     * inside openMap, so one added after opening takes effect at the next open.
     */
    void addLayersStateListener(LayersStateListener layersStateListener) {
        if (null != layersStateListener) {
            if (layersStateListeners.contains(layersStateListener) == false) {
                layersStateListeners.add(layersStateListener);
            }
        }
    }

    /**
     * Returns true only when the listener was present and removed; null returns false.
     */
    boolean removeLayersStateListener(LayersStateListener layersStateListener) {
        boolean bRet = false;
        if (null != layersStateListener) {
            int index = layersStateListeners.indexOf(layersStateListener);
            if (-1 != index) {
                layersStateListeners.remove(index);
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * 停止绘制地图。
     * @param isKillLayerThread
     */
    protected void stopRenderMap(boolean isKillLayerThread) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setAddtionalSetting(LayerSetting layerSetting)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        MapNative.jni_StopRenderMap(getHandle(), isKillLayerThread);
    }

    /**
     * 设置地图的回调事件监听对象
     *
     * @param mapOperateListener
     */
    public void setMapOperateListener(MapOperateListener mapOperateListener) {
        if (null != mapOperateListener) {
            if (mapOperateListeners.contains(mapOperateListener) == false) {
                mapOperateListeners.add(mapOperateListener);
            }
        }
    }


    /**
     * 从事件队列中移除事件
     *
     * @param mapOperateListener
     * @return 是否移除成功
     */
    public boolean removeMapOperateListener(
            MapOperateListener mapOperateListener) {
        boolean isRemoved = false;
        if (null != mapOperateListener) {
            int index = mapOperateListeners.indexOf(mapOperateListener);
            if (-1 != index) {
                mapOperateListeners.remove(index);
                isRemoved = true;
            }
        }
        return isRemoved;
    }


    /**
     * 返回地图的名称
     *
     * @return
     */
    public String getName() {
        // A zero handle means the native map was released, so the call throws
        // IllegalStateException instead of handing 0 to native code; most methods below repeat
        // this guard.
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getName()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetName(getHandle());
    }

    /**
     * 返回地图描述信息
     *
     * @return 地图描述信息
     */
    public String getDescription() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getDescription()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetDescription(getHandle());
    }

    /**
     * 设置地图描述信息
     *
     * @param value
     *            描述信息
     */
    public void setDescription(String value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setDescription(String value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // A null description is stored as an empty string, so native code never receives null
        // here.
        String tempStr = value;
        if (value == null) {
            tempStr = "";
        }
        // Marks the Java-side flag so a later workspace save reaches save() through
        // saveIfModified.
        modified = true;
        MapNative.jni_SetDescription(getHandle(), tempStr);
    }

    /**
     * 获取地图的旋转角度。
     *
     * @return
     */
    public double getAngle() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getAngle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetAngle(getHandle());
    }

    /**
     * 获取文本标签旋转角度是否固定。
     * <p>
     * 当该属性为 true 时，表示文本标签不随地图的旋转角度而发生变化；false
     * 表示文本标签的角度会随地图旋转角度而发生变化。
     * </p>
     *
     * @return 文本标签旋转角度是否固定。
     */
    public boolean getIsTextFixedAngle() {
        if (getHandle() == 0) {

            String errorMsg = ResourceStrings.getMessage("getIsTextFixedAngle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsTextFixedAngle(getHandle());
    }

    /**
     * 设置文本标签旋转角度是否固定。
     * <p>
     * 当该属性为 true 时，表示文本标签不随地图的旋转角度而发生变化；false
     * 表示文本标签的角度会随地图旋转角度而发生变化。
     * </p>
     *
     * @param value
     *            文本标签旋转角度是否固定。
     */
    public void setIsTextFixedAngle(boolean value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setIsTextFixedAngle(bool)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Unlike setDescription, this setter does not set the Java-side modified flag.
        MapNative.jni_SetIsTextFixedAngle(getHandle(), value);
    }

    /**
     * 获取地图中的点标签是否随地图旋转而旋转。
     * <p>
     * 当该属性为 true 时，表示点标签方向不随地图旋转角度的变化而发生变化；false
     * 则表示任务地图的旋转，其标签的方向也会随之发生变化。
     * </p>
     *
     * @return
     */
    public boolean getIsMarkerFixedAngle() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsMarkerFixedAngle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsMarkerFixedAngle(getHandle());
    }

    /**
     * 返回或设置地图中的点标签是否随地图旋转而旋转。
     * <p>
     * 当该属性为 true 时，表示点标签方向不随地图旋转角度的变化而发生变化；false
     * 则表示任务地图的旋转，其标签的方向也会随之发生变化。
     * </p>
     *
     * @param value
     */
    public void setIsMarkerFixedAngle(boolean value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setIsMarkerFixedAngle(bool)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        MapNative.jni_SetIsMarkerFixedAngle(getHandle(), value);
    }

    /**
     * 返回地图中文本的固定方向.
     *
     * @return
     */
    public boolean getIsFixedTextOrientation() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsFixedTextOrientation()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsFixedTextOrientation(getHandle());
    }

    /**
     * 设置地图中文本的固定方向.
     *
     * @param value
     */
    public void setIsFixedTextOrientation(boolean value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setIsFixedTextOrientation(bool)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        MapNative.jni_SetIsFixedTextOrientation(getHandle(), value);
    }

    /**
     * 返回地图中是否优化POI.
     *
     * @return
     */
    public boolean getIsPOIOptimized() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsFixedTextOrientation()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsPOIOptimized(getHandle());
    }

    /**
     * 设置地图中是否优化POI.
     *
     * @param value
     */
    public void setIsPOIOptimized(boolean value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setIsFixedTextOrientation(bool)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        MapNative.jni_SetIsPOIOptimized(getHandle(), value);
    }


    /**
     * 设置投影矩阵
     * @param matrix4f
     */
    public void setProjectMatrix( float[] matrix4f){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "ssetProjectMatrix(float [] src))",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // The array goes to native code as given, with no null or length check in this method.
        MapNative.jni_SetProjectionMatrix(getHandle(), matrix4f);
    }

    /**
     * 设置变换矩阵
     * @param matrix4f
     */
    public void setTransformMatrix(float[] matrix4f){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "ssetProjectMatrix(float [] src))",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        MapNative.jni_SetTransformMatrix(getHandle(), matrix4f);
    }

    /**
     * 设置地图的类型，包括普通和AR地图
     * @param value 地图类型
     */
    public void setARMapType(int value){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setARMapType(int value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // The integer goes to native code unchecked; getARMapType returns what native code
        // reports.
        MapNative.jni_SetARMapType(getHandle(), value);
    }

    /**
     * 获取地图的类型，包括普通和AR地图
     * @return
     */
    public int getARMapType(){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "getARMapType()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        return MapNative.jni_GetARMapType(getHandle());
    }

    /**
     * 设置AR地图侧滑透明度
     * @param value
     */
    public void setARMapAlpha(float value){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setARMapAlpha(float alpha)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // The value is passed through with no range check here.
        MapNative.jni_SetARMapAlpha(getHandle(), value);
    }

    /**
     * 获取AR地图侧滑透明度
     * @return
     */
    public float getARMapAlpha(){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "float getARMapAlpha()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        return MapNative.jni_GetARMapAlpha(getHandle());
    }

    /**
     * 设置AR地图是否需要绕中心点旋转
     * @param value
     */
    public void setARRotateByCenterEnable( boolean value){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "void setARRotateByCenterEnable()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        MapNative.jni_SetARRotateByCenterEnable(getHandle(), value);
    }

    public boolean isARRotateByCenterEnable(){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "boolean getARMapAlpha()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        return MapNative.jni_IsARRotateByCenterEnable(getHandle());
    }

    public void setARScrollEnable( boolean value){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "void setARScrollEnable()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        MapNative.jni_SetARScrollEnable(getHandle(), value);
    }

    /**
     * 判断AR地图是否需要侧滑
     * @return
     */
    public boolean isARScrollEnable(){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "boolean isARScrollEnable()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        return MapNative.jni_IsARScrollEnable(getHandle());
    }

    /**
     * 设置AR地图绕中心点旋转的中心点
     * @param center
     */
    public void setARRotateCenter( Point2D center){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setARRotateCenter(Point2D point)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        if (center == null) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("center", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }

        // The point is split into its x and y doubles for the native call.
        MapNative.jni_SetARRotateCenter(getHandle(), center.getX(), center.getY());
    }

    /**
     * 获取AR地图绕中心点旋转的中心点
     * @return
     */
    public Point2D getARRotateCenter() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "getARRotateCenter()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Native code fills this two-element array with x at index 0 and y at index 1.
        double[] x = new double[2];
        MapNative.jni_GetARRotateCenter(getHandle(), x);
        return new Point2D(x[0], x[1]);
    }

    public void setARScrollValue( float value){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "void setARScrollValue()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        MapNative.jni_SetARScrollValue(getHandle(), value);
    }
    public float getARScrollValue(){
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "void setARScrollValue()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        return MapNative.jni_GetARScrollValue(getHandle());
    }

    /**
     * 设置地图的旋转角度。
     *
     * @param angle
     *            地图旋转的角度。
     */
    public void setAngle(double angle) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setAngle(double value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Does not notify parameter listeners directly; angle changes reach them through
        // angleChangeCallback when native code calls it.
        MapNative.jni_SetAngle(getHandle(), angle);
    }
    /**
     * 设置地图的倾斜角度。
     *
     * @param angle
     *            地图倾斜的角度。
     */
    public void setSlantAngle(double angle) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setAngle(double value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Writes the tilt angle separately from the rotation angle set by setAngle.
        MapNative.jni_SetSlantAngle(getHandle(), angle);
    }
    /**
     * 获取地图的倾斜角度。
     *
     */
    public double getSlantAngle() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getSlantAngle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetSlantAngle(getHandle());
    }

    /**
     * 获取地图背景风格的对象。
     * <p>
     * 地图背景风格是指包围在地图中最底层的矩形背景。
     * </p>
     *
     * @return {@link GeoStyle} 地图背景风格的对象。
     */
    public GeoStyle getBackgroundStyle() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getBackgroundStyle()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // After the first successful lookup the same wrapper is returned; while native returns 0,
        // nothing is cached and null is returned, so the next call asks again.
        if (backgroundStyle == null) {
            long handle = MapNative.jni_GetBackGroundStyle(getHandle());
            if (handle != 0) {
                // 通过句柄获取GeoStyle的对象
                backgroundStyle = GeoStyleFactory.fromHandle(handle);
            }
        }
        return backgroundStyle;
    }

    /**
     * 动态投影设置。
     *
     */
    public boolean isDynamicProjection() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsDynamicProjection()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsDynamicProjection(getHandle());
    }

    /**
     * 动态投影设置。
     *
     */
    public void setDynamicProjection(boolean value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setIsDynamicProjection(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Marks the Java-side flag so the change counts as unsaved.
        modified = true;
        MapNative.jni_SetIsDynamicProjection(getHandle(), value);
    }

    /**
     * 设置地图背景风格的对象。
     * <p>
     * 地图背景风格是指包围在地图中最底层的矩形背景。
     * </p>
     *
     * @param value
     *            地图背景风格的对象。
     */
    public void setBackgroundStyle(GeoStyle value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setBackgroundStyle(GeoStyle value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (null == value) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("style", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // A style whose handle is 0 has been released, so it is rejected like a null one but with
        // the disposed message.
        if (0 == InternalHandle.getHandle(value)) {
            // 相应的协作对象不存在
            String errorMsg = ResourceStrings.getMessage("style",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }

        modified = true;
        // The clone's handle is passed to native code instead of the caller's, so the caller's
        // style object is not the one handed over.
        long handle = InternalHandle.getHandle(value.clone());
        // Drawing is stopped, with the layer thread killed, before the background style is
        // swapped.
        stopRenderMap(true);
        MapNative.jni_SetBackgroundStyle(getHandle(), handle);
    }

    /**
     * 获取地图的范围。
     *
     * @return 地图的范围。
     */
    public Rectangle2D getBounds() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getBounds()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Native code fills four values that are passed, in the same order, to the Rectangle2D
        // constructor.
        double[] result = new double[4];
        MapNative.jni_GetBounds(getHandle(), result);
        return new Rectangle2D(result[0], result[1], result[2], result[3]);
    }

    /**
     * 获取地图的可视范围。
     *
     * @return 返回地图的可视范围。
     * @see #getBounds()
     */
    public Rectangle2D getViewBounds() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getViewBounds()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Reads the live native view bounds every call; no caching happens here.
        double[] result = new double[4];
        MapNative.jni_GetViewBounds(getHandle(), result);
        return new Rectangle2D(result[0], result[1], result[2], result[3]);

    }

    /**
     * 获取地图的可视范围缓存。
     *
     * @return 返回地图上一个可视范围缓存。
     */
    Rectangle2D getCachedViewBounds() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getViewBounds()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The local shadows the field; with no cache the live native bounds are read, otherwise a
        // copy of the cache is returned so callers cannot change the cached rectangle.
        Rectangle2D cacheBounds = null;
        if (this.cacheBounds == null) {
            double[] result = new double[4];
            MapNative.jni_GetViewBounds(getHandle(), result);
            cacheBounds = new Rectangle2D(result[0], result[1], result[2],
                    result[3]);
        } else {
            cacheBounds = new Rectangle2D(this.cacheBounds);
        }

        return cacheBounds;
    }

    /**
     * The first call stores a copy; later calls copy the four edges into the existing object, so
     * the cached rectangle keeps its identity and the caller's rectangle is never kept.
     */
    void updateCacheBounds(Rectangle2D bounds) {
        if (this.cacheBounds == null) {
            this.cacheBounds = new Rectangle2D(bounds);
        } else {
            this.cacheBounds.setLeft(bounds.getLeft());
            this.cacheBounds.setBottom(bounds.getBottom());
            this.cacheBounds.setRight(bounds.getRight());
            this.cacheBounds.setTop(bounds.getTop());
        }
    }

    /**
     * A null view is ignored, so this method cannot clear an attached view.
     */
    void setMapView(MapView mapView) {
        if (null != mapView) {
            this.mapView = mapView;
        }
    }

    /**
     * 返回与之关联的MapView
     *
     * @return 返回与Map关联的MapView对象
     */
    public MapView getMapView() {
        return this.mapView;
    }


    /**
     * 返回地图的视图范围是否被锁定
     *
     * @return
     */
    public boolean isViewBoundsLocked() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsViewBoundsLocked(getHandle());
    }

    /**
     * 设置地图的视图范围是否被锁定
     *
     * @param isViewBoundsLocked
     */
    public void setViewBoundsLocked(boolean isViewBoundsLocked) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        MapNative.jni_SetIsViewBoundsLocked(getHandle(), isViewBoundsLocked);
    }


    /**
     * 设置地图的可视范围。
     * <p>
     * 设置地图的可视范围，使地图按指定的地理范围进行显示，此方法效果与地图的缩放和移动相同。
     * </p>
     *
     * @param value
     *            所要设置的地图可视范围。
     */
    public void setViewBounds(Rectangle2D value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setViewBounds(Rectangle2D value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (null == value) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("rect", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // Zero height and width pass these checks, unlike setLockedViewBounds; a rectangle of
        // width 0 is accepted here but rejected there.
        if (value.getHeight() < 0) {
            //数值必须为非负值
            String message = ResourceStrings.getMessage("rect",
                    "Map_ViewBoundsHeightShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        if (value.getWidth() < 0) {
            //数值必须为非负值
            String message = ResourceStrings.getMessage("rect",
                    "Map_ViewBoundsWidthShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        // Listeners get the new center before native code applies the bounds.
        for (MapParameterChangedListener mapParameterChangedListener : parameterChangedListeners) {
            mapParameterChangedListener.boundsChanged(value.getCenter());
        }

        // Edges go to native code in left, bottom, right, top order.
        MapNative.jni_SetViewBounds(getHandle(), value.getLeft(), value.getBottom(),
                value.getRight(), value.getTop());
        // Recording is skipped while the control restores its status, so replaying the history
        // does not append to it.
        if (mapControl != null && !mapControl.isRestoringStatus) {
            MapStatusOperation tempOp = new MapStatusOperation();
            // Stores the caller's rectangle reference; changing that rectangle later changes the
            // recorded entry too.
            tempOp.mViewBounds = value;
            tempOp.mOperation = Operation.SETVIEWBOUNDS;
            mMapStatusOperation.add(tempOp);
        }
    }




    /**
     * 获取被锁定的地图的可视范围。
     *
     * @return
     */
    public Rectangle2D getLockedViewBounds() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getViewBounds()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Native code fills the four locked-bounds values passed in order to the Rectangle2D
        // constructor.
        double[] result = new double[4];
        MapNative.jni_GetLockedViewBounds(getHandle(), result);
        return new Rectangle2D(result[0], result[1], result[2], result[3]);
    }

    /**
     * 设置地图的可视范围锁定
     *
     * @param value
     */
    public void setLockedViewBounds(Rectangle2D value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setViewBounds(Rectangle2D value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (null == value) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("rect", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // Locked bounds must be strictly positive in both directions; for example a height of 0 is
        // rejected.
        if (value.getHeight() <= 0) {
            //数值必须为正值
            String message = ResourceStrings.getMessage("rect",
                    "Map_ViewBoundsHeightShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        if (value.getWidth() <= 0) {
            //数值必须为正值
            String message = ResourceStrings.getMessage("rect",
                    "Map_ViewBoundsWidthShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        MapNative.jni_SetLockedViewBounds(getHandle(), value.getLeft(), value.getBottom(),
                value.getRight(), value.getTop());
    }

    /**
     * 获取地图的中心点。
     * <p>
     * 地图的中心点为地图可视范围的中心点。
     * </p>
     *
     * @return 地图的中心点
     */
    public Point2D getCenter() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getCenter()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Native code fills x at index 0 and y at index 1.
        double[] cCenter = new double[2];
        MapNative.jni_GetCenter(getHandle(), cCenter);
        return new Point2D(cCenter[0], cCenter[1]);
    }

    /**
     * 设置地图的中心点。
     *
     * @param value
     *            所要设置的地图中心点。
     */
    public void setCenter(Point2D value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setCenter(Point2D point)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (null == value) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("point", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // Listeners hear the new center first, then the Java flag is set and native code moves the
        // view.
        for (MapParameterChangedListener mapParameterChangedListener : parameterChangedListeners) {
            mapParameterChangedListener.boundsChanged(value);
        }
        modified = true;

        MapNative.jni_SetCenter(getHandle(), value.getX(), value.getY());
        if (mapControl != null && !mapControl.isRestoringStatus) {
            MapStatusOperation tempOp = new MapStatusOperation();
            // Stores the caller's point reference rather than a copy.
            tempOp.mCenter = value;
            tempOp.mOperation = Operation.SETCENTER;
            mMapStatusOperation.add(tempOp);
        }
    }

    /**
     * 获取地图的显示是否在开启抗锯齿模式的情况。
     *
     * @return 如果地图采用抗锯齿模式显示，返回值为 true，否则返回值为 false。
     */
    public boolean isAntialias() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsAntialias()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsSmoothingMode(getHandle());
    }

    /**
     * 设置地图的显示是否在开启抗锯齿模式的情况。
     * <p>
     * 开启抗锯齿模式，会对线型地物边缘进行光滑绘制，能够显著提升视觉效果。但同时会增加地图渲染的时间开销，降低地图渲染的速度。
     * </p>
     *
     * @param isAntialias
     *            true 表示地图采用抗锯齿模式显示，false 表示地图以非抗锯齿模式显示。
     */
    public void setAntialias(boolean isAntialias) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setIsAntialias(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Marks the Java-side flag so the smoothing change counts as unsaved.
        modified = true;
        MapNative.jni_SetIsSmoothingMode(getHandle(), isAntialias);

    }

    /**
     * 设置是否为AR地图
     * @param value
     */
    public void setIsArmap(boolean value) {
        // Goes straight to native code with no disposed-handle check, unlike most setters here.
        MapNative.jni_setIsArmap(getHandle(), value);
    }

    /**
     * 返回是否为AR地图
     * @return
     */
    public boolean IsArmap() {
        return MapNative.jni_getIsArmap(getHandle());
    }

    /**
     * 判断地图是否修改过。
     *
     * @return 如果地图被修改过，返回值为 true，否则返回值为 false。
     */
    public boolean isModified() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsModified()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Reads the native modified flag, which is separate from the Java-side modified field that
        // saveIfModified uses.
        return MapNative.jni_GetIsModified(getHandle());
    }

    /**
     * 标识地图是否经过修改。
     *
     * @param value
     *            表示地图是否经过修改。
     */
    public void setModified(boolean value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setModified(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Writes only the native flag; the Java-side modified field and the layer flags are left
        // as they are.
        MapNative.jni_SetIsModified(getHandle(), value);
    }

    /**
     * 是否绘制地图的背景。
     *
     * @return 布尔值，表示在绘制地图之前是否需要绘制地图的背景。
     */
    public boolean isPaintBackground() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsPaintBackground()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsPaintBackground(getHandle());
    }

    /**
     * 是否绘制地图的背景。
     * <p>
     * 若设为 false，则地图的背景为透明，此时绘制地图背景风格无效。
     * </p>
     *
     * @param value
     *            布尔值，true 表示在绘制地图之前需要绘制地图的背景，false 表示在绘制地图之前不绘制地图的背景。
     */
    public void setPaintBackground(boolean value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setIsPaintBackground(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Does not touch the background style itself; it only switches whether it is painted.
        MapNative.jni_SetIsPaintBackground(getHandle(), value);
    }

    /**
     * 获取地图的跟踪图层。
     * <p>
     * 跟踪图层主要用于显示编辑对象, 如，选择集、编辑中对象、网络分析结果等。
     * </p>
     *
     * @return 地图的跟踪图层。
     * @see TrackingLayer
     */
    public TrackingLayer getTrackingLayer() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getTrackingLayer()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // While native returns a zero handle the method returns null without caching; once a
        // wrapper is built it is reused on every call.
        if (trackingLayer == null) {
            long handle = MapNative.jni_GetTrackingLayer(getHandle());
            if (handle == 0) {
                return null;
            }
            // 通过句柄获取TrackingLayer的对象
            trackingLayer = TrackingLayer.createInstance(handle, this);
        }
        return trackingLayer;
    }

    /**
     * 获取屏幕图层对象
     * 屏幕图层会保持屏幕上的要素位置不变，常用于显示"指南针"等不随地图变化的要素。
     * @return 屏幕图层。
     * @see ScreenLayer 屏幕图层。
     */
    public ScreenLayer getScreenLayer() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getScreenLayer()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Same lazy pattern as the tracking layer: null and no cache on a zero handle, otherwise
        // one wrapper reused.
        if (screenLayer == null) {
            long handle =MapNative.jni_GetScreenLayer(getHandle()) ;
            if (handle == 0) {
                return null;
            }
            // 通过句柄获取ScreenLayer的对象
            screenLayer = ScreenLayer.createInstance(handle, this);
        }
        return screenLayer;
    }
    /**
     * 获取地图的投影坐标系。
     * <p>
     * 地图的投影坐标系，是指地图数据集采用的地理投影。地图中存在多个图层和数据集，投影坐标系的设置，有助于提高数据集之间的协同工作能力。
     * </p>
     *
     * @return 地图的投影坐标系。
     */
    public PrjCoordSys getPrjCoordSys() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getPrjCoordSys()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The wrapper is built once, from the first non-zero native handle, and reused on later
        // calls.
        if (prjCoordSys == null) {
            long handle = MapNative.jni_GetPrjCoordSys(getHandle());
            if (handle != 0) {
                // 根据句柄获取PrjCoordSys的对象
                prjCoordSys = PrjCoordSysFactory.fromHandle(handle, false);
            }
        }
        return prjCoordSys;

    }

    /**
     * 设置地图的投影坐标系。
     *
     * @param value
     *            目标投影坐标。
     */
    public void setPrjCoordSys(PrjCoordSys value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setPrjCoordSys(PrjCoordSys value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // A null system and a released one (handle 0) are both reported with the argument-null
        // message.
        if (null == value || 0 == HandleHelper.getHandle(value)) {
            // 相应的协作对象不存在
            String errorMsg = ResourceStrings.getMessage("value", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }


        modified = true;
        long handle = HandleHelper.getHandle(value);
        // Drawing is stopped without killing the layer thread, unlike setScale and
        // setBackgroundStyle which pass true.
        stopRenderMap(false);
        MapNative.jni_SetPrjCoordSys(getHandle(), handle);

    }

    /**
     * 获取地图中的图层列表集合。
     * <p>
     * 该属性返回当前地图中存在的图层列表集合的对象，默认为空。
     * </p>
     *
     * @return 地图中的图层列表集合。
     */
    public Layers getLayers() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getLayers()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Built from the native layers handle on first use after construction, open or close;
        // returns null while native reports no layers.
        if (layers == null) {
            long handle = MapNative.jni_GetLayersHandle(getHandle());
            if (handle != 0) {
                layers = Layers.createInstance(handle, this);
            }
        }
        return layers;
    }

    /**
     * 获取地图所属的工作空间。
     *
     * @return {@link Workspace} 地图所属的工作空间。
     */
    public Workspace getWorkspace() {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getWorkspace()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Returns the field even when the workspace's own handle is 0; callers that need a live
        // workspace check that separately.
        return workspace;
    }

    /**
     * 设置当前地图的工作空间。
     * <p>
     * 此方法必须在 {@link #open} 方法调用前设置。否则调用 {@link #open}
     * 方法将返回异常。
     * </p>
     *
     * @param workspace
     *            当前地图的工作空间。
     */
    public void setWorkspace(Workspace workspace) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setWorkspace(Workspace workspace)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Binding the same workspace again returns early, so an open map is not closed.
        if (getWorkspace() != null && getWorkspace().equals(workspace)) {
            return;
        }

        // If the current workspace was already released, closing the map would touch it, so the
        // call is refused first.
        if (this.workspace != null && InternalHandle.getHandle(this.workspace) == 0) {
            //原来的工作空间已被释放
            String errorMsg = ResourceStrings.getMessage("setWorkspace()",
                    "Map_DontDisposeOldWorkspace", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // close runs for every real change, including a change to null; it sets isClosing, which
        // is reset right after.
        close();
        isClosing = false;
        // Detaching removes the save listener from the old workspace; opened stays false as
        // closeMap left it.
        if ((workspace) == null) {
            if (this.workspace != null) {
                this.workspace.removeMapSaveListener(mapSaveListener);
            }
            this.workspace = null;
        } else {
            long worksapceHandle = InternalHandle.getHandle(workspace);
            if (worksapceHandle == 0) {
                //资源已经被释放，函数不能被调用
                String errorMsg = ResourceStrings.getMessage("workspace",
                        "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalArgumentException(errorMsg);
            }
            // The native side is bound first, then the save listener moves from the old workspace
            // to the new one.
            MapNative.jni_SetWorkspace(getHandle(), worksapceHandle);
            if (this.workspace != null) {
                this.workspace.removeMapSaveListener(mapSaveListener);
            }
            this.workspace = workspace;
            // One anonymous listener serves every workspace this map is bound to; it returns the
            // saved map name, or null when nothing was saved.
            if (mapSaveListener == null) {
                mapSaveListener = new MapSaveListener() {

                    @Override
                    public String saveMap() {
                        return saveIfModified();
                    }

                };
            }
            this.workspace.addMapSaveListener(mapSaveListener);
            // The map counts as opened once a workspace is bound, before any open(name) call.
            opened = true;
        }
    }

    /**
     * 获取当前地图图片大小的宽度
     *
     * @return
     */
    public int getImageSizeWidth() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsModified()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Without a map control this returns 256 whatever setImageSize stored; with one it returns
        // the field, for example 800 after setImageSize(800, 600).
        int imageWidth = 256;
        if (mapControl != null) {
            imageWidth = this.imageWidth;
        } else if (null != mapView) {

        }
        return imageWidth;
    }



    /**
     * 获取当前地图图片的高度
     *
     * @return
     */
    public int getImageSizeHeight() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsModified()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        int imageHeght = 256;
        if (mapControl != null) {
            imageHeght = this.imageHeight;
        } else if (null != mapView) {

        }
        return imageHeght;
    }


    /**
     * 设置当前地图输出图片的大小。
     * <p>
     * 通过此属性可以获取或设置地图所在控件的宽度和高度（单位为像素）。
     * </p>
     *
     * @param width
     *            地图输出宽度。
     * @param height
     *            地图输出高度。
     */
    public void setImageSize(int width, int height) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getIsModified()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Both sizes must be at least 1; zero or negative values throw before anything is stored.
        if (width <= 0) {
            //数值必须为正值
            String message = ResourceStrings.getMessage("size",
                    "Map_ImageWidthShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }

        if (height <= 0) {
            //数值必须为正值
            String message = ResourceStrings.getMessage("size",
                    "Map_ImageWidthShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        // Fields are updated before the native call, so the getters report the new size even when
        // no control is attached to use it.
        imageWidth = width;
        imageHeight = height;
        MapNative.jni_SetImageSize(this.getHandle(), width, height);
    }


    /**
     * 指定屏幕上的像素位置，转换为地图上的坐标。
     * <p>
     * 该方法传入一个由内部控件传过来的像素点坐标，将其转变为依赖于地图的坐标系统。
     * </p>
     *
     * @param point
     *            需要进行转换的位置。
     * @return 转换后的地图坐标系中的位置。
     */
    public Point2D pixelToMap(Point point) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("pixelToMap(Point point)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (null == point) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("point", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // Version is 0 without a map control; the control's version and the OpenGL mode are passed
        // so native code converts for the current drawing path.
        double version = 0;
        if (mapControl != null) {
            version = mapControl.getVersion();
        }
        boolean isOpenGL = Environment.isOpenGLMode();
        double[] result = new double[2];
        // Native code writes the map x and y into the two-element array.
        MapNative.jni_PixelToMap(getHandle(), point.getX(), point.getY(), version, isOpenGL, result);
        double x = result[0];
        double y = result[1];
        return new Point2D(x, y);

    }


    /**
     * 指定地图上的坐标点，转换为屏幕上的坐标。
     * <p>
     * 该方法传入一个地图坐标系点坐标，将其转变为依赖于MapControl的坐标系统。
     * </p>
     *
     * @param mapPoint
     *            需要进行转换的位置。
     * @return 转换后的屏幕坐标系中的位置。
     */
    public Point mapToPixel(Point2D mapPoint) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "mapToPixel(Point2D point)", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (null == mapPoint) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("point", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        double version = 0;
        if (mapControl != null) {
            version = mapControl.getVersion();
        }
        boolean isOpenGL = Environment.isOpenGLMode();
        int[] result = new int[2];
        // Same version and OpenGL inputs as pixelToMap; native code writes integer pixel x and y
        // into the array.
        MapNative.jni_MapToPixel(getHandle(), mapPoint.getX(), mapPoint.getY(), version, isOpenGL,
                result);
        int x = result[0];
        int y = result[1];
        return new Point(x, y);


    }

    // 打开一张地图
    private boolean openMap(String name) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "open(String name)", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // A released workspace counts as missing, so open must follow a successful setWorkspace.
        if (null == workspace
                || InternalHandle.getHandle(workspace) == 0) {
            //尚未设置工作空间信息
            String errorMsg = ResourceStrings.getMessage("open(String name)",
                    "Map_SetTheWorkspaceFirst", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Names made only of spaces are rejected like empty ones.
        if (null == name || "".equals(name.trim())) {
            //字符串是null或者空字符串
            String errorMsg = ResourceStrings.getMessage("name",
                    "Global_StringIsNullOrEmpty", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // The name must already exist in the workspace's map list; otherwise the call throws
        // before native code is reached.
        int index = workspace.getMaps().indexOf(name);

        if (-1 == index) {
            //指定的地图不存在
            String errorMsg = ResourceStrings.getMessage("name",
                    "Global_SpecifiedNameNotExist", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }


        // The image size in force before jni_Open is read here and written back afterwards, so the
        // output size survives the open.
        int imageSizeWidth = getImageSizeWidth();
        int imageSizeHeight = getImageSizeHeight();
        boolean result = MapNative.jni_Open(getHandle(), name);
        this.setImageSize(imageSizeWidth, imageSizeHeight);
        if (result) {
            // On success the old layer wrappers lose their handles, then getLayers builds a new
            // wrapper and each registered layers-state listener is attached to it.
            this.clearLayers();
            this.getLayers();
            if (layers != null) {
                for (LayersStateListener listener : this.layersStateListeners) {
                    layers.setLayersStateListener(listener);
                }
            }
        }
        // Listeners are told the map opened and opened is set true even when jni_Open returned
        // false; the result is still returned.
        isOpening = false;
        if (this.mapOperateListeners != null) {
            for (MapOperateListener listener : this.mapOperateListeners) {
                listener.mapOpened();
            }
        }
        opened = true;
        return result;

    }

    /**
     * Compares projection types; any exception, such as a null argument, is caught and yields
     * false, so "equal" is reported only when both types are read and match.
     */
    public static boolean safeGetType(PrjCoordSys tmp, PrjCoordSys target) {
        boolean isEqual = false;
        try {
            if (tmp.getType() == target.getType()) {
                isEqual = true;
            }
        } catch (Exception e) {

        }
        return isEqual;
    }

    /**
     * Same as the other overload but compares against a type constant; a null projection gives
     * false.
     */
    public static boolean safeGetType(PrjCoordSys tmp, PrjCoordSysType target) {
        boolean isEqual = false;
        try {
            if (tmp.getType() == target) {
                isEqual = true;
            }
        } catch (Exception e) {

        }
        return isEqual;
    }

    /**
     * 将另一个地图中的所有图层集合插入到当前地图的顶层。
     *
     * @param strMapName
     *            需要插入的图层集合的地图名称。
     * @param isSetDynamicProjection
     *            投影不一致时是否开启动态投影。
     * @return 操作是否成功，如果操作成功返回值为 true，否则返回值为 false。
     */
    public boolean addLayersFromMap(String strMapName, boolean isSetDynamicProjection) {
        // Copies the layers of another workspace map to the top of this map under a new group, but
        // only when both maps report cache type 2.
        boolean result = false;
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "addLayersFromMap", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The source map comes from the bound workspace, so a live workspace is required.
        if (null == workspace
                || 0 == InternalHandle.getHandle(workspace)) {
            //尚未设置工作空间信息
            String errorMsg = ResourceStrings.getMessage(
                    "addLayersFromMap", "Map_SetTheWorkspaceFirst",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);

        }
        if (null == strMapName || "".equals(strMapName.trim())) {
            //字符串是null或者空字符串
            String errorMsg = ResourceStrings.getMessage("strMapName",
                    "Global_StringIsNullOrEmpty", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        int index = workspace.getMaps().indexOf(strMapName);
        if (-1 == index) {
            //指定的地图不存在
            String errorMsg = ResourceStrings.getMessage(
                    "strMapName", "Global_SpecifiedNameNotExist",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }

        // When this map's cache type is not 2 the method returns false without touching the
        // layers.
        int cacheMapType = getCacheMapType();
        if (cacheMapType == 2) {
            // A temporary map is opened on the same workspace to read the source layers; it is
            // closed and disposed on every path that returns after it was created.
            Map newMap = new Map();
            newMap.setWorkspace(workspace);
            newMap.open(strMapName);
            cacheMapType = newMap.getCacheMapType();
            // The source map must also be of cache type 2; otherwise the temporary map is released
            // and false is returned.
            if (cacheMapType != 2) {
                newMap.close();
                newMap.dispose();
                return result;
            }

            // The group goes in at index 0, then each source layer is copied through its XML and
            // inserted at index 0; with source layers A then B, B ends up above A.
            LayerGroup groupLayer = layers.insertGroup(0, strMapName);
            int mapLayerCount = newMap.getLayers().getCount();
            for (int i = 0; i < mapLayerCount; i++) {

                Layer mapLayer = newMap.getLayers().get(i);
                //直接copy layer
                String mapLayerXML = mapLayer.toXML();
                Layer newLayer = layers.insert(0, mapLayerXML);
                // Layers that fail to insert are skipped and not added to the group.
                if (newLayer != null) {
                    groupLayer.add(newLayer);
                }
            }
            // Dynamic projection is turned on when the types differ or cannot be compared, since
            // safeGetType returns false on any exception.
            if (isSetDynamicProjection) {
                PrjCoordSys updatePrjCoo = newMap.getPrjCoordSys();
                //判断地图中投影坐标是否是一致的,不一致进行加动态投影
                if (!safeGetType(updatePrjCoo, this.getPrjCoordSys())) {
                    setDynamicProjection(true);
                }
            }
            // The temporary map is released before refresh so only this map's new layers are
            // drawn.
            newMap.close();
            newMap.dispose();

            this.refresh();
            result = true;
        }


        return result;
    }

    /**
     * 返回当前地图的缓存类型
     *
     * @return
     */
    private int getCacheMapType() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "addLayersFromMap", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetCacheMapType(getHandle());
    }

    // 关闭地图
    private void closeMap() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("close()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Drawing is stopped with the layer thread killed before layers are cleared, so no draw
        // uses a layer being released.
        stopRenderMap(true);
        if (workspace != null) {
            // The map must be closed before its workspace is released; a released workspace makes
            // close throw.
            if (0 == InternalHandle.getHandle(workspace)) {
                //资源已经被释放，函数不能被调用
                String errorMsg = ResourceStrings.getMessage("close()",
                        "Map_CloseMapBeforeDisposeWksp", "mapping_resources");
                throw new IllegalStateException(errorMsg);
            }
            // As in openMap, the image size is kept across jni_Close by reading it first and
            // writing it back after.
            int imageSizeWidth = getImageSizeWidth();
            int imageSizeHeight = getImageSizeHeight();
            this.clearLayers();
            MapNative.jni_Close(getHandle());
            this.setImageSize(imageSizeWidth, imageSizeHeight);
            // With a control attached, its tracking layer and edit history are cleared and a
            // redraw is requested so the closed map is not shown.
            if (this.mapControl != null) {
                this.mapControl.clearTrackingLayer();
                if (this.mapControl.getEditHistory() != null) {
                    this.mapControl.getEditHistory().clear();
                }

                this.mapControl.postInvalidate();
            }
            if (this.mapOperateListeners != null) {
                for (MapOperateListener listener : mapOperateListeners) {
                    listener.mapClosed();
                }
            }
            // The save listener is removed here; setWorkspace is where it is added, so workspace
            // saves stop calling saveIfModified after a close.
            if (this.mapSaveListener != null) {
                workspace.removeMapSaveListener(mapSaveListener);
            }
            isOpening = false;
        }
        // Reset even when no workspace was bound, so save refuses a map that was never opened.
        opened = false;
        modified = false;
    }

    /**
     * 根据已打开的地图名称，打开一个地图。
     * <p>
     * 此方法在打开地图之后，还加载了地图中所有的图层。
     * </p>
     *
     * @param name
     *            地图名称。
     * @return 地图打开是否成功。
     * @throws java.lang.IllegalArgumentException
     *             name 参数为空引用<br>
     *             name 参数为空字符串<br>
     *             name 为无效的地图名称
     */
    public boolean open(final String name) {
        // Outside OpenGL mode the open runs on the caller's thread; in OpenGL mode it runs on a
        // new thread and the caller waits for it.
        boolean result = true;
        this.isClosing = false;
        if (!Environment.isOpenGLMode()) {
            result = openMap(name);
        } else {
            // Set before the thread starts so the wait loop below cannot see false before the
            // worker has even begun.
            isOpeningInProgress = true;
            // A one-element array lets the anonymous thread hand back its exception, since
            // captured locals must be effectively final.
            final RuntimeException[] openError = new RuntimeException[1];
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The worker writes openResult and openError before the volatile write in
                        // finally, so once the caller reads false it also sees those values.
                        openResult = openMap(name);
                    } catch (RuntimeException e) {
                        openError[0] = e;
                    } finally {
                        isOpeningInProgress = false;
                    }
                }
            }.start();

            // 等待打开线程结束
            while (isOpeningInProgress) {
                // An interrupt during sleep is swallowed and the loop keeps polling until the
                // worker finishes.
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
            if (openError[0] != null) {
                // A runtime exception from openMap is rethrown on the caller's thread, as it would
                // be in the direct branch.
                throw openError[0];
            }
            result = this.openResult;
            // The usage log for opening is sent only in the OpenGL branch; close sends its log in
            // both branches.
            java.util.Map<String, String> userInfo = new HashMap<String, String>();
            userInfo.put("Operation", "OpenMap");
            sendUsageLog(userInfo);
        }
        return result;
    }

    // 清空图层
    private void clearLayers() {
        // Each old layer wrapper has its handle cleared so it no longer reaches native layers,
        // then the list is emptied and the field nulled so getLayers rebuilds.
        if (layers != null) {
            ArrayList<Layer> layerList = this.layers.getLayerList();
            int layerCount = layerList.size();
            for (int i = 0; i < layerCount; i++) {
                layerList.get(i).clearHandle();
            }
            layerList.clear();
            this.layers = null;

        }
    }

    /**
     * Written by the open worker thread and read by the caller after the wait loop.
     */
    boolean openResult = false;
    /**
     * Volatile because the worker thread clears these flags while the caller polls them.
     */
    volatile boolean isOpeningInProgress = false;
    volatile boolean isClosingInProgress = false;

    /**
     * Sends nothing unless user experience reporting is enabled; the send result is only written
     * to the log.
     */
    private void sendUsageLog(java.util.Map<String, String> userInfo) {
        if (Environment.isUserExperienceEnable()) {
            LogInfoService service = LogInfoService.getInstance();
            service.sendAPPLogInfo(userInfo, Environment.getContext(), true,
                    new LogInfoService.SendAppInfoListener() {

                        @Override
                        public void result(boolean success) {
                            Log.i("Supermap", String.valueOf(success));
                        }
                    }
            );
        }

    }

    /**
     * 关闭地图。
     * <p>
     * 关闭当前地图，并释放 SuperMap iMobile 分配的内存。关闭地图时会清空地图的图层和地图跟踪层中的内容。
     * </p>
     */
    public void close() {
        // Marks closing before either branch, so the flag is already set while closeMap runs.
        this.isClosing = true;
        if (!Environment.isOpenGLMode()) {
            closeMap();
        } else {
            // This uses the same hand-off as open(): it is set before the thread starts and
            // cleared by the thread when closeMap returns or throws. A throw inside closeMap is
            // passed on to the caller after the wait below.
            this.isClosingInProgress = true;
            final RuntimeException[] closeError = new RuntimeException[1];
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Any runtime exception from closeMap is stored and rethrown on the
                        // caller's thread after the wait.
                        closeMap();
                    } catch (RuntimeException e) {
                        closeError[0] = e;
                    } finally {
                        isClosingInProgress = false;
                    }
                }
            }.start();
            // 等待关闭线程结束
            while (isClosingInProgress) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {

                }
            }
            if (closeError[0] != null) {
                throw closeError[0];
            }
        }

        // Runs after either branch, so every successful close sends one usage log when reporting
        // is enabled.
        java.util.Map<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("Operation", "CloseMap");
        sendUsageLog(userInfo);
    }

    /**
     * 判断地图是否打开的状态。
     *
     * @return 如果当前地图是打开的，返回值为 true，否则返回值为 false。
     */
    boolean isOpened() {
        // Package-visible view of the opened flag; isMapOpen exposes it statically.
        return opened;
    }

    /**
     * 缩放地图。
     * <p>
     * 地图的缩放比例：大于 1 为放大；小于 1 大于 0 为缩小。
     * </p>
     *
     * @param ratio
     *            缩放比例。传入大于 1 的值，地图将放大；小于 1 的值，地图将缩小。
     */
    public void zoom(double ratio) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("zoom(double ratio)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Ratio must be greater than 0; for example 2 zooms in and 0.5 zooms out, while 0 or a
        // negative value throws.
        if (ratio <= 0) {
            //数值必须为正数
            String message = ResourceStrings.getMessage("ratio",
                    "Map_ZoomRatioShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }

        MapNative.jni_Zoom(getHandle(), ratio);
        // Listeners get the scale read back from native code after the zoom, not a value computed
        // here.
        for (MapParameterChangedListener mapParameterChangedListener : parameterChangedListeners) {
            mapParameterChangedListener.scaleChanged(getScale());
        }

    }

    /**
     * 移动地图。
     * <p>
     * 移动地图即平移地图。此方法主要用于实现地图的实时移动（漫游）。
     * </p>
     *
     * @param offsetX
     *            地图中心点在 X 轴方向上的偏移。
     * @param offsetY
     *            地图中心点在 Y 轴方向上的偏移。
     */
    public void pan(double offsetX, double offsetY) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "pan(double offsetX, double offsetY)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Panning neither notifies parameter listeners nor appends to the status history.
        MapNative.jni_Pan(getHandle(), offsetX, offsetY);
    }

    /**
     * 获取地图缩放比例。
     * <p>
     * 地图的比例尺，是指地图上某一线段的长度与地图上该线段所代表的实地长度的比值或比率。
     * </p>
     *
     * @return 地图的比例值。
     */
    public double getScale() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getScale()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        return MapNative.jni_GetScale(getHandle());
    }

    /**
     * 设置地图缩放比例。
     *
     * @param value
     *            所要设置的地图比例尺。
     */
    public void setScale(double value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setScale(double value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Only negative scales are rejected, so a value of 0 reaches native code.
        if (value < 0) {
            //数值必须为非负值
            String message = ResourceStrings.getMessage("value",
                    "MapSacleShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        // Order is fixed: listeners, Java flag, stopping drawing with the layer thread killed,
        // then the native change and the history entry.
        for (MapParameterChangedListener mapParameterChangedListener : parameterChangedListeners) {
            mapParameterChangedListener.scaleChanged(value);
        }
        this.modified = true;
        this.stopRenderMap(true);
        MapNative.jni_SetScale(getHandle(), value);
        if (mapControl != null && !mapControl.isRestoringStatus) {
            MapStatusOperation tempOp = new MapStatusOperation();
            tempOp.mScale = value;
            tempOp.mOperation = Operation.SETSCALE;
            mMapStatusOperation.add(tempOp);
        }
    }

    /**
     * 返回地图的最大缩放比例
     *
     * @return
     */
    public double getMaxScale() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setScale(double value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetMaxScale(getHandle());
    }

    /**
     * 返回地图的最小缩放比例
     *
     * @return
     */
    public double getMinScale() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setScale(double value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetMinScale(getHandle());
    }

    /**
     * 视图全幅显示。
     * <p>
     * 显示地图中的所有地物。
     * </p>
     */
    public void viewEntire() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("viewEntire()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The current image size is passed so native code fits the full extent to the output size,
        // which is 256 by 256 when no control is attached.
        int imageSizeWidth = getImageSizeWidth();
        int imageSizeHeight = getImageSizeHeight();
        MapNative.jni_ViewEntire(getHandle(), imageSizeWidth, imageSizeHeight);
        // After fitting, each listener gets the new scale and center read back from native code.
        for (MapParameterChangedListener mapParameterChangedListener : parameterChangedListeners) {
            mapParameterChangedListener.scaleChanged(getScale());
            mapParameterChangedListener.boundsChanged(getCenter());
        }

        if (mapControl != null) {
        }

        // Refreshes before recording; the VIEWENTIRE entry carries no values because replaying it
        // needs none.
        this.refresh();
        if (mapControl != null && !mapControl.isRestoringStatus) {
            MapStatusOperation tempOp = new MapStatusOperation();
            tempOp.mOperation = Operation.VIEWENTIRE;
            mMapStatusOperation.add(tempOp);
        }
    }

    /**
     * 释放地图资源。
     */
    @Override
    public void dispose() {
        // Runs only for a disposable wrapper; releasing the workspace first is refused before
        // anything is closed.
        if (getIsDisposable()) {
            // 没有打开workspace时，则workspace为null，要判断一下
            if (workspace != null && 0 == InternalHandle.getHandle(workspace)) {
                //工作空间不能先于地图释放
                String errorMsg = ResourceStrings.getMessage("dispose()",
                        "Map_DontDisposeWkspBeforeMap", "mapping_resources");
                throw new IllegalStateException(errorMsg);
            }
            // close stops drawing and releases layers while the native map still exists;
            // jni_Delete then needs getHandle(), so it must come before clearHandle.
            this.close();
            // close set the closing flag, which is reset once the object is released.
            isClosing = false;
            MapNative.jni_Delete(getHandle());
            clearHandle();
            // The save listener is removed and dropped so the workspace no longer calls back into
            // this map.
            if (workspace != null) {
                workspace.removeMapSaveListener(mapSaveListener);
                mapSaveListener = null;
            }
        }
    }

    /**
     * 清空句柄。
     */
    protected static void clearHandle(Map map) {
        // Static entry point that lets other classes clear a map's handle.
        map.clearHandle();
    }

    /**
     * Resets native state, then pushes the size fields, which are 255 by 255 at construction.
     */
    private void resetMap() {
        MapNative.jni_Reset(this.getHandle());
        //此处的大小是设定大小，并非实际大小
        //这里是初始化图片的大小，然后再进行重新设置
        this.setImageSize(imageWidth, imageHeight);
    }

    AbstractMapControl getMapControl() {
        return mapControl;
    }

    /**
     * @description 刷新控件显示。
     * @throws java.lang.IllegalStateException
     */
    public void refresh() {
        // The control takes priority over the view; with neither attached the call does nothing
        // beyond the handle check.
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("refresh()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (mapControl != null) {
            mapControl.requestRefresh();
        } else if (null != mapView) {
            mapView.refresh();
        }
    }

    /**
     * @description 接受c++层的创建map对象的指针，这里创建map对象并返回
     *
     * @param handle
     * @return
     */
    protected static Map createInstance(long handle,
                                        AbstractMapControl mapControl) {
        // Factory used for native maps created on the control side; the result wraps the handle
        // with mapControl set.
        return new Map(handle, mapControl);
    }

    /**
     * @description 接受c++层的创建map对象的指针，这里创建map对象并返回
     *
     * @param handle
     * @return
     */
    protected static Map createInstance(long handle,
                                        MapSurfaceView mapSurfaceView) {
        // Factory for a native map used by a surface view; the resulting Map has no control or
        // view attached.
        return new Map(handle, mapSurfaceView);
    }

    /**
     * 获取地图的XML格式的字符串。
     *
     * @return 地图的XML格式的字符串。
     */
    public String toXML() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("toXML()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // A live workspace is required before native code is asked for the map XML.
        if (!hasWorkspace()) {
            String errorMsg = ResourceStrings.getMessage("toXML()",
                    "Map_WorkspaceIsEmpty", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_ToXML(getHandle());
    }

    /**
     * True only when a workspace is bound and its handle is still non-zero.
     */
    private boolean hasWorkspace() {
        return null != workspace
                && 0 != InternalHandle.getHandle(workspace);
    }

    /**
     * @description 保留，让c++能回调java
     */
    protected static void angleChangeCallback(Map map, double angle) {
        // Called from native code with the map instance; a null map is ignored and each registered
        // parameter listener gets the angle.
        if (null != map && null != map.parameterChangedListeners) {
            for (MapParameterChangedListener mapParameterChangedListener : map.parameterChangedListeners) {
                mapParameterChangedListener.angleChanged(angle);
            }
        }
    }


    /**
     * @description 保留，让c++能回调java
     */
    protected static void refreshCallBack(Map map) {
        // Forwards a native refresh request to the control only; nothing is done for a map with
        // just a view.
        if (null != map && null != map.mapControl) {
            map.mapControl.refreshCallback();
        } else if (null != map && null != map.mapView) {
        }
    }

    /**
     * 地图加载完成事件。
     * <p>
     * 地图加载完成时，会执行注册的 MapLoadedListener 的 onMapLoaded 方法。
     * </p>
     *
     * @see MapLoadedListener
     */
    protected static void mapLoadedCallback(Map map) {
        // Does nothing when no loaded listener was set; there is one listener slot, replaced by
        // setMapLoadedListener.
        if (null != map && null != map.mapLoadedListener) {
            map.mapLoadedListener.onMapLoaded();
        }
    }

    /**
     * @description 保留，让c++能回调java
     */
    protected static void onTimerStart(Map map, int timerType) {
        // Forwards the native timer start to the control when one is attached.
        if (null != map && null != map.mapControl) {
            map.mapControl.onTimerStart(timerType);
        } else if (null != map && null != map.mapView) {

        }
    }

    /**
     * @description 保留，让c++能回调java
     */
    protected static void onTimerEnd(Map map, int timerType) {
        // Forwards the native timer end to the control when one is attached.
        if (null != map && null != map.mapControl) {
            map.mapControl.onTimerEnd(timerType);
        } else if (null != map && null != map.mapView) {

        }
    }



    /**
     *
     * 设置地图的显示dpi
     * @param dPI 要设置的dpi值
     *
     */
    public void setMapDPI(double dPI) {
        // Goes straight to native code without the disposed-handle check.
        MapNative.jni_SetMapDPI(getHandle(), dPI);
    }

    /**
     * 返回地图的显示dpi。
     *
     */
    public double getMapDPI() {
        return MapNative.jni_GetMapDPI(getHandle());
    }

    /**
     * 设置地图的显示是否根据设备分辨率进行调整
     * <p>
     * 地图中含有影像数据集图层时不做设置。
     * </p>
     * @param useSystemDPI 是否根据设备分辨率进行调整
     *
     */
    public void setUseSystemDPI(boolean useSystemDPI) {

        // Scans layers from the highest index down; the first image dataset layer found returns
        // without applying the setting, for example with three layers and an image at index 1 the
        // scan checks index 2, then index 1, and stops.
        Layers layers = getLayers();
        for (int i = 0, len = layers.getCount(); i < len; i++) {
            Layer layer = layers.get(len - 1 - i);
            DatasetType type = layer.getDataset().getType();
            if (type.equals(DatasetType.IMAGE)) {
                return;
            }
        }
        MapNative.jni_SetUseSystemDPI(getHandle(), useSystemDPI);
    }

    /**
     * 返回地图是否根据设备分辨率自现调整
     *
     * @return 是否根据分辨率调整)。
     */
    public boolean isUseSystemDPI() {
        return MapNative.jni_IsUseSystemDPI(getHandle());
    }

    /**
     * 设置地图为全屏绘制模式
     * <p>
     * 关闭全屏绘制模式时，地图旋转角度会被重置为 0。
     * </p>
     *
     * @param isUseFullScreenDrawModel
     *            是否为全屏显示模式。
     */
    public void setFullScreenDrawModel(boolean isUseFullScreenDrawModel) {
        // Turning full-screen drawing off also sets the native rotation angle to 0.
        MapNative.jni_SetFullScreenDrawModel(getHandle(),
                isUseFullScreenDrawModel);

        if (!isUseFullScreenDrawModel) {
            MapNative.jni_SetAngle(getHandle(), 0);
        }
    }

    /**
     * 返回地图是否支持全屏绘制。
     *
     * @return 如果地图为全屏模式，返回值为true，否则返回值为false。
     */
    public boolean isFullScreenDrawModel() {
        return MapNative.jni_IsFullScreenDrawModel(getHandle());
    }

    /**
     * 设置是否允许实时绘制tracking
     *
     * @param isRealTimePaintEnabled
     *            是否实时绘制tracking。
     */
    public void setRealTimePaintEnabled(boolean isRealTimePaintEnabled) {
        // Goes straight to native code without the disposed-handle check.
        MapNative.jni_SetRealTimePaintEnabled(getHandle(),
                isRealTimePaintEnabled);
    }

    /**
     * 判断tracking是否被实时绘制。
     *
     * @return 如果tracking被实时绘制绘制，返回值为 true，否则返回值为 false。
     */
    public boolean isRealTimePaintEnabled() {
        return MapNative.jni_IsRealTimePaintEnabled(getHandle());
    }


    /**
     * 将一组地图坐标点转换为屏幕像素坐标。
     *
     * @param points2Ds
     * @return
     */
    public ArrayList<Point> convertToPiexl(Point2Ds points2Ds) {
        // Converts a whole point list with one native call; an empty list gives an empty result.
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("toXML()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // A null point list is reported with IllegalStateException, not IllegalArgumentException.
        if (points2Ds == null) {
            String errorMsg = ResourceStrings.getMessage("convertToPiexl()",
                    "Global_ArgumentNull", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        int size = points2Ds.getCount();
        ArrayList<Point> pointsList = new ArrayList<Point>();

        // Coordinates are copied into parallel arrays so native code converts all of them at once;
        // for two points it fills two entries in pixelX and pixelY.
        double[] xArrays = new double[size];
        double[] yArrays = new double[size];
        int[] pixelX = new int[size];
        int[] pixelY = new int[size];
        for (int i = 0; i < size; i++) {
            xArrays[i] = points2Ds.getItem(i).getX();
            yArrays[i] = points2Ds.getItem(i).getY();
        }
        // Control version is 0 without a control, as in pixelToMap and mapToPixel.
        double ctrlVersion = 0;
        if (null != mapControl) {
            ctrlVersion = mapControl.getVersion();
        }
        MapNative
                .jni_ConvertToPiexl(getHandle(), xArrays, yArrays, pixelX, pixelY, size, ctrlVersion);
        // Results are built in the input order, so index i of the list matches point i of the
        // input.
        for (int i = 0; i < size; i++) {
            Point pixelPoint = new Point(pixelX[i], pixelY[i]);
            pointsList.add(pixelPoint);
        }
        return pointsList;
    }

    /**
     * @param mapLoadedListener the mapLoadedListener to set
     */
    public void setMapLoadedListener(MapLoadedListener mapLoadedListener) {
        // Replaces any previous listener; null clears it so mapLoadedCallback does nothing.
        this.mapLoadedListener = mapLoadedListener;
    }

    /**
     * @return the mapLoadedListener
     */
    public MapLoadedListener getMapLoadedListener() {
        return mapLoadedListener;
    }


    /**
     *
     * 将指定的像素长度换算成地图中的距离实际大小。
     * @param dPixelLength 像素值
     * @return 返回像素长度所对应的地图距离。
     */
    double getMapDistanceForPixels(double dPixelLength) {
        // Converts pixel (0, 0) and (0, length) to map points and returns the straight-line
        // distance; the length is truncated to int, so 10.9 pixels counts as 10.
        Point pixelPoint1 = new Point(0, 0);
        Point pixelPoint2 = new Point(0, (int) dPixelLength);
        Point2D point1 = pixelToMap(pixelPoint1);
        Point2D point2 = pixelToMap(pixelPoint2);

        // For example, converted points (100, 200) and (100, 195) give a distance of 5 map units.
        double mapLength = Math.sqrt((point1.getX() - point2.getX())
                * (point1.getX() - point2.getX())
                + (point1.getY() - point2.getY())
                * (point1.getY() - point2.getY()));
        return mapLength;
    }



    /**
     *
     * 判断地图是否打开的状态
     *
     * @return 
     */
    public static boolean isMapOpen(Map in_Map) {
        // Static wrapper so code outside the package can read the package-private opened flag.
        return in_Map.isOpened();
    }


    /**
     * 获得创建的网络分析的句柄
     * @return
     */
    public static long getNetArithmetic(Map map) {
        // Static wrapper around the package-private getNetHandle.
        return map.getNetHandle();
    }


    /**
     * 获得网络分析的句柄
     * @return
     */
    long getNetHandle() {
        return MapNative.jni_GetNetArithmetic(getHandle());
    }

    /**
     * @return 返回该地图的图例(Legend)对象。
     */
    public Legend getLegend() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getLegend()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Makes a new Legend on every call and stores it, replacing the previous one; createLegend
        // does the same.
        legend = new Legend(this);
        return legend;
    }

    /**
     * @return 创建一个图例(Legend)对象。
     */
    public Legend createLegend() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getLegend()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        legend = new Legend(this);
        return legend;
    }

    /**
     * @return 返回最近创建的图例，未创建时为 null。
     */
    public Legend getCreateLegend() {
        // Returns the stored legend without creating one, so it is null until getLegend or
        // createLegend runs.
        return legend;
    }

    /**
     * 保存地图
     * @return  保存成功为true；否则，为false；
     */
    public boolean save() throws Exception {

        // Checks run in this order, so a closed map reports being closed even if its handle is
        // also 0.
        if (!this.opened) {
            throw new Exception("This map was closed.");
        }
        if (0 == getHandle()) {
            throw new Exception("This map was disposed.");
        }
        if (this.workspace == null) {
            throw new Exception("No associated workspace, please call setWorkspace() first.");
        }
        if (0 == InternalHandle.getHandle(workspace)) {
            throw new Exception("The associated workspace was disposed.");
        }

        // A map still named UntitledMap, or with an empty name, is given the name of the layer at
        // the highest index, or UntitledMap_1 when there are no layers, and native code then
        // supplies a free name based on it.
        String name = this.getName();
        int count = this.getLayers().getCount();
        //mapName为空，名称为“UntitledMap”则新建地图重名处理
        if (name.isEmpty() || name.equals("UntitledMap")) {
            if (count > 0) {
                name = this.getLayers().get(count - 1).getName();
            }
            // A layer that is itself named UntitledMap also ends up with the _1 suffix.
            if (name.equals("UntitledMap")) {
                name = name + "_" + 1;
            }
            name = getUnoccupiedName(name);
            // The chosen name is written to the native map before saving, so getName returns it
            // afterwards.
            MapNative.jni_SetName(getHandle(), name);
        }

        // Saves under the map's own name with the flag true, the same flag save(String) uses.
        return MapNative.jni_SaveAs(getHandle(), name, true);
    }

    /**
     * 保存地图。覆盖已有地图
     * @param mapName 地图名称
     * @return 保存成功为true；否则，为false；
     */
    public boolean save(String mapName) throws Exception {

        // Same checks as save(), plus a non-null, non-empty name.
        if (!this.opened) {
            throw new Exception("This map was closed.");
        }
        if (0 == getHandle()) {
            throw new Exception("This map was disposed.");
        }
        if (mapName == null) {
            throw new Exception("The parameter is null");
        }
        if (mapName.equals("")) {
            throw new Exception("The parameter is empty.");
        }
        if (this.workspace == null) {
            throw new Exception("No associated workspace, please call setWorkspace() first.");
        }
        if (0 == InternalHandle.getHandle(workspace)) {
            throw new Exception("The associated workspace was disposed.");
        }

        String name = this.getName();
        // An existing name is allowed only when it is this map's current name: save("Roads") on a
        // map named Roads overwrites it, while save("Rivers") throws when another map already has
        // that name.
        int index = workspace.getMaps().indexOf(mapName);
        if (index >= 0 && !mapName.equals(name)) {
            String message = "The map , " + mapName + ", is duplicated.";
            throw new Exception(message);
        }
        // A name not yet in the workspace is written to the native map before saving, so the map
        // takes on that name.
        if (index == -1) {
            MapNative.jni_SetName(this.getHandle(), mapName);
        }

        return MapNative.jni_SaveAs(getHandle(), mapName, true);

    }

    /**
     * 地图另存为。
     * @param mapName 地图名称。
     * @return 另存为成功为true；否则，为false；
     */
    public boolean saveAs(String mapName) throws Exception {
        // Same checks as save(String), but any existing name is rejected, including this map's
        // own.
        if (!this.opened) {
            throw new Exception("This map was closed.");
        }
        if (0 == getHandle()) {
            throw new Exception("This map was disposed.");
        }
        if (mapName == null) {
            throw new Exception("The parameter is null");
        }
        if (mapName.equals("")) {
            throw new Exception("The parameter is empty.");
        }
        if (this.workspace == null) {
            throw new Exception("No associated workspace, please call setWorkspace() first.");
        }
        if (0 == InternalHandle.getHandle(workspace)) {
            throw new Exception("The associated workspace was disposed.");
        }

        int index = workspace.getMaps().indexOf(mapName);
        if (index >= 0) {
            String message = "The map , " + mapName + ", is duplicated.";
            throw new Exception(message);
        }
        // Passes false, where both save methods pass true, and does not rename the native map
        // here.
        return MapNative.jni_SaveAs(getHandle(), mapName, false);
    }

    /**
     * Returns the map name only when there were unsaved changes and save() succeeded; otherwise
     * null.
     */
    private String saveIfModified() {
        String mapName = null;
        boolean result = false;
        if (hasUnsavedChanges()) {
            try {
                // An exception from save is printed and swallowed so the workspace save that
                // called this keeps going.
                result = save();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result) {
                mapName = this.getName();
                // Clears the Java-side flag and each layer's modified state only after a
                // successful save.
                clearModified();
            }
        }
        return mapName;
    }

    /**
     * Native code returns a map name based on the given one that is not already taken.
     */
    private String getUnoccupiedName(String defaultName) {
        return MapNative.jni_GetUnoccupiedMapName(getHandle(), defaultName);
    }

    private boolean hasUnsavedChanges() {
        // Counts as unsaved if the Java flag is set or any layer reports changes; getLayers builds
        // the wrapper if needed.
        return modified || this.getLayers().hasModifiedLayers();
    }

    private void clearModified() {
        modified = false;
        // Uses the field directly; hasUnsavedChanges has already built it through getLayers before
        // this runs.
        layers.resetModified();
    }


    /**
     * Static access to the package-private cached-bounds reader.
     */
    protected static Rectangle2D getCacheBounds(Map map) {
        return map.getCachedViewBounds();
    }

    /**
     * Static access so code outside the package can store cached bounds.
     */
    public static void setCacheBounds(Map map, Rectangle2D bounds) {
        map.updateCacheBounds(bounds);
    }
    /**
     * 设置用户在地图上的可编辑的范围，本地图中超出该范围的地区不可编辑。
     *
     * @param bounds 地图的可编辑范围。
     */
    public void setUserEditBounds(Rectangle2D bounds) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setUserEditBounds(Rectangle2D rect)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        if (null == bounds) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("rect", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // Zero height and width are accepted, as in setViewBounds.
        if (bounds.getHeight() < 0) {
            //数值必须为非负值
            String message = ResourceStrings.getMessage("rect",
                    "Map_ViewBoundsHeightShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        if (bounds.getWidth() < 0) {
            //数值必须为非负值
            String message = ResourceStrings.getMessage("rect",
                    "Map_ViewBoundsWidthShouldBePositive", "mapping_resources");
            throw new IllegalArgumentException(message);
        }

        // Edges go to native code in left, bottom, right, top order.
        MapNative.jni_SetUserEditBounds(getHandle(), bounds.getLeft(), bounds.getBottom(),
                bounds.getRight(), bounds.getTop());
    }

    /**
     * 获得用户在地图上的可编辑的范围。
     *
     * @return 返回地图上的可编辑范围。
     */
    public Rectangle2D getUserEditBounds() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "getUserEditBounds()", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Native code fills four values passed in order to the Rectangle2D constructor.
        double[] result = new double[4];
        MapNative.jni_GetUserEditBounds(getHandle(), result);
        return new Rectangle2D(result[0], result[1], result[2], result[3]);
    }

    /**
     * 设置地图的最小缩放比例。
     *
     * @param minScale
     *            所要设置的最小缩放比例。
     */
    public void setMinScale(double minScale) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setScale(double value)", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);

        }
        // Zero is accepted; only negative values throw, and the view is refreshed after the native
        // change.
        if (minScale < 0) {
            //参数不能是负数
            String errorMsg = ResourceStrings.getMessage("value",
                    "Global_ArgumentShouldNotBeNegative", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        MapNative.jni_SetMinScale(getHandle(), minScale);
        this.refresh();
    }

    /**
     * 设置地图的最大缩放比例。
     *
     * @param maxScale
     *            所要设置的最大缩放比例。
     */
    public void setMaxScale(double maxScale) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setScale(double value)", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);

        }
        // Same rule as setMinScale: negative throws, zero is accepted, and the view is refreshed.
        if (maxScale < 0) {
            //参数不能是负数
            String errorMsg = ResourceStrings.getMessage("value",
                    "Global_ArgumentShouldNotBeNegative", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        MapNative.jni_SetMaxScale(getHandle(), maxScale);
        this.refresh();
    }

    /**
     * 判断地图是否开启了可视比例尺控制。
     *
     * @return 如果地图仅在设置的比例尺可视范围内显示，返回值为 true，否则返回值为 false。
     */
    public boolean isVisibleScalesEnabled() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "isVisibleScalesEnabled()", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Reports whether native code limits the map to the scales set through setVisibleScales.
        return MapNative.jni_IsVisibleScalesEnabled(getHandle());
    }

    public void setVisibleScalesEnabled(boolean isScalesEnabled) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setVisibleScalesEnabled()", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        MapNative.jni_SetVisibleScalesEnabled(getHandle(), isScalesEnabled);

    }

    /**
     * 获取地图的可视比例尺数组。
     *
     * @return 地图的可视比例尺数组。
     */
    public double[] getVisibleScales() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "getVisibleScales()", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Returns the array native code provides.
        return MapNative.jni_GetVisibleScales(getHandle());

    }

    /**
     * 设置地图的可视比例尺数组。
     *
     * @param scales
     *            对象的可视比例尺。
     */
    public void setVisibleScales(double[] scales) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setVisibleScales()", "Handle_ObjectHasBeenDisposed",
                    "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // A null array is rejected with IllegalStateException before reaching native code.
        if (null == scales) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage(
                    "setVisibleScales()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        MapNative.jni_SetVisibleScales(getHandle(), scales);
    }

    /**
     * 获取地图的颜色模式。
     *
     * @return 地图的颜色模式。
     */
    public MapColorMode getColorMode() {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getColorMode()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        int value = MapNative.jni_GetColorMode(getHandle());
        // Native code returns an integer that EnumHelper maps to the matching MapColorMode
        // constant.
        return (MapColorMode) EnumHelper.parse(MapColorMode.class, value);
    }

    /**
     * 设置地图的颜色模式。
     *
     * @param value
     *            地图的颜色模式。
     */
    public void setColorMode(MapColorMode value) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setColorMode(MapColorMode value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        if (null == value) {
            //参数为null引用
            String errorMsg = ResourceStrings.getMessage("mapColorMode", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // The enum is turned back into its integer value for the native call.
        int mapColorModeValue = EnumHelper.getValue(value);
        MapNative.jni_SetColorMode(getHandle(), mapColorModeValue);
    }


    /**
     *
     * 坐标转换回调
     * @param isforward 类型
     * @param src 源点串句柄
     * @param length 二维点个数
     * @param dst 目标点串句柄
     * @param dst_length 三维点个数
     * @return
     */
    static boolean prjTranslateCallBack(boolean isforward, long src, int length, long dst, int dst_length) {
        // Called from native code during coordinate conversion: the two point buffers are read
        // into Java arrays, passed as Point2D and Point3D objects to the static translator
        // listener, and copied back.
        double[] x = new double[length];
        double[] y = new double[length];
        Point2D[] point2D = new Point2D[length];
        double[] x3d = new double[dst_length];
        double[] y3d = new double[dst_length];
        double[] z3d = new double[dst_length];
        Point3D[] point3D = new Point3D[dst_length];
        // One native call fills both the 2D and the 3D buffers; with length 2 and dst_length 0,
        // two 2D points and no 3D points are built.
        MapNative.jni_GetPoints(src, x, y, dst, x3d, y3d, z3d);
        for (int i = 0; i < point2D.length; i++) {
            point2D[i] = new Point2D(x[i], y[i]);
        }
        for (int i = 0; i < point3D.length; i++) {
            point3D[i] = new Point3D(x3d[i], y3d[i], z3d[i]);
        }
        // The listener may change the points in place; with no listener registered the result is
        // false and the values go back unchanged.
        boolean result = firePrjCoordSysTranslator(isforward, point2D, point3D);
        for (int i = 0; i < point2D.length; i++) {
            x[i] = point2D[i].getX();
            y[i] = point2D[i].getY();
        }
        for (int i = 0; i < point3D.length; i++) {
            x3d[i] = point3D[i].getX();
            y3d[i] = point3D[i].getY();
            z3d[i] = point3D[i].getZ();
        }
        // The values, changed by the listener or not, are written back so native code sees the
        // translated points.
        MapNative.jni_SetPoints(src, x, y, dst, x3d, y3d, z3d);
        return result;
    }

    /**
     * @param l
     * @param srcPrjCoordSys
     * @param desPrjCoordSys
     */
    public synchronized void setPrjCoordSysTransListener(PrjCoordSysTranslatorListener l,
                                                         PrjCoordSys srcPrjCoordSys,
                                                         PrjCoordSys desPrjCoordSys) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setPrjCoordSysTransListener(PrjCoordSysTranslatorListener l, PrjCoordSys srcPrjCoordSys, PrjCoordSys desPrjCoordSys)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // A null projection and one whose handle is 0 are both rejected with the argument-null
        // message.
        if (null == srcPrjCoordSys || srcPrjCoordSys.getHandle() == 0) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("srcPrjCoordSys",
                    "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        if (null == desPrjCoordSys || desPrjCoordSys.getHandle() == 0) {
            //参数为空引用
            String errorMsg = ResourceStrings.getMessage("desPrjCoordSys",
                    "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // Native registration comes before the static field is set, so a callback in between sees
        // the listener that was there before.
        MapNative.jni_SetGeoCoordSysTransListener(this, srcPrjCoordSys.getHandle(),
                desPrjCoordSys.getHandle());
        translatorListener = l;
    }

    /**
     * @description 删除地理坐标系翻译接口
     * @param l
     */
    public synchronized void removePrjCoordSysTransListener(
            PrjCoordSysTranslatorListener l) {
        if (getHandle() == 0) {
            //对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "removePrjCoordSysTransListener(PrjCoordSysTranslatorListener l)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Unregisters this map on the native side and clears the static listener, which other maps
        // also read.
        MapNative.jni_RemoveGeoCoordSysTransListener(this);
        translatorListener = null;
    }

    protected static boolean firePrjCoordSysTranslator(boolean isForward,
                                                       Point2D[] src, Point3D[] dst) {
        boolean succeed = false;
        // With no listener registered, translation reports false.
        if (null != translatorListener) {
            succeed = translatorListener.translateCoordSys(isForward, src, dst);
        }
        return succeed;
    }

    /**
     * 设置地图的动态投影。
     * <p>
     * 动态投影可以对不同坐标系统或不同投影的图层进行投影转换，使其可以在同一个地图窗口进行显示。
     * </p>
     *
     * @param isDynamicProjection
     *            是否设置动态投影
     * @param prjCoordSys
     *            所要设置的投影坐标系统
     */
    public void setDynamicProjection(boolean isDynamicProjection, PrjCoordSys prjCoordSys) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setPrjCoordSys(PrjCoordSys value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Null and released projections are both rejected before the Java flag is set.
        if (null == prjCoordSys || 0 == HandleHelper.getHandle(prjCoordSys)) {
            // 相应的协作对象不存在
            String errorMsg = ResourceStrings.getMessage("value", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }

        // Marks the Java-side flag, then hands the enable flag and projection handle to native
        // code in one call.
        modified = true;
        long handle = HandleHelper.getHandle(prjCoordSys);
        MapNative.jni_SetDynamicProjection(getHandle(), isDynamicProjection, handle);
    }


    public CoordSysTransMethod getDynamicPrjTransMethond() {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setPrjCoordSys(PrjCoordSys value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        int value = MapNative.jni_GetTransMethod(getHandle());
        // The native integer is mapped back to a CoordSysTransMethod through EnumHelper.
        return (CoordSysTransMethod) EnumHelper.parse(
                CoordSysTransMethod.class, value);
    }


    public void setDynamicPrjTransMethond(CoordSysTransMethod
                                                  coordSysTransMethod) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setPrjCoordSys(PrjCoordSys value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The enum's own integer value is what native code receives.
        int interValue = coordSysTransMethod.value();
        MapNative.jni_SetTransMethod(getHandle(), interValue);
    }

    /**
     * 获得动态投影的参数
     *
     * @return the CoordSysTransParameter
     */
    public CoordSysTransParameter getDynamicPrjTransParameter() {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setPrjCoordSys(PrjCoordSys value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The wrapper is created on the first call and the same instance is returned after that.
        if (null == dynamicPrjTransParameter) {
            long handler = MapNative.jni_GetTransParameter(getHandle());
            dynamicPrjTransParameter = new CoordSysTransParameter(handler, false);
        }

        return dynamicPrjTransParameter;
    }

    /**
     * 设置动态投影参数
     *
     * @param dynamicPrjTransParameter
     *            the CoordSysTransParameter to set
     */
    public void setDynamicPrjTransParameter(
            CoordSysTransParameter dynamicPrjTransParameter) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setPrjCoordSys(PrjCoordSys value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // A null parameter and one whose handle is 0 are both rejected with the argument-null
        // message.
        long handle = null == dynamicPrjTransParameter ? 0
                : HandleHelper.getHandle(dynamicPrjTransParameter);
        if (0 == handle) {
            // 相应的协作对象不存在
            String errorMsg = ResourceStrings.getMessage("value",
                    "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        MapNative.jni_SetTransParameter(getHandle(), handle);
    }

    /**
     * 设置动态投影叠加
     *
     * @param isAlphaOverlay
     *            the alphaOverlay to set
     */
    public void setAlphaOverlay(boolean isAlphaOverlay) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setPrjCoordSys(PrjCoordSys value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Goes to native code with no Java-side state change.
        MapNative.jni_SetAlphaOverlay(getHandle(), isAlphaOverlay);
    }

    /**
     * 将地图输出为图像数据集
     *
     * @param datasource
     *            目标数据源。
     * @param datasetImageName
     *            数据集名称。
     * @param resolution
     *            分辨率。
     * @param bounds
     *            参与输出地图的范围。
     * @param encodeType
     *            编码类型。
     * @return 图像数据集。
     */
    public DatasetImage outputMapToDatasetImage(Datasource datasource,
                                                String datasetImageName, double resolution, Rectangle2D bounds,
                                                EncodeType encodeType) {
        // Validates the datasource and the name, derives the pixel size, and asks native code to
        // write the image dataset.
        if (null == datasource) {
            // 参数为空引用
            String errorMsg = ResourceStrings
                    .getMessage("datasource", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        long datasourceHandle = InternalHandle.getHandle(datasource);
        if (0 == datasourceHandle) {
            //资源已经被释放，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("datasource",
                    "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // The dataset name must be available in the target datasource before any work is done.
        if (!datasource.getDatasets().isAvailableDatasetName(
                datasetImageName)) {
            //数据集名称不可用
            String errorMsg = ResourceStrings.getMessage("datasetName",
                    "Layer_ArgumentOfDatasetNameIsIllegal", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        // Pixel size is extent divided by resolution, truncated: bounds 1000 wide and 500 high at
        // resolution 100 give 10 by 5 and are rejected, at 50 they give 20 by 10 and pass.
        int width = (int) (bounds.getWidth() / resolution);
        int height = (int) (bounds.getHeight() / resolution);
        if (width < 10 || height < 10) {
            String errorMsg = ResourceStrings.getMessage("resolution",
                    "ResolutionIsTooHigh", "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        DatasetImage datasetImage = null;
        // Bounds go to native code in left, bottom, right, top order, the same as setViewBounds.
        double[] boundsValue = new double[4];
        boundsValue[0] = bounds.getLeft();
        boundsValue[1] = bounds.getBottom();
        boundsValue[2] = bounds.getRight();
        boundsValue[3] = bounds.getTop();
        int type = EnumHelper.getValue(encodeType);
        long handle = MapNative.jni_OutputMapToDatasetImage(getHandle(),
                this, datasourceHandle, datasetImageName, resolution, boundsValue, type);
        // On success the new dataset is wrapped and added to the datasource's dataset collection;
        // a zero handle returns null.
        if (handle != 0) {
            // 根据句柄获取DatasetImage的对象
            datasetImage = (DatasetImage) ThemeDatasetChecker
                    .createDataset(handle, DatasetType.IMAGE, datasource);
            DatasetsHelper.addDataset(datasource.getDatasets(), datasetImage);
        }
        return datasetImage;
    }

    /**
     * 获取地图重叠对象显示的配置对象。
     *
     * @return 当前地图的地图重叠对象显示配置对象。
     */
    public MapOverlapDisplayedOptions getOverlapDisplayedOptions() {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("getOverlapDisplayedOptions()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // The options wrapper is built from the first non-zero native handle and then reused.
        if (null == this.overlapDisplayedOptions) {
            long handle = MapNative
                    .jni_GetOverlapDisplayedOptionsHandle(getHandle());
            if (handle != 0) {
                this.overlapDisplayedOptions = new MapOverlapDisplayedOptions(
                        handle, false);
            }
        }
        return overlapDisplayedOptions;
    }

    /**
     * 设置地图重叠对象显示的配置对象。
     *
     * @param value
     *            重叠对象显示配置。
     */
    public void setOverlapDisplayedOptions(MapOverlapDisplayedOptions value) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage(
                    "setOverlapDisplayedOptions(MapOverlapDisplayedOptions value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Null and released options are both rejected with the argument-null message.
        if (null == value || 0 == HandleHelper.getHandle(value)) {
            // 相应的协作对象不存在
            String errorMsg = ResourceStrings.getMessage("value", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(errorMsg);
        }
        long handle = HandleHelper.getHandle(value);
        MapNative.jni_SetOverlapDisplayedOptionsHandle(
                getHandle(), handle);
    }

    /**
     * 返回是否进行重叠对象显示。
     *
     * @return 是否进行重叠对象显示。
     */
    public boolean isOverlapDisplayed() {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("isOverlapDisplayed()",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetIsOverlapDisplayed(getHandle());

    }

    /**
     * 设置是否进行重叠对象显示。
     *
     * @param value
     *            布尔值，true：进行重叠对象显示，false：不进行重叠对象显示。
     */
    public void setOverlapDisplayed(boolean value) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setOverlapDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Switches overlap display on or off; the detailed options are set through
        // setOverlapDisplayedOptions.
        MapNative.jni_SetIsOverlapDisplayed(getHandle(), value);
    }



    /**
     * 设置网格大小。
     *
     * @param gridSize
     */
    public void setGridSize(int gridSize) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setOverlapDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The grid size goes to native code with no range check here.
        MapNative.jni_SetGridSize(getHandle(), gridSize);
    }


    /**
     * @return 网格大小。
     */
    public int getGridSize() {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setOverlapDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        return MapNative.jni_GetGridSize(getHandle());
    }

    /**
     * 从 XML 格式字符串读取和设置地图对象。
     *
     * @param xml
     *            地图的 XML 信息字符串。
     */
    public boolean fromXML(String xml) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("fromXML(String xml, boolean ignoreCaption)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // A live workspace is required before the XML is applied.
        if (null == workspace
                || 0 == InternalHandle.getHandle(workspace)) {
            // 尚未设置工作空间信息
            String errorMsg = ResourceStrings.getMessage("fromXML(String xml)",
                    "Map_WorkspaceIsEmpty", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // Passes version 0 to the shared loader.
        return loadFromXML(xml, 0);
    }

    /**
     * 从 XML 格式字符串读取和设置地图对象。
     *
     * @param xml
     *            地图的 XML 信息字符串。
     * @param version
     *            工作空间版本。
     */
    public boolean fromXML(String xml, WorkspaceVersion version) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("fromXML(String xml, WorkspaceVersion version)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        if (null == workspace
                || 0 == InternalHandle.getHandle(workspace)) {
            // 尚未设置工作空间信息
            String errorMsg = ResourceStrings.getMessage("fromXML(String xml)",
                    "Map_WorkspaceIsEmpty", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }

        // The version's integer value is passed to the shared loader.
        return loadFromXML(xml, version.value());
    }

    /**
     * 从 XML 格式字符串读取和设置地图对象。
     *
     * @param xml 地图的 XML 信息字符串
     * @param version 工作空间版本值
     */
    private boolean loadFromXML(String xml, int version) {
        // Blank or null XML returns false without calling native code.
        boolean result = false;
        if (null == xml || "".equals(xml.trim())) {
            return result;
        }

        result = MapNative.jni_FromXML2(getHandle(), xml, version);

        // On success getLayers makes sure a wrapper exists, and it reloads its layers when native
        // code reports a layers handle.
        if (result) {
            getLayers();
            long layersHandle = MapNative.jni_GetLayersHandle(getHandle());
            if (0 != layersHandle) {
                if (null != layers) {
                    layers.reloadLayers();
                }
            }
        }
        return result;
    }


    public void setHighDefinitionMode(boolean value) {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setOverlapDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // The native call takes no map handle; this map's handle only gates the call.
        MapNative.jni_SetHighDefinitionMode(value);
    }

    public boolean isHighDefinitionMode() {
        if (getHandle() == 0) {
            // 对象被释放了，函数不能被调用
            String errorMsg = ResourceStrings.getMessage("setOverlapDisplayed(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(errorMsg);
        }
        // Like the setter, the native query takes no map handle.
        return MapNative.jni_IsHighDefinitionMode();
    }

}
