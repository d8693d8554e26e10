/*
 * Decorates a vertical RecyclerView with group header bands and dividers. getItemOffsets reserves
 * space above each row: a header's height for key positions, a divider's thickness otherwise.
 * onDraw paints into that space under the rows, and onDrawOver paints the current group's header
 * over them at the top. All three callbacks read the keys map and mTitleHeight, but neither setter
 * asks the list to lay out or draw again. Sizes are turned from dp and sp into pixels once, in the
 * constructor.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a RecyclerView list: each position that is a key of {@link #setKeys} gets a
 * header band with the key's text above it, and the header of the group at the top of the list
 * stays pinned (pushed up by the next group's header). Thin divider lines separate the rows.
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Adapter position to header text; a position not in it is an ordinary row of the nearest
     * earlier key's group.
     */
    private final Map<Integer, String> keys = new HashMap<>();
    /**
     * Header band height in pixels, used both for the reserved offset and for drawing.
     */
    private int mTitleHeight;
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int dividerHeight;
    private final int textPaddingLeft;

    public FloatingItemDecoration(Context context) {
        // A 1dp divider in the colour given here.
        this(context, Color.parseColor("#E5E5E5"), 1f, 1f);
    }

    /**
     * @param dividerColor colour of the line between rows
     * @param dividerWidthDp not used for a vertical list (lines span the list's width)
     * @param dividerHeightDp thickness of the line between rows, in dp
     */
    public FloatingItemDecoration(Context context, int dividerColor, float dividerWidthDp, float dividerHeightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds dp to the nearest pixel and keeps at least 1 so the line never disappears: 1dp at
        // density 3 gives 3, and 0.3dp at density 1 gives (int)0.8 = 0, raised to 1.
        dividerHeight = Math.max(1, (int) (dividerHeightDp * density + 0.5f));
        // Same rounding: 15dp at density 2.75 is (int)(41.25 + 0.5) = 41 pixels.
        textPaddingLeft = (int) (15 * density + 0.5f);
        mTitleHeight = (int) (40 * density + 0.5f);
        dividerPaint.setColor(dividerColor);
        titlePaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#333333"));
        // Given in sp, so the header text follows the user's font size setting as well as density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
    }

    public void setmTitleHeight(int titleHeight) {
        // Taken as pixels; it is not converted from dp.
        this.mTitleHeight = titleHeight;
    }

    /**
     * Map of adapter position -> header text; replaces the previous keys.
     */
    public void setKeys(Map<Integer, String> keys) {
        // Entries are copied into this map, so later changes to the caller's map do not reach the
        // decoration; null just clears it.
        this.keys.clear();
        if (keys != null) {
            this.keys.putAll(keys);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed or not yet bound has no position and gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Space only above the row: the header height for a key position, otherwise the divider
        // thickness, which onDraw then fills.
        outRect.set(0, keys.containsKey(position) ? mTitleHeight : dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Top of the row's slot including its margin, so the band lands in the offset gap just
            // above it: a child at top 300 with margin 0 and header 40 gets its header from 260 to
            // 300.
            int top = child.getTop() - params.topMargin;
            if (keys.containsKey(position)) {
                drawTitle(c, left, right, top - mTitleHeight, keys.get(position));
            } else {
                c.drawRect(left, top - dividerHeight, right, top, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing to pin without keys or visible rows.
        if (keys.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is taken as the topmost visible row, whose group header is the one pinned.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Null when the first row lies before the first key, so no header is pinned.
        String title = titleFor(position);
        if (title == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The next group's header pushes the pinned one up as it arrives.
        if (keys.containsKey(position + 1) && first.getBottom() < top + mTitleHeight) {
            // With padding top 0 and header 40, a first row ending at 25 draws the pinned header
            // from -15 to 25, so it meets the incoming header's top edge.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, left, right, top, title);
    }

    /** Header text of the group holding this position: the nearest key at or before it. */
    private String titleFor(int position) {
        // Walks back one position at a time: with keys {0, 10}, position 7 gives the text of key
        // 0.
        for (int p = position; p >= 0; p--) {
            if (keys.containsKey(p)) {
                return keys.get(p);
            }
        }
        return null;
    }

    private void drawTitle(Canvas c, int left, int right, int top, String text) {
        c.drawRect(left, top, right, top + mTitleHeight, titlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so this centres the text box in the band:
        // height 40, top -16 and bottom 4 give a baseline 26 below the band's top.
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2f;
        c.drawText(text == null ? "" : text, left + textPaddingLeft, baseline, textPaint);
    }
}
