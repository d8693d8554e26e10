// Stand-in for the torrerio GIS SDK type LayerListAdapter: lists the map's layers by name (top first) in
// a DragSortListView and moves a layer when a row is dropped elsewhere.
package com.torrerio.mapping.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrerio.mapping.Map;

public class LayerListAdapter extends BaseAdapter {
    private final DragSortListView listView;
    private final Context context;
    private final Map map;
    private int dragPosition = -1;

    public LayerListAdapter(DragSortListView listView, Context context, Map map, int unused) {
        this.listView = listView;
        this.context = context;
        this.map = map;
    }

    @Override
    public int getCount() {
        return map.getLayers().getCount();
    }

    @Override
    public Object getItem(int position) {
        return map.getLayers().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(map.getLayers().get(position).getName());
        view.setAlpha(position == dragPosition ? 0.5f : 1f);
        return view;
    }

    public void onStartDrag(int position) {
        dragPosition = position;
        notifyDataSetChanged();
    }

    public void moveLayer(int from, int to) {
        dragPosition = -1;
        if (from != to) {
            map.getLayers().moveTo(from, to);
            map.refresh();
        }
        notifyDataSetChanged();
    }
}
