/*
 * Shows live GPS status as a custom FrameLayout with three areas: a text header, a circular sky
 * plot and a row of signal-strength bars with a colour legend. The inner SatelliteTracker
 * registers location and GPS-status listeners. Status events go through updateSatellites, which
 * rebuilds the shared satellite list and the per-constellation PRN vectors and then invalidates
 * the view, while location events set lastLocation for the header. The outer onDraw adjusts
 * topMargin before the child SkyView draws, and the SkyView reads that margin and the shared list
 * to place its plot. Window focus starts the tracker, and losing focus stops it.
 */
package com.torrerio.mapping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>
 * ClassName:SatelliteView
 * </p>
 * <p>
 * Function: 卫星视图显示
 * </p>
 */
public class SatelliteView extends FrameLayout {

    /**
     * Filled from the latest satellite-status event; the header count, the SNR bars and the sky
     * plot all read it, and it is only replaced when a non-null status arrives.
     */
    private ArrayList<GpsSatellite> satellites;             // 观测到的卫星
    /**
     * PRNs sorted by range in updateSatellites; only their sizes are used, to show or hide each
     * constellation row in the header.
     */
    private Vector<Integer> gpsPrns, bdsPrns, glonassPrns;  // 卫星PRN向量
    private SatelliteTracker tracker;
    private Context context;
    /**
     * Screen density, clamped to at least 1 in initialize; every pixel size in this class is a dp
     * value multiplied by it.
     */
    private float density;
    /**
     * Copy of the last GPS fix; null means no fix, which switches the header to its searching
     * state and blank coordinates.
     */
    private Location lastLocation;
    private float bottomMargin;
    /**
     * Space below the sky area, holding the bar chart; onDraw may enlarge it so the sky area is
     * never taller than the view is wide, and the new value persists across draws.
     */
    private float topMargin;
    private SkyView skyView;                                // 卫星视图
    private int viewWidth;
    private int viewHeight;

    private int backgroundColor = 0xFF666666;   // 背景颜色
    private int lowSnrColor = 0xFFC0C0C0;       // 低信噪比颜色
    private int glonassColor = 0xFFC0C0C0;      // 格洛纳斯卫星颜色
    private int bdsColor = 0xFFFFC000;          // 北斗卫星颜色
    private int gpsColor = 0xFFFF0000;          // GPS卫星颜色
    private int midSnrColor = 0xFFFF8000;       // 中等信噪比颜色
    private int highSnrColor = 0xFF009900;     // 高信噪比颜色
    private int updateInterval;
    
    
    /**
     * Every constructor ends in initialize, so the tracker, margins, child SkyView and PRN vectors
     * exist before any draw.
     */
    public SatelliteView(Context context) {
        super(context);
        initialize(context);
    }
    
    public SatelliteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }
    
    public SatelliteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
    
    /**
     * 
     * <p>设置卫星视图的信息更新间隔时间</p>
     * <p>
     * Function: setUpdateTime
     * </p>
     * @param interval 更新间隔
     */
    public void setUpdateTime(int interval){
        // Non-positive intervals are ignored; for others the listeners are removed and
        // re-registered through stop and start.
        if(interval > 0){
            updateInterval = interval;
            tracker.setInterval(interval);
            tracker.stop();
            tracker.start();
        }
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // 卫星视图区域高度不超过视图宽度
        float h = (viewHeight - topMargin - bottomMargin);
        // Keeps the sky area square at most; with viewHeight 1000, viewWidth 600 and density 2
        // (margins 144 and 96), h is 760, so topMargin becomes 1000 - 96 - 600 = 304, and on later
        // draws h is 600 and the margin stays.
        if (h <= viewWidth) {
            topMargin = viewHeight - bottomMargin - h;
        } else {
            topMargin = viewHeight - bottomMargin - viewWidth;
        }
        // 绘制卫星概览
        drawStatus(canvas);
        // 卫星数据基准线
        drawBaseline(canvas);
        // 信噪比标尺
        if (isInEditMode()) {
            // In the layout editor there is no satellite data, so twenty full-height sample bars
            // are drawn instead.
            for (int i = 0; i < 20; i++) {
                drawSnrTick(canvas, i);
            }
        } else {
            // 卫星数据
            drawSatellites(canvas);
        }
        // 信噪比色条
        drawSnrBar(canvas);
    }
    
    
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        // Losing window focus runs clearSatellites, which empties the PRN vectors and removes the
        // GPS listeners; satellites itself is kept, so the sky plot still shows the last
        // satellites.
        if (hasFocus) {
            // resume satellite updates
            tracker.start();
        } else {
            // in the background, don't eat the GPS
            clearSatellites();
        }
        
        super.dispatchWindowFocusChanged(hasFocus);
    }
    
    @Override
    protected void finalize() throws Throwable {
        // Also unregisters the listeners if the view is collected without losing focus first.
        clearSatellites();
        super.finalize();
    }
    
    
    private void initialize(Context context) {
        this.context = context;
        satellites = new ArrayList<GpsSatellite>();
        // The layout editor gets no tracker, so nothing there touches the LocationManager.
        if (!isInEditMode()) {
            // initialize the tracker and start it
            tracker = new SatelliteTracker(context);
            tracker.start();
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        density = this.context.getResources().getDisplayMetrics().density;
        // Density is floored at 1 so low-density screens use the same sizes as density 1.
        if (density < 1) {
            density = 1;
        }
        bottomMargin = 48 * density;
        topMargin = 72 * density;
        // 设置背景颜色 argb
        setBackgroundColor(backgroundColor);
        // init the skyView
        skyView = new SkyView(context);
        // The child fills the frame and draws after this view's own onDraw, so it sees the
        // topMargin just computed there.
        addView(skyView);
        updateInterval = 10;
        // set up our prn lists
        gpsPrns = new Vector<Integer>();
        bdsPrns = new Vector<Integer>();
        glonassPrns = new Vector<Integer>();
    }
    
    /**
     * Only the PRN vectors are emptied, so the header rows hide while the satellite count stays.
     */
    private void clearSatellites() {
    	bdsPrns.clear();
    	glonassPrns.clear();
    	gpsPrns.clear();
        if(tracker != null){
        	tracker.stop();
        }
    }
    
    private void drawStatus(Canvas canvas) {
        Paint paint = new Paint();
        float padding = 10 * density;
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(0xFFFFFFFF);
  
        // Status marker and text start at the horizontal centre of the view.
        float nPts = viewWidth / 2;
        float midpoint = nPts;
        float top = 18 * density;
        float fontSize = 12 * density;
        paint.setTextSize(fontSize);
        if (lastLocation == null) {
            // White marker and searching text without a fix, green marker and fixed text with one.
            drawMarker(canvas, midpoint - (8 * density), top - (5 * density), 0xFFFFFFFF, null);
            canvas.drawText("定位中...", midpoint, top, paint);
        } else {
            drawMarker(canvas, midpoint - (8 * density), top - (5 * density), highSnrColor, null);
            canvas.drawText("已定位", midpoint, top, paint);
        }
        
        float left = 8 * density;
        top += 16 * density;
        fontSize = 8 * density;
        paint.setTextSize(fontSize);
        paint.setColor(0xFFDDDDDD);
        canvas.drawText("卫星数目: " + satellites.size(), left, top, paint);
        
        // line index of the constellation key
        int lina = 1;
        
        // paint a 'constellation' key
        // 判断是否处于可视化编辑(Visual editor)中
        boolean showAll = isInEditMode();
        // Constellation rows are indented slightly so their markers line up under the left edge of
        // the count text.
        float midpoint2 = left + 3 * density;
        
        // GLONASS
        top += density;
        // Each row is drawn only if that constellation has satellites (or in the editor), and lina
        // moves down one text line per drawn row so visible rows stack without gaps.
        if (glonassPrns.size() > 0 || showAll) {
            int n = glonassPrns.size();
            drawMarker(canvas, midpoint2, top + lina * fontSize - 3 * density, glonassColor, null);
            canvas.drawText("GLONASS: " + n, midpoint2 + 6 * density, top + lina * fontSize, paint);
            lina++;
        }
        
        // GPS
        if (gpsPrns.size() > 0 || showAll) {
            int n = gpsPrns.size();
            drawMarker(canvas, midpoint2, top + lina * fontSize - 3 * density, gpsColor, null);
            canvas.drawText("GPS: " + n, midpoint2 + 6 * density, top + lina * fontSize, paint);
            lina++;
        }
        
        // BDS
        if (bdsPrns.size() > 0 || showAll) {
            int n = bdsPrns.size();
            drawMarker(canvas, midpoint2, top + lina * fontSize - 3 * density, bdsColor, null);
            canvas.drawText("BDS: " + n, midpoint2 + 6 * density, top + lina * fontSize, paint);
        }
        
        // 位置
        paint.setTextAlign(Paint.Align.RIGHT);
        if (lastLocation == null) {
            // Coordinates are right-aligned to the view edge on the same baseline as the first key
            // row, longitude first.
            canvas.drawText("坐标：--, --", viewWidth - left, top, paint);
        } else {
            float longitude = (float) lastLocation.getLongitude();
            float latitude = (float) lastLocation.getLatitude();
            canvas.drawText("坐标：" + longitude + ", " + latitude, viewWidth - left, top, paint);
        }
    }
    
    private void updateSatellites(Iterable<GpsSatellite> iSatellites) {
        // null check
        if (iSatellites != null) {
            // build up new objects
        	bdsPrns.clear();
            glonassPrns.clear();
            gpsPrns.clear();
            satellites.clear();
            // Ranges used here: 1 to 32 GPS, 65 to 96 GLONASS, 97 to 133 BDS; a PRN such as 40
            // goes into satellites but no vector, so the total count can exceed the sum of the
            // rows.
            for (GpsSatellite satellite : iSatellites) {
                satellites.add(satellite);
                int prn = satellite.getPrn();
                // add to the the right array
                if ((prn >= 1) && (prn <= 32)) {
                    gpsPrns.add(prn);
                } else if ((prn >= 65) && (prn <= 96)) {
                	glonassPrns.add(prn);
                } else if ((prn >= 97) && (prn <= 133)) {
                    bdsPrns.add(prn);
                }
            }
            // Triggers a redraw with the rebuilt data.
            invalidate();
        }
    }
    
    /**
     * 绘制信噪比例尺
     *
     * @param canvas
     */
    private void drawSnrBar(Canvas canvas) {
        float padding = 10 * density;
        float bottomPadding = 4 * density;
        float yPos = viewHeight - bottomPadding - 8 * density;
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(10 * density);
        canvas.drawText("SNR:", padding, yPos, paint);
        float barWidth = 40 * density;
        // The legend spans the view width minus 40 dp on each side; with viewWidth 600 and density
        // 2 it runs from 80 to 520, 440 px wide.
        float width = viewWidth - 2 * barWidth;
        float height = 10 * density;
        Path path = new Path();
        // 0 - 20
        path.moveTo(barWidth, yPos);
        // Segment ends at 20% and 60% of the width match the snr thresholds of 20 and 60 in
        // drawSatellite; in the example they fall at 168 and 344.
        path.lineTo(barWidth + 2 * width / 10, yPos);
        path.lineTo(barWidth + 2 * width / 10, yPos - height);
        path.lineTo(barWidth, yPos - height);
        path.close();
        paint.setColor(lowSnrColor);
        canvas.drawPath(path, paint);
        // 20 - 60
        path.reset();
        path.moveTo(barWidth + 2 * width / 10, yPos);
        path.lineTo(barWidth + 2 * width / 10, yPos - height);
        path.lineTo(barWidth + 6 * width / 10, yPos - height);
        path.lineTo(barWidth + 6 * width / 10, yPos);
        path.close();
        paint.setColor(midSnrColor);
        canvas.drawPath(path, paint);
        // 60 - 99
        path.reset();
        path.moveTo(barWidth + 6 * width / 10, yPos - height);
        path.lineTo(barWidth + 6 * width / 10, yPos);
        path.lineTo(barWidth + width, yPos);
        path.lineTo(barWidth + width, yPos - height);
        path.close();
        paint.setColor(highSnrColor);
        canvas.drawPath(path, paint);
        path.reset();
        // Caption
        float xPos = barWidth;
        float deltaY = 8 * density;
        // Captions go below the bar; 20 and 60 are shifted left by 2 dp, and 99 is right-aligned
        // so it ends at the bar end.
        yPos += deltaY;
        float offset = 2 * density;
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(8 * density);
        canvas.drawText("00", xPos, yPos, paint);
        xPos += 2 * width / 10 - offset;
        canvas.drawText("20", xPos, yPos, paint);
        xPos = barWidth + 6 * width / 10 - offset;
        canvas.drawText("60", xPos, yPos, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        xPos = barWidth + width;
        canvas.drawText("99", xPos, yPos, paint);
    }
    
    /**
     * 绘制卫星及其数据
     *
     * @param canvas
     */
    private void drawSatellites(Canvas canvas) {
        int size = satellites.size();
        for (int i = 0; i < size; i++) {
            drawSatellite(canvas, i, satellites.get(i));
        }
    }
    
    /**
     * 绘制卫星信噪比数据刻度
     *
     * @param canvas
     * @param n 卫星序号
     * @param satellite 卫星对象
     */
    private void drawSatellite(Canvas canvas, int n, GpsSatellite satellite) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Rect bar = new Rect();
        // 底部边距(Margin)
        int margin = (int)(12 * density + 22 * density);
        // 卫星编号字符与数据间距
        int localMargin = (int)(6 * density);
        // 数据字符与色条间间距
        int padding = (int)(4 * density);
        int bottom = viewHeight - margin;
        // Bar space runs from the baseline area down to the bottom margin; with topMargin 304 and
        // density 2 this is 304 - 12 - 68 = 224 px.
        int maxHeight = (int)topMargin - localMargin - margin;
        int maxWidth = (int)(10 * density);
        int snr = (int)satellite.getSnr();
        // Compute height
        int height = maxHeight * snr / 100;
        height = (height <= maxHeight) ? height : maxHeight;
        // Special case
        if (snr == 0) {
            // A zero snr still gets a one-density stub so the satellite's slot is visible.
            height = (int)density;
        }
        // Fills
        if (snr < 20) {
            paint.setColor(lowSnrColor);
        } else if (snr < 60) {
            paint.setColor(midSnrColor);
        } else {
            paint.setColor(highSnrColor);
        }
        // Draw
        bar.bottom = bottom;
        int baseOffset = maxWidth / 4;
        // Bars alternate around the centre, even indices leftward and odd ones rightward, stepping
        // 1.5 bar widths; with viewWidth 600 and bar width 20, indices 0, 1, 2, 3 start at x =
        // 275, 305, 245, 335.
        if (n % 2 == 0) {
            // draw left of center
            int div = (n + 2) / 2;
            bar.left = baseOffset + (viewWidth / 2 - div * (maxWidth / 2 + maxWidth));
        } else {
            // draw right of center
            int div = (n + 1) / 2 - 1;
            bar.left = baseOffset + (viewWidth / 2 + div * (maxWidth / 2 + maxWidth));
        }
        // Bars that would start left of the view are skipped, and ones past the right edge are not
        // drawn below.
        if (bar.left < 0) {
            return;
        }
        // prepare rect
        bar.right = bar.left + maxWidth;
        bar.top = bar.bottom - height;
        
        // 绘制对应卫星的信噪比(SNR)数据
        if (bar.right <= viewWidth) {
            canvas.drawRect(bar, paint);
            // snr data
            drawLabel(canvas, "" + snr, bar.left + maxWidth / 2, bar.top - 2 * density);
            // prn
            drawLabel(canvas, "" + satellite.getPrn(), bar.left + maxWidth / 2, bar.bottom + 8 * density);
        }
    }
    
    /**
     * 绘制信噪比基准刻度 0-99
     *
     * @param canvas
     * @param n 刻度序号
     */
    private void drawSnrTick(Canvas canvas, int n) {
        Paint paint = new Paint();
        paint.setColor(highSnrColor);
        paint.setStyle(Paint.Style.FILL);
        Rect bar = new Rect();
        // 底部边距(Margin)
        int margin = (int)(12 * density + 22 * density);
        // 信噪比与数值留有间距
        int localMargin = (int)(10 * density);
        // 可用绘制区间高度
        int maxHeight = (int)topMargin - localMargin - margin;
        // 刻度宽度
        int nHeight = (int)(10 * density);
        int padding = (int)(8 * density);
        int bottom = viewHeight - margin;
        int maxWidth = nHeight;
        
        bar.bottom = bottom;
        // Sample bars run left to right from an 8 dp indent, 1.5 bar widths apart, each at full
        // height and labelled 99 over its index.
        bar.left = padding + (maxWidth / 2 + maxWidth) * n;
        bar.right = bar.left + maxWidth;
        bar.top = bar.bottom - maxHeight;
        // 绘制信噪比数据
        if (bar.right <= viewWidth) {
            canvas.drawRect(bar, paint);
            drawLabel(canvas, "99", bar.left + maxWidth / 2, bar.top - 2 * density);
            drawLabel(canvas, "" + n, bar.left + maxWidth / 2, bar.bottom + 8 * density);
        }
    }
    
    /**
     * 绘制信噪比详细刻度
     *
     * @param canvas
     * @param text 信噪比数据
     * @param midPoint
     * @param top
     */
    private void drawLabel(Canvas canvas, String text, float midPoint, float top) {
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(8 * density);
        // Text is centred on midPoint and top is its baseline y.
        canvas.drawText(text, midPoint, top, paint);
    }
    
    /**
     * 绘制'星座数目'标记点
     *
     * @param canvas
     * @param midPoint
     * @param top
     * @param color
     * @param text
     */
    private void drawMarker(Canvas canvas, float midPoint, float top, int color, String text) {
        // 填充
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        float size = 3 * density;
        // 绘制圆形点
        canvas.drawCircle(midPoint, top, size, paint);
        if (text != null) {
            drawLabel(canvas, text, midPoint, top + size + 10 * density);
        }
    }
    
    /**
     * 绘制卫星数据基线
     *
     * @param canvas
     */
    private void drawBaseline(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0f * density);
        paint.setColor(0xFF002060);
        // Horizontal line at viewHeight - topMargin separates the sky area above from the bar
        // chart below.
        canvas.drawLine(0, viewHeight - topMargin, viewWidth, viewHeight - topMargin, paint);
    }
    
    
    /**
     * <p>
     * ClassName:SkyView
     * </p>
     * <p>
     * Function: 卫星视图显示
     * </p>
     */
    class SkyView extends View {
        /**
         * SkyView keeps its own size fields, shadowing the outer ones, and computes its geometry
         * from them on every draw.
         */
        private int strokeWidth;
        private int ringColor;
        private int labelColor;
        private float labelSize;
        private int bgColor;
        
        private int viewWidth;
        private int viewHeight;
        
        private float centerX;
        private float centerY;
        private float radius;
        
        /**
         * @param context
         */
        public SkyView(Context context) {
            super(context);
            
            initialize(context);
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            // Layout is recomputed each draw, after the outer onDraw has settled topMargin.
            computeLayout();
            
            // draw background
            drawBackground(canvas);
            // draw compass
            drawCompass(canvas);
            // draw guides
            drawRing(canvas, centerX, centerY, radius / 3, true);
            // Guide rings at one and two thirds of the radius; since distance is radius times
            // cos(elevation), they mark about 70.5 and 48.2 degrees elevation.
            drawRing(canvas, centerX, centerY, radius / 3 * 2, true);
            // draw outer ring
            drawRing(canvas, centerX, centerY, radius, false);
            // plot satellites
            int size = satellites.size();
            for (int i = 0; i < size; i++) {
                // Satellites are plotted after background, compass and rings so their markers lie
                // on top.
                plotSatellite(canvas, satellites.get(i));
            }
            // 判断当前是否处于可视化编辑状态
            if (isInEditMode()) {
                // Sample marker at the centre so the plot is not empty in the layout editor.
                drawMarker(canvas, centerX, centerY, ringColor, "11");
            }
        }
        
        private void initialize(Context context) {
            strokeWidth = 3;
            ringColor = 0xDDC0C0C0;
            labelColor = 0xFFFFFFFF;
            labelSize = 14 * density; // 字体大小
            bgColor = 0xFF000041;
            // 填满整个视图
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        
        private void computeLayout() {
            viewWidth = getWidth();
            viewHeight = getHeight();
            
            // Same area height as the outer onDraw; radius is half the smaller of that height and
            // the width, less a 16 dp margin.
            float yRadius = viewHeight - topMargin - bottomMargin;
            if (yRadius <= viewWidth) {
                radius = yRadius / 2;
            } else {
                radius = viewWidth / 2;
            }
            radius -= 16 * density;
            centerX = viewWidth / 2;
            // Centre sits in the middle of the area measured from bottomMargin; with height 1000,
            // topMargin 304 and bottomMargin 96, yRadius is 600, centerY 396 and radius 300 - 32 =
            // 268 at density 2.
            centerY = yRadius / 2 + bottomMargin;
        }
        
        /*
         * Top-level graphics for the SkyView
         */
        private void drawBackground(Canvas canvas) {
            Paint paint = new Paint();
            paint.setColor(bgColor);
            paint.setAntiAlias(true);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        
        /*
         * Guide rings of the sky plot, optionally dashed
         */
        private void drawRing(Canvas canvas, float cX, float cY, float radius, boolean dashed) {
            Paint paint = new Paint();
            if (dashed) {
                float[] ivls = {6f, 6f};
                DashPathEffect pEff = new DashPathEffect(ivls, 4f);
                paint.setPathEffect(pEff);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(ringColor);
            paint.setAntiAlias(true);
            canvas.drawCircle(cX, cY, radius, paint);
        }
        
        private void drawCompass(Canvas canvas) {
            // always draw compass markers, N, S, E, W
            // Positioned using the SkyView radius
            float[] ivls = {6f, 6f};
            DashPathEffect pEff = new DashPathEffect(ivls, 4f);
            Paint paint = new Paint();
            // Labels
            float diagonal = radius * 0.707f;
            // Eight segments, each from the centre to a point on the circle: the four compass axes
            // and four diagonals at 45 degrees, since 0.707 is about cos 45.
            float[] posits = {centerX, centerY, centerX - radius, centerY, centerX,
                centerY, centerX + radius, centerY, centerX, centerY, centerX - diagonal,
                centerY - diagonal, centerX, centerY, centerX + diagonal,
                centerY + diagonal, centerX, centerY, centerX,
                centerY - radius, centerX, centerY, centerX,
                centerY + radius, centerX, centerY, centerX + diagonal,
                centerY - diagonal, centerX, centerY, centerX - diagonal,
                centerY + diagonal,};
            // Called while drawing; on API 11 and later it switches this view to a software layer
            // using this paint.
            setSoftwareLayer(paint);
            float nPts = labelSize;
            float top = centerY - radius;
            float mdpt = centerX;
            paint.setColor(labelColor);
            paint.setStrokeWidth(4 * density);
            paint.setTextSize(labelSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            // Each letter is drawn at the top of the circle with the canvas rotated about the
            // centre to reach its side, then rotated back so later drawing is not turned.
            canvas.drawText("N", mdpt, top + nPts, paint);
            canvas.rotate(180f, centerX, centerY);
            canvas.drawText("S", mdpt, top + nPts, paint);
            canvas.rotate(-180f, centerX, centerY);
            canvas.rotate(-90f, centerX, centerY);
            canvas.drawText("W", mdpt, top + nPts, paint);
            canvas.rotate(90f, centerX, centerY);
            canvas.rotate(90f, centerX, centerY);
            canvas.drawText("E", mdpt, top + nPts, paint);
            canvas.rotate(-90f, centerX, centerY);
            // Compass
            Paint compassPaint = new Paint();
            compassPaint.setColor(ringColor);
            compassPaint.setStrokeWidth(strokeWidth);
            compassPaint.setAntiAlias(true);
            compassPaint.setStyle(Paint.Style.STROKE);
            compassPaint.setPathEffect(pEff);
            // Lines
            canvas.drawLines(posits, 0, posits.length, compassPaint);
        }
        
        @SuppressLint("NewApi")
        private void setSoftwareLayer(Paint paint) {
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            }
        }
        
        private void plotSatellite(Canvas canvas, GpsSatellite satellite) {
            Paint paint = new Paint();
            // Plot and display according to azimuth and elevation
            float el = satellite.getElevation();
            // Satellite vector length
            double rScaleOver90 = radius * Math.cos(Math.PI * el / 180);
            // Azimuth(方位角) is 0 at N
            double azimuthAngle = azimuthToAngle(satellite.getAzimuth());
            // Sines and Cosines for displacement
            double dY = rScaleOver90 * Math.sin(azimuthAngle);
            double dX = rScaleOver90 * Math.cos(azimuthAngle);
            float x = (float)(centerX + dX);
            // Screen y grows downward, so the sine part is subtracted to put north above the
            // centre.
            float y = (float)(centerY - dY);
            // fill
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFC0C0C0);
            paint.setAntiAlias(true);
            // color by constellation
            int color = glonassColor;
            int prn = satellite.getPrn();
            if ((prn >= 1) && (prn <= 32)) {
                color = gpsColor;
                drawMarker(canvas, x, y, color, "" + prn);
            } else if ((prn >= 65) && (prn <= 96)) {
                color = glonassColor;
                drawMarker(canvas, x, y, color, "" + prn);
            } else if ((prn >= 97) && (prn <= 133)) {
                color = bdsColor;
                drawMarker(canvas, x, y, color, "" + prn);
            } else {
                drawMarker(canvas, x, y, color, "" + prn);
            }
        }
        
        private double azimuthToAngle(float az) {
            // Azimuth maps 0 to 360 clockwise
            // The unit circle is +x, counterclockwise,
            // runs from 0 to 2pi
            // so we need 90deg's worth of offset, (+Pi/2)
            // to get the angle in the unit system
            az = 360 - az + 90;
            // Azimuth 0 (north) becomes 450 degrees, pointing straight up; azimuth 90 (east)
            // becomes 360 degrees, pointing right.
            return Math.PI * az / 180;
        }
    }
    
    /*
     * Convenience class to handle all location and GPS-event handling
     */
    class SatelliteTracker {
        private LocationManager locationManager;
        private LocationListener locationListener;
        private GpsStatus.Listener statusListener;
        private long updateMinTime;
        private float updateMinDistance;
        
        public SatelliteTracker(Context context) {
            // Updates are requested at most every 3000 ms and after 10 m of movement.
            updateMinTime = 3000L;
            updateMinDistance = 10f;
            initListeners(context);
        }
        
        public void setInterval(int interval){
        }
        
        /**
         * make the rounds and talk to the Android APIs
         *
         * @param context
         */
        private void initListeners(Context context) {
            locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            // Without a LocationManager the listeners stay null and start and stop do nothing.
            if (locationManager != null) {
                // create a listener for basic location-change updates
                locationListener = new LocationListener() {
                    
                    @Override
                    public void onStatusChanged(String provider,
                                                int status,
                                                Bundle extras) {
                        // Out of service drops the fix, so the header returns to its searching
                        // state.
                        if (status == LocationProvider.OUT_OF_SERVICE) {
                            lastLocation = null;
                        }
                    }
                    
                    @Override
                    public void onProviderEnabled(String provider) {
                    }
                    
                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                    
                    @Override
                    public void onLocationChanged(Location location) {
                        // Keeps its own copy of the reported location for drawing.
                        lastLocation = new Location(location);
                    }
                };
                statusListener = new GpsStatus.Listener() {
                    @Override
                    public void onGpsStatusChanged(int event) {
                        // Status is read when the event arrives; only satellite-status events feed
                        // updateSatellites, and the other events are ignored.
                        GpsStatus status = locationManager.getGpsStatus(null);
                        switch (event) {
                            case GpsStatus.GPS_EVENT_FIRST_FIX:
                                break;
                            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                                // Update list of satellites to draw
                                Iterable<GpsSatellite> iSatellites = status.getSatellites();
                                updateSatellites(iSatellites);
                                break;
                            case GpsStatus.GPS_EVENT_STARTED:
                                break;
                            case GpsStatus.GPS_EVENT_STOPPED:
                                break;
                        }
                    }
                };
            }
        }
        
        public void start() {
            if (locationManager != null) {
                // Registers both listeners; start runs at creation and on every focus gain, and
                // setUpdateTime calls stop first.
                locationManager.addGpsStatusListener(statusListener);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                                       updateMinTime,
                                                       updateMinDistance,
                                                       locationListener);
            }
        }
        
        public void stop() {
            if (locationManager != null) {
                // Removes both listeners so GPS updates stop while the view lacks focus or is
                // collected.
                locationManager.removeGpsStatusListener(statusListener);
                locationManager.removeUpdates(locationListener);
            }
        }
    }
    
}
