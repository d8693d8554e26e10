// Stand-in for the torrerio GIS SDK type AbstractMapControl: the SurfaceView base of the SDK's map
// controls (MapControl1/MapControl2), declaring what they implement; its native engine is not part of this tree.
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;
import com.torrerio.plot.AnimationGO;
import com.torrerio.plot.GeoGraphicObject;

/**
 * Declares the map control contract mostly as abstract methods for subclasses to implement, while
 * its concrete members do nothing. The add-listener methods, removeGeometryModifyingListener and
 * removeGeometrySnappedListener ignore their argument. The other concrete remove methods return
 * false, getVersion returns 0, and the package-private drawing and editing hooks have empty
 * bodies. The public fields are plain state with no logic behind them. mMeasureStateListeners
 * starts as an empty Vector, and the two static selection listeners are shared by every instance.
 */
public abstract class AbstractMapControl extends SurfaceView {
    public void clearTrackingLayer() {}
    public static GeometrySelectedListener geometrySelectedListener;
    public double getVersion() { return 0; }
    public static GeometrySelectedListener globalGeometrySelectedListener;
    public void initMapStatus() {}
    public boolean isRestoringStatus;
    public BeforMapDrawListener mBeforMapDrawListener;
    public java.util.Vector<MeasureStateListener> mMeasureStateListeners = new java.util.Vector<MeasureStateListener>();
    public long mTouchWnd;
    public boolean mapOverlay;
    public AbstractMapControl(Context context) {
        super(context);
    }
    public abstract boolean removeConfigurationChangedListener(ConfigurationChangedListener listener);
    public abstract void removeGeometryAddedListener(GeometryAddedListener listener);
    public abstract void removeGeometryDeletedListener(GeometryDeletedListener listener);
    public abstract void removeGeometryDeletingListener(GeometryDeletingListener listener);
    public abstract void removeGeometryIsSelectedListener(GeometryIsSelectedListener listener);
    public abstract void removeGeometryModifiedListener(GeometryModifiedListener listener);
    public abstract void removeGeometrySelectedListener(GeometrySelectedListener listener);
    public void requestRefresh() {}
    public boolean surfaceReady;
    public boolean timersEnabled;

    public abstract void addActionChangedListener(ActionChangedListener listener);
    public void addGeometryAddedListener(GeometryAddedListener listener) { }
    public void addGeometryDeletedListener(GeometryDeletedListener listener) { }
    public void addGeometryDeletingListener(GeometryDeletingListener listener) { }
    public void addGeometryIsSelectedListener(GeometryIsSelectedListener listener) { }
    public void addGeometryModifiedListener(GeometryModifiedListener listener) { }
    public void addGeometryModifyingListener(GeometryModifyingListener listener) { }
    public void addGeometrySelectedListener(GeometrySelectedListener listener) { }
    public void addGeometrySnappedListener(GeometrySnappedListener listener) { }
    public abstract void addMeasureListener(MeasureListener listener);
    public abstract long addPlotLibrary(String path);
    public abstract void addPlotObject(long plotLibraryId, long plotSymbolId, Point2Ds points);
    public abstract void addTouchPoint(Point point);
    public abstract void addUndoStateChangeListener(UndoStateChangeListener listener);
    public abstract boolean appointEditGeometry(int geometryId, Layer layer);
    public abstract boolean cancel();
    public abstract boolean cancelAnimation();
    public abstract boolean deleteCurrentGeometry();
    public abstract void deleteGestureDetector();
    public abstract void dispose();
    void drawFrame() { }
    void endEdit() { }
    public abstract Action getAction();
    abstract double getCacheMapAngle();
    public abstract Collector getCollector();
    public abstract Geometry getCurrentGeometry();
    public abstract int getDynCount();
    public abstract EditHistory getEditHistory();
    public abstract Layer getEditLayer();
    public abstract GestureDetector getGestureDetector();
    public abstract int getMagnifierCrossColor();
    public abstract int getMagnifierRadius();
    public abstract Map getMap();
    public abstract int getMapHeight();
    public abstract boolean getMapOverlay();
    public abstract int getMapWidth();
    public abstract Navigation getNavigation();
    public abstract Navigation2 getNavigation2();
    public abstract Navigation3 getNavigation3();
    public abstract int getNodeColor();
    public abstract double getNodeSize();
    public abstract int getObjectColor();
    public abstract double getObjectWidth();
    public abstract String getPlotSymbolLibName(long plotLibraryHandle);
    public abstract SelectionMode getSelectionMode();
    public abstract double getSelectionTolerance();
    public abstract SnapSetting getSnapSetting();
    public abstract int getStrokeColor();
    public abstract int getStrokeFillColor();
    public abstract double getStrokeWidth();
    public abstract Action getUserAction();
    public abstract double getWaterMarkerBottomRatio();
    public abstract boolean isInternetMeasured();
    public abstract boolean isMagnifierEnabled();
    public abstract boolean isSnapCreatPointEnable();
    public abstract boolean onMultiTouch(MotionEvent event);
    public abstract boolean onSelect(int x, int y);
    protected abstract void onTimerEnd(int timerId);
    protected abstract void onTimerStart(int timerId);
    public abstract boolean outputMap(Bitmap bitmap, int centerX, int centerY);
    void paint() { }
    public abstract boolean panTo(Point2D center, int duration);
    void postRefreshMessage() { }
    public abstract boolean redo();
    void refreshAfterGesture() { }
    protected abstract void refreshCallback();
    public boolean removeActionChangedListener(ActionChangedListener listener) { return false; }
    public boolean removeEditStatusListener(EditStatusListener listener) { return false; }
    public void removeGeometryModifyingListener(GeometryModifyingListener listener) { }
    public void removeGeometrySnappedListener(GeometrySnappedListener listener) { }
    public abstract boolean removeMapInertiaListener(MapInertiaListener listener);
    public abstract boolean removeMapParamChangedListener(MapParameterChangedListener listener);
    public abstract boolean removeMeasureListener(MeasureListener listener);
    public abstract void removePlotLibrary(long plotLibraryHandle);
    public boolean removeUndoStateChangeListener(UndoStateChangeListener listener) { return false; }
    void resetAction() { }
    public abstract void setAction(Action action);
    public abstract void setAnimations();
    public void setConfigurationChangedListener(ConfigurationChangedListener listener) { }
    protected abstract void setDeltaXY(float deltaX, float deltaY);
    protected abstract void setDynBitmap(Bitmap bitmap, int index);
    protected abstract void setDynDownXY(float x, float y);
    protected abstract void setDynScale(float scale);
    public abstract void setEditStatusListener(EditStatusListener listener);
    public void setGeoGraphicObjectAnimation(GeoGraphicObject geoGraphicObject, AnimationGO animation, String bitmapPath) { }
    public abstract void setGestureDetector(GestureDetector detector);
    public abstract void setInternetMeasured(boolean internetMeasured);
    public abstract void setMagnifierCrossColor(int color);
    public abstract void setMagnifierEnabled(boolean enabled);
    public abstract void setMagnifierRadius(int radius);
    public abstract void setMapInertiaListener(MapInertiaListener listener);
    public abstract void setMapOverlay(boolean overlay);
    public abstract void setMapParamChangedListener(MapParameterChangedListener listener);
    public abstract void setNodeColor(int color);
    public abstract void setNodeSize(double size);
    public abstract void setNodeStyle(GeoStyle style);
    public abstract void setObjectColor(int color);
    public abstract void setObjectWidth(double width);
    public abstract void setPaintProfileListener(PaintProfileListener listener);
    public abstract void setPlotSymbol(long plotLibraryHandle, long symbolId);
    public abstract boolean setRefreshListener(RefreshListener listener);
    public abstract void setSelectionMode(SelectionMode mode);
    public abstract void setSelectionTolerance(double tolerance);
    public abstract void setSnapCreatPointEnable(boolean enabled);
    public abstract void setSnapSetting(SnapSetting snapSetting);
    public abstract void setStrokeColor(int color);
    public abstract void setStrokeFillColor(int color);
    public abstract void setStrokeWidth(double width);
    public abstract void setWaterMarkerBottomRatio(double ratio);
    public abstract boolean submit();
    public abstract boolean undo();
    public abstract boolean zoomTo(double scale, int duration);

    /** Told the tile range about to be drawn. */
    public interface BeforMapDrawListener {
        void beforMapDrawCallback(int level, int startX, int endX, int startY, int endY);
    }
}
