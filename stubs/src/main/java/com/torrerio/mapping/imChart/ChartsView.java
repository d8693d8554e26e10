// Stand-in for the torrerio GIS SDK type ChartsView: the frame of a chart bound to a map layer: a title,
// the chart itself and a legend, stacked top to bottom.
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.mapping.Layer;
import com.torrerio.mapping.MapControl;

public class ChartsView extends RelativeLayout {
    public Layer mLayer;
    public MapControl mcontrol;
    public TextView mTitleTextView;
    public LegendView mLegendView;
    private final LinearLayout column;
    private final TextView yAxisTitle;
    private View chart;
    private LegendViewPosition legendPosition = LegendViewPosition.BOTTOM;

    public ChartsView(Context context) {
        this(context, null);
    }

    public ChartsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mTitleTextView = new TextView(context);
        yAxisTitle = new TextView(context);
        yAxisTitle.setVisibility(GONE);
        mLegendView = new LegendView(context);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        reLayout();
    }

    public LegendView getLegendView() {
        return mLegendView;
    }

    public void setChart(com.github.mikephil.charting.charts.BarChart chart) {
        this.chart = chart;
        reLayout();
    }

    public void setLegendViewPosition(LegendViewPosition position) {
        legendPosition = position;
        reLayout();
    }

    /** Lays out title, axis title, chart and legend again. */
    public void reLayout() {
        column.removeAllViews();
        column.addView(mTitleTextView);
        column.addView(yAxisTitle);
        if (chart != null) {
            column.addView(chart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        column.addView(mLegendView);
    }

    public void setYAxisTitle(String title) {
        yAxisTitle.setText(title);
    }

    public void setYAxisTitleVisible(boolean visible) {
        yAxisTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHighLigtItem(int geoId) {
    }

    public void clear() {
        mLegendView.clear();
    }
}
