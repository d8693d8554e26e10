// Stand-in for the torrerio GIS SDK type LegendView: a row of legend items (a coloured marker and a
// label each); tapping an item reports its index.
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrerio.mapping.imChart.LegendItem.MarkerType;

public class LegendView extends LinearLayout {
    private OnLegendSelectedListener listener;
    private int columnWidth = LayoutParams.WRAP_CONTENT;
    private MarkerType markerType = MarkerType.SQUARE;

    public LegendView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void addItem(String label, int color) {
        final TextView item = new TextView(getContext());
        item.setText("\u25A0 " + label);
        item.setTextColor(color);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLegendSelected(indexOfChild(item));
                }
            }
        });
        addView(item, new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT));
    }

    public void remove(int index) {
        if (index >= 0 && index < getChildCount()) {
            removeViewAt(index);
        }
    }

    public void clear() {
        removeAllViews();
    }

    public void setColumnWidth(int width) {
        columnWidth = width;
    }

    public void setMarkerType(MarkerType type) {
        markerType = type;
    }

    public void setOnLegendSelectedListener(OnLegendSelectedListener listener) {
        this.listener = listener;
    }
}
