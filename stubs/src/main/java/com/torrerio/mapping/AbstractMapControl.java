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
    public abstract boolean removeConfigurationChangedListener(ConfigurationChangedListener a0);
    public abstract void removeGeometryAddedListener(GeometryAddedListener a0);
    public abstract void removeGeometryDeletedListener(GeometryDeletedListener a0);
    public abstract void removeGeometryDeletingListener(GeometryDeletingListener a0);
    public abstract void removeGeometryIsSelectedListener(GeometryIsSelectedListener a0);
    public abstract void removeGeometryModifiedListener(GeometryModifiedListener a0);
    public abstract void removeGeometrySelectedListener(GeometrySelectedListener a0);
    public void requestRefresh() {}
    public boolean surfaceReady;
    public boolean timersEnabled;

    public abstract void addActionChangedListener(ActionChangedListener a0);
    public void addGeometryAddedListener(GeometryAddedListener a0) { }
    public void addGeometryDeletedListener(GeometryDeletedListener a0) { }
    public void addGeometryDeletingListener(GeometryDeletingListener a0) { }
    public void addGeometryIsSelectedListener(GeometryIsSelectedListener a0) { }
    public void addGeometryModifiedListener(GeometryModifiedListener a0) { }
    public void addGeometryModifyingListener(GeometryModifyingListener a0) { }
    public void addGeometrySelectedListener(GeometrySelectedListener a0) { }
    public void addGeometrySnappedListener(GeometrySnappedListener a0) { }
    public abstract void addMeasureListener(MeasureListener a0);
    public abstract long addPlotLibrary(String a0);
    public abstract void addPlotObject(long a0, long a1, Point2Ds a2);
    public abstract void addTouchPoint(Point a0);
    public abstract void addUndoStateChangeListener(UndoStateChangeListener a0);
    public abstract boolean appointEditGeometry(int a0, Layer a1);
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
    public abstract String getPlotSymbolLibName(long a0);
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
    public abstract boolean onMultiTouch(MotionEvent a0);
    public abstract boolean onSelect(int a0, int a1);
    protected abstract void onTimerEnd(int a0);
    protected abstract void onTimerStart(int a0);
    public abstract boolean outputMap(Bitmap a0, int a1, int a2);
    void paint() { }
    public abstract boolean panTo(Point2D a0, int a1);
    void postRefreshMessage() { }
    public abstract boolean redo();
    void refreshAfterGesture() { }
    protected abstract void refreshCallback();
    public boolean removeActionChangedListener(ActionChangedListener a0) { return false; }
    public boolean removeEditStatusListener(EditStatusListener a0) { return false; }
    public void removeGeometryModifyingListener(GeometryModifyingListener a0) { }
    public void removeGeometrySnappedListener(GeometrySnappedListener a0) { }
    public abstract boolean removeMapInertiaListener(MapInertiaListener a0);
    public abstract boolean removeMapParamChangedListener(MapParameterChangedListener a0);
    public abstract boolean removeMeasureListener(MeasureListener a0);
    public abstract void removePlotLibrary(long a0);
    public boolean removeUndoStateChangeListener(UndoStateChangeListener a0) { return false; }
    void resetAction() { }
    public abstract void setAction(Action a0);
    public abstract void setAnimations();
    public void setConfigurationChangedListener(ConfigurationChangedListener a0) { }
    protected abstract void setDeltaXY(float a0, float a1);
    protected abstract void setDynBitmap(Bitmap a0, int a1);
    protected abstract void setDynDownXY(float a0, float a1);
    protected abstract void setDynScale(float a0);
    public abstract void setEditStatusListener(EditStatusListener a0);
    public void setGeoGraphicObjectAnimation(GeoGraphicObject a0, AnimationGO a1, String a2) { }
    public abstract void setGestureDetector(GestureDetector a0);
    public abstract void setInternetMeasured(boolean a0);
    public abstract void setMagnifierCrossColor(int a0);
    public abstract void setMagnifierEnabled(boolean a0);
    public abstract void setMagnifierRadius(int a0);
    public abstract void setMapInertiaListener(MapInertiaListener a0);
    public abstract void setMapOverlay(boolean a0);
    public abstract void setMapParamChangedListener(MapParameterChangedListener a0);
    public abstract void setNodeColor(int a0);
    public abstract void setNodeSize(double a0);
    public abstract void setNodeStyle(GeoStyle a0);
    public abstract void setObjectColor(int a0);
    public abstract void setObjectWidth(double a0);
    public abstract void setPaintProfileListener(PaintProfileListener a0);
    public abstract void setPlotSymbol(long a0, long a1);
    public abstract boolean setRefreshListener(RefreshListener a0);
    public abstract void setSelectionMode(SelectionMode a0);
    public abstract void setSelectionTolerance(double a0);
    public abstract void setSnapCreatPointEnable(boolean a0);
    public abstract void setSnapSetting(SnapSetting a0);
    public abstract void setStrokeColor(int a0);
    public abstract void setStrokeFillColor(int a0);
    public abstract void setStrokeWidth(double a0);
    public abstract void setWaterMarkerBottomRatio(double a0);
    public abstract boolean submit();
    public abstract boolean undo();
    public abstract boolean zoomTo(double a0, int a1);

    /** Told the tile range about to be drawn. */
    public interface BeforMapDrawListener {
        void beforMapDrawCallback(int level, int startX, int endX, int startY, int endY);
    }
}
