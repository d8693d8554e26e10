/*
 * Shows a map's layers as a drag-to-reorder list inside this LinearLayout. loadMap must run before
 * anything else. It loads a resource jar from the app's files directory, inflates the list layout
 * from that jar, and builds a DragSortListView with an adapter created from the map. It also wires
 * a drag controller whose drop callback asks the adapter to move a layer. reload replaces the
 * adapter for the same map.
 */
package com.torrerio.mapping.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrerio.mapping.Map;
import com.torrerio.mapping.R;

/**
 * Map的图层列表
 */
public class LayerListView extends LinearLayout {
    /** 当前加载的地图 */
    private Map map;
    /** 图层列表布局 */
    private View contentView;
    private Context context;
    private DragSortListView listView;
    private LayerListAdapter adapter;
    private RelativeLayout contentLayout;

    public LayerListView(Context context) {
        super(context);
        this.context = context;
    }

    public LayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 加载Map
     * 
     * @param map 地图
     */
    public void loadMap(Map map) {
        this.map = map;
        // The loaded flag is set before load, and the jar is read from config/mapRes/map.jar under
        // the app's internal files directory.
        MapResourceLoader.loaded = true;
        MapResourceLoader.load(context.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar");
        // The layout and drawable lookups below go through MapResourceLoader, so they depend on
        // the jar load above.
        contentView = MapResourceLoader.inflate(context, R.layout.ui_layer_list, null);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.ly_layer_list_content);

        // 拖动排序控件
        listView = new DragSortListView(context, null);
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));// 透明选择器背景
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setDivider(new ColorDrawable(Color.parseColor("#EFEFEF")));
        listView.setDividerHeight(1);
        Drawable bg = MapResourceLoader.getResources(context)
                .getDrawable(R.drawable.graph_selector);
        listView.setBackgroundDrawable(bg);
        listView.setPadding(3, 3, 3, 3);
        // The drop and drag-start listeners call methods on the adapter field, which is filled
        // here before any drag can begin.
        initAdapter();
        setupDragSort(listView);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.addView(listView, lp);

        addView(contentView, lp);
        // An empty click listener makes the content view clickable, so taps on it are consumed
        // instead of reaching the views behind it.
        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 刷新图层列表
     */
    public void reload() {
        // Does nothing until loadMap has created the list and set a map.
        if (listView != null && map != null) {
            initAdapter();
        }
    }

    private void initAdapter() {
        // A fresh adapter is made on each call, so reload rebuilds the list from the map instead
        // of updating the old adapter.
        adapter = new LayerListAdapter(listView, context, map, 0);
        listView.setAdapter(adapter);
    }

    private DragSortController setupDragSort(DragSortListView dragSortListView) {
        DragSortController controller = new DragSortController(dragSortListView);
        controller.setDragHandleId(0);
        controller.setSortEnabled(true);
        controller.setDragInitMode(2);
        dragSortListView.setFloatViewManager(controller);
        dragSortListView.setOnTouchListener(controller);
        dragSortListView.setDragEnabled(true);
        dragSortListView.setDropListener(dropListener);
        dragSortListView.setDragStateListener(dragStateListener);
        return controller;
    }

    /** 拖动事件监听，停止拖动时调用 */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // Dropping a row back at its own position does not call the adapter.
            if (from != to) {
                adapter.moveLayer(from, to);
            }
        }
    };

    /** 拖动事件监听，开始拖动时调用 */
    private DragSortListView.DragStateListener dragStateListener = new DragSortListView.DragStateListener() {

        @Override
        public void proStartDrag(int currentposition) {
            adapter.onStartDrag(currentposition);
        }
    };
}
