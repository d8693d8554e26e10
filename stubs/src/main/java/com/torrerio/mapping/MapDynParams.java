// Stand-in for the torrerio GIS SDK type MapDynParams (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class MapDynParams {
    public void addTask() {}
    public boolean bReDraw;
    public void dispose() {}
    public boolean isActionUp;
    public boolean isForbidPaint;
    public boolean mCacheEnabled;
    public Object mCurDrawBounds;
    public Object mCurPaintBounds;
    public boolean mIsDoAnimating;
    public boolean mIsDrawingBmpLeft;
    public Bitmap mShowingBmp;
    public Bitmap mShowingBmpBuf;
    public Bitmap mShowingBmpBuf2;
    public Canvas mShowingCannvas;
    public Canvas mShowingCanvasBuf;
    public Canvas mShowingCanvasBuf2;
    public android.graphics.PointF m_MapPanBuffer = new android.graphics.PointF();
    public boolean m_bPauseAnimation;
    public MapDynParams(Context context, MapView mapView) {
    }
    public void onMultiTouchOnParams(MotionEvent event) {}
    public void removeAllTask() {}
    public void stopTimer() {}
}
