/*
 * A GridLayoutManager that refuses vertical scrolling, so vertical drags go to the page around the
 * list.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for picture lists placed inside a scrolling form: the list measures to the height of all
 * its rows (the grid's auto-measure) and leaves vertical scrolling to the page around it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // False means the list itself never scrolls vertically.
        return false;
    }
}
