// Stand-in for the BGA base adapter (cn.bingoogolapple.baseadapter.BGAAdapterViewAdapter): a
// ListView/GridView adapter with one row layout; rows are bound through fillData.
package cn.bingoogolapple.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {

    protected final Context mContext;
    protected final int mItemLayoutId;
    protected List<M> mData = new ArrayList<>();
    protected BGAOnItemChildClickListener mOnItemChildClickListener;
    protected BGAOnItemChildLongClickListener mOnItemChildLongClickListener;

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    /** Registers the children whose clicks go to the item-child listeners; called once per row view. */
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    /** Binds one row. */
    protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public M getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGAViewHolderHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new BGAViewHolderHelper(parent, convertView);
            convertView.setTag(helper);
            helper.setOnItemChildClickListener(mOnItemChildClickListener);
            helper.setOnItemChildLongClickListener(mOnItemChildLongClickListener);
            setItemChildListener(helper);
        } else {
            helper = (BGAViewHolderHelper) convertView.getTag();
        }
        helper.setPosition(position);
        fillData(helper, position, getItem(position));
        return convertView;
    }

    public List<M> getData() {
        return mData;
    }

    /** Replaces all rows; null leaves the list empty. */
    public void setData(List<M> data) {
        // This stub copies the given rows into a new list, so later changes to the caller's list
        // are not shown and getData returns the copy. The library's adapter keeps a non-empty list
        // passed in as its own.
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends rows after those shown; null adds nothing. */
    public void addMoreData(List<M> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(BGAOnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }
}
