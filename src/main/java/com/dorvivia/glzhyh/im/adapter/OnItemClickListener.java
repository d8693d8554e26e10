/*
 * Callback for clicks on a list item, given the view and position.
 */
package com.dorvivia.glzhyh.im.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
