/*
 * Base for RecyclerView adapters that must also expose the data item at a position.
 */
package com.dorvivia.glzhyh.im.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class EaseBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
	 * 获取对应position的集合中的数据。
	 */
	public abstract Object getItem(int position);
}
