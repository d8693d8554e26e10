// Stand-in for MPAndroidChart's BarChart view (2.x API): keeps its data, axes and highlights and draws
// one plain bar per entry (series side by side at each x index).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartHighLightListener;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {
    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final List<OnChartHighLightListener> highlightListeners = new ArrayList<OnChartHighLightListener>();
    private Highlight[] highlighted = new Highlight[0];
    private final Paint paint = new Paint();
    private String description = "";
    private int maxVisibleValueCount = 100;
    private float markerSize = 10f;
    private int markerColor = 0xFF000000;

    public BarChart(Context context) {
        super(context);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setMarkerSize(float size) {
        markerSize = size;
    }

    public void setMarkerColor(int color) {
        markerColor = color;
    }

    /**
     * This setter and the next three are ignored here, while the library draws bar shadows, values
     * above bars, pinch zoom and a grid background from them.
     */
    public void setDrawBarShadow(boolean draw) {
    }

    public void setDrawValueAboveBar(boolean above) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // These become plain view padding here, while the library keeps them as extra chart
        // offsets and leaves the view's padding alone.
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    public void addChartHighLightListener(OnChartHighLightListener listener) {
        highlightListeners.add(listener);
    }

    /** Highlights these bars without telling the listeners. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights == null ? new Highlight[0] : highlights;
        invalidate();
    }

    /** Highlights one bar (none for null) and, when asked, tells the listeners. */
    public void highLight(Highlight highlight, boolean callListener) {
        highlighted = highlight == null ? new Highlight[0] : new Highlight[] {highlight};
        if (callListener && highlight != null) {
            for (OnChartHighLightListener listener : highlightListeners) {
                listener.onChartHighLighted(highlight.getDataSetIndex(), highlight.getXIndex());
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bars are drawn here, with no axes, labels, legend, description, values or
        // highlight, all of which the library draws.
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float max = 0;
        int slots = 0;
        for (IBarDataSet set : data.getDataSets()) {
            slots = Math.max(slots, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, ((BarDataSet) set).getEntryForIndex(i).getVal());
            }
        }
        if (max <= 0 || slots == 0) {
            return;
        }
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (slots * data.getDataSetCount());
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = getPaddingLeft() + (entry.getXIndex() * data.getDataSetCount() + s) * width;
                float top = getPaddingTop() + height * (1 - entry.getVal() / max);
                canvas.drawRect(left, top, left + width * 0.8f, getPaddingTop() + height, paint);
            }
        }
    }
}
