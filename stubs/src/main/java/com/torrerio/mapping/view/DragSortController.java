// Stand-in for the torrerio GIS SDK type DragSortController (its native engine is not part of this tree).
package com.torrerio.mapping.view;

public class DragSortController {
    public DragSortController(DragSortListView arg0) {
    }
    public void setDragHandleId(int arg0) {}
    public void setDragInitMode(int arg0) {}
    public void setSortEnabled(boolean arg0) {}
}
