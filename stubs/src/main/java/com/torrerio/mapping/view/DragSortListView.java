// Stand-in for the torrerio GIS SDK type DragSortListView: a ListView whose rows can be dragged to a new
// position. A drag starts on a long press and ends with drop(from, to) where the finger lifts.
package com.torrerio.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView {
    private boolean dragEnabled = true;
    private int dragFrom = -1;
    private DragStateListener dragStateListener;
    private DropListener dropListener;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                if (!dragEnabled) {
                    return false;
                }
                dragFrom = position;
                if (dragStateListener != null) {
                    dragStateListener.proStartDrag(position);
                }
                return true;
            }
        });
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragStateListener(DragStateListener listener) {
        dragStateListener = listener;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setFloatViewManager(DragSortController controller) {
        setOnTouchListener(controller);
    }

    /** Ends a running drag where the finger lifts; true when the event was used. */
    boolean onDragTouch(MotionEvent event) {
        if (dragFrom < 0 || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        int to = pointToPosition((int) event.getX(), (int) event.getY());
        int from = dragFrom;
        dragFrom = -1;
        if (to != INVALID_POSITION && dropListener != null) {
            dropListener.drop(from, to);
        }
        return true;
    }

    public interface DragStateListener {
        void proStartDrag(int position);
    }

    public interface DropListener {
        void drop(int from, int to);
    }
}
