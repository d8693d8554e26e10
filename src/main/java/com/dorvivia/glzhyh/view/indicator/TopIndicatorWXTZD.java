/*
 * Builds one tab per entry of the title string array, each an equal-width column with its title
 * over a short bar. setTabsDisplay only recolours titles and shows or hides bars. The tap handler
 * calls it and then notifies the listener, so a pager that calls setTabsDisplay on a swipe does
 * not trigger the listener back. Tab 0 is shown as chosen when the view is created.
 */
package com.dorvivia.glzhyh.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;

/**
 * Tab row above the disease list pager (未完成 / 已完成): the chosen tab is drawn in blue with a
 * bar under it. A tap reports the tab to the OnTopIndicatorListener; the pager reports swipes back
 * through setTabsDisplay.
 */
public class TopIndicatorWXTZD extends LinearLayout {

    private static final int SELECTED = Color.parseColor("#1E6FD9");
    private static final int NORMAL = Color.parseColor("#666666");

    /**
     * titles and bars are parallel arrays indexed by tab position.
     */
    private final TextView[] titles;
    private final View[] bars;
    private OnTopIndicatorListener listener;

    public TopIndicatorWXTZD(Context context) {
        this(context, null);
    }

    public TopIndicatorWXTZD(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        String[] names = context.getResources().getStringArray(R.array.top_indicator_wxtzd_titles);
        titles = new TextView[names.length];
        bars = new View[names.length];
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.length; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView tv = new TextView(context);
            tv.setText(names[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Height 0 with weight 1 lets the title take all the height the bar leaves.
            tab.addView(tv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            View bar = new View(context);
            bar.setBackgroundColor(SELECTED);
            // The bar is 60 by 2 dp; at density 3 that is 180 by 6 pixels.
            tab.addView(bar, new LayoutParams((int) (60 * density), (int) (2 * density)));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is redrawn as chosen before the listener runs.
                    setTabsDisplay(getContext(), index);
                    if (listener != null) {
                        listener.onIndicatorSelected(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            titles[i] = tv;
            bars[i] = bar;
        }
        setTabsDisplay(context, 0);
    }

    public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
        this.listener = listener;
    }

    /** Shows tab index as the chosen one. */
    public void setTabsDisplay(Context context, int index) {
        for (int i = 0; i < titles.length; i++) {
            boolean on = i == index;
            titles[i].setTextColor(on ? SELECTED : NORMAL);
            // INVISIBLE rather than GONE keeps each bar's space, so titles do not shift when the
            // choice changes. An index outside the tabs leaves no tab chosen.
            bars[i].setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public interface OnTopIndicatorListener {
        void onIndicatorSelected(int index);
    }
}
