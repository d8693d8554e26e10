// Stand-in for the torrerio GIS SDK type DragSortListView (its native engine is not part of this tree).
package com.torrerio.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {
    public DragSortListView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
    }
    public void setDragEnabled(boolean arg0) {}
    public void setDragStateListener(DragStateListener arg0) {}
    public void setDropListener(DropListener arg0) {}
    public void setFloatViewManager(DragSortController arg0) {}

    public static interface DragStateListener {
        void proStartDrag(int arg0);
    }

    public static interface DropListener {
        void drop(int arg0, int arg1);
    }
}
