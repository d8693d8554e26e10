package com.dorvivia.glzhyh.im.adapter;

import android.view.View;

/**
 * Callback for a long press on a list item, giving the view and its adapter position.
 */
public interface OnItemLongClickListener {

    /**
     * 长按某个item时的回调
     * @param view  被长按的view
     * @param position  被长按的item的postition
     */
    boolean onItemLongClick(View view, int position);
}
