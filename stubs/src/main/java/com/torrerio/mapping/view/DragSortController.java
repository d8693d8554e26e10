// Stand-in for the torrerio GIS SDK type DragSortController: the touch handler of a DragSortListView.
// A long press on a row starts a drag when sorting is on; the drop is reported where the finger lifts.
package com.torrerio.mapping.view;

import android.view.MotionEvent;
import android.view.View;

public class DragSortController implements View.OnTouchListener {
    private final DragSortListView listView;
    private boolean sortEnabled = true;
    private int dragHandleId;
    private int dragInitMode;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return sortEnabled && listView.onDragTouch(event);
    }
}
