// Stand-in for the torrerio GIS SDK type AbstractMapControl (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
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

public class AbstractMapControl extends SurfaceView {
    public void addActionChangedListener(ActionChangedListener arg0) {}
    void addGeometryAddedListener() {}
    void addGeometryDeletedListener() {}
    void addGeometryDeletingListener() {}
    void addGeometryIsSelectedListener() {}
    void addGeometryModifiedListener() {}
    void addGeometryModifyingListener() {}
    void addGeometrySelectedListener() {}
    public void addGeometrySnappedListener(GeometrySnappedListener arg0) {}
    public void addMeasureListener(MeasureListener arg0) {}
    public void addPlotLibrary(String arg0) {}
    public void addPlotObject(long arg0, long arg1, Point2Ds arg2) {}
    public void addTouchPoint(Point arg0) {}
    public void addUndoStateChangeListener(UndoStateChangeListener arg0) {}
    public void appointEditGeometry(int arg0, Layer arg1) {}
    public boolean cancel() { return false; }
    public void cancelAnimation() {}
    public void clearTrackingLayer() {}
    public boolean deleteCurrentGeometry() { return false; }
    public void deleteGestureDetector() {}
    public void dispose() {}
    void drawFrame() {}
    void endEdit() {}
    public static Object geometrySelectedListener;
    public Action getAction() { return null; }
    void getCacheMapAngle() {}
    public Collector getCollector() { return null; }
    public Geometry getCurrentGeometry() { return null; }
    public int getDynCount() { return 0; }
    public EditHistory getEditHistory() { return null; }
    public Layer getEditLayer() { return null; }
    public void getGestureDetector() {}
    public void getMagnifierCrossColor() {}
    public void getMagnifierRadius() {}
    public Map getMap() { return null; }
    public void getMapHeight() {}
    public void getMapOverlay() {}
    public void getMapWidth() {}
    public Navigation getNavigation() { return null; }
    public Navigation2 getNavigation2() { return null; }
    public Navigation3 getNavigation3() { return null; }
    public void getNodeColor() {}
    public void getNodeSize() {}
    public int getObjectColor() { return 0; }
    public double getObjectWidth() { return 0; }
    public void getPlotSymbolLibName(long arg0) {}
    public void getSelectionMode() {}
    public void getSelectionTolerance() {}
    public void getSnapSetting() {}
    public void getStrokeColor() {}
    public void getStrokeFillColor() {}
    public void getStrokeWidth() {}
    public void getUserAction() {}
    public double getVersion() { return 0; }
    public void getWaterMarkerBottomRatio() {}
    public static Object globalGeometrySelectedListener;
    public void initMapStatus() {}
    public boolean isInternetMeasured() { return false; }
    public boolean isMagnifierEnabled() { return false; }
    public boolean isRestoringStatus;
    public boolean isSnapCreatPointEnable() { return false; }
    public Object mBeforMapDrawListener;
    public Object mMeasureStateListeners;
    public long mTouchWnd;
    public boolean mapOverlay;
    public AbstractMapControl(Context arg0) {
        super(arg0);
    }
    public void onMultiTouch(MotionEvent arg0) {}
    public void onSelect(int arg0, int arg1) {}
    public void onTimerEnd(int arg0) {}
    public void onTimerStart(int arg0) {}
    public void outputMap(Bitmap arg0, int arg1, int arg2) {}
    void paint() {}
    public boolean panTo(Point2D arg0, int arg1) { return false; }
    void postRefreshMessage() {}
    public boolean redo() { return false; }
    void refreshAfterGesture() {}
    public void refreshCallback() {}
    public void removeActionChangedListener(ActionChangedListener arg0) {}
    void removeConfigurationChangedListener() {}
    public void removeEditStatusListener(EditStatusListener arg0) {}
    void removeGeometryAddedListener() {}
    void removeGeometryDeletedListener() {}
    void removeGeometryDeletingListener() {}
    void removeGeometryIsSelectedListener() {}
    void removeGeometryModifiedListener() {}
    void removeGeometryModifyingListener() {}
    void removeGeometrySelectedListener() {}
    public void removeGeometrySnappedListener(GeometrySnappedListener arg0) {}
    public void removeMapInertiaListener(MapInertiaListener arg0) {}
    public void removeMapParamChangedListener(MapParameterChangedListener arg0) {}
    public void removeMeasureListener(MeasureListener arg0) {}
    public void removePlotLibrary(long arg0) {}
    public void removeUndoStateChangeListener(UndoStateChangeListener arg0) {}
    public void requestRefresh() {}
    void resetAction() {}
    public void setAction(Action arg0) {}
    public void setAnimations() {}
    void setConfigurationChangedListener() {}
    void setDeltaXY(float arg0, float arg1) {}
    void setDynBitmap(Bitmap arg0, int arg1) {}
    void setDynDownXY(float arg0, float arg1) {}
    void setDynScale(float arg0) {}
    public void setEditStatusListener(EditStatusListener arg0) {}
    public void setGeoGraphicObjectAnimation(GeoGraphicObject arg0, AnimationGO arg1, String arg2) {}
    public void setGestureDetector(GestureDetector arg0) {}
    public void setInternetMeasured(boolean arg0) {}
    public void setMagnifierCrossColor(int arg0) {}
    public void setMagnifierEnabled(boolean arg0) {}
    public void setMagnifierRadius(int arg0) {}
    public void setMapInertiaListener(MapInertiaListener arg0) {}
    public void setMapOverlay(boolean arg0) {}
    public void setMapParamChangedListener(MapParameterChangedListener arg0) {}
    public void setNodeColor(int arg0) {}
    public void setNodeSize(double arg0) {}
    public void setNodeStyle(GeoStyle arg0) {}
    public void setObjectColor(int arg0) {}
    public void setObjectWidth(double arg0) {}
    public void setPaintProfileListener(PaintProfileListener arg0) {}
    public void setPlotSymbol(long arg0, long arg1) {}
    public void setRefreshListener(RefreshListener arg0) {}
    public void setSelectionMode(SelectionMode arg0) {}
    public void setSelectionTolerance(double arg0) {}
    public void setSnapCreatPointEnable(boolean arg0) {}
    public void setSnapSetting(SnapSetting arg0) {}
    public void setStrokeColor(int arg0) {}
    public void setStrokeFillColor(int arg0) {}
    public void setStrokeWidth(double arg0) {}
    public void setWaterMarkerBottomRatio(double arg0) {}
    public boolean submit() { return false; }
    public boolean surfaceReady;
    public boolean timersEnabled;
    public boolean undo() { return false; }
    public void zoomTo(double arg0, int arg1) {}
}
