// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener.OnItemChildClickListener).
// Added to a RecyclerView with addOnItemTouchListener; clicks on the row children registered with
// BaseViewHolder.addOnClickListener reach onSimpleItemChildClick (BaseViewHolder delivers them).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Ignores touches, unlike the library's listener, which finds the tapped child from these events.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
