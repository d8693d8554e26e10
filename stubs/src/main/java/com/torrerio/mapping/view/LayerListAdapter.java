// Stand-in for the torrerio GIS SDK type LayerListAdapter (its native engine is not part of this tree).
package com.torrerio.mapping.view;

import android.content.Context;
import com.torrerio.mapping.Map;

public class LayerListAdapter {
    public void moveLayer(int arg0, int arg1) {}
    public LayerListAdapter(DragSortListView arg0, Context arg1, Map arg2, int arg3) {
    }
    public void onStartDrag(int arg0) {}
}
