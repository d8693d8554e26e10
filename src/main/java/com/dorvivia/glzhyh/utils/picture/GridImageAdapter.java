/*
 * Adapter behind the picture grid. The pictures fill positions 0 to size-1 and, while fewer than
 * selectMax are picked, one extra position at the end is the add cell. Add-cell clicks go to the
 * listener given at construction and picture clicks to the item click listener. A delete mark goes
 * to the delete listener, or without one removes the picture from the list here. setList and
 * setSelectMax do not notify, so the caller refreshes the adapter itself.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvivia.glzhyh.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of picked pictures on the forms: one cell per picture with a delete mark, and an add
 * cell while fewer than selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types; both inflate the same layout and differ only in binding.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Held by reference, not copied, so removals made here are seen by the caller and the other
     * way round.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on pictures; once the list reaches it the add cell disappears.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mItemDeleteListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        mItemDeleteListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra cell for adding while under the cap: 3 pictures with max 9 give 4 cells, 9
        // pictures give 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The cell just after the last picture is the add cell; at the cap that position does not
        // exist.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // INVISIBLE rather than GONE keeps the mark's space in the layout.
            holder.ivDel.setVisibility(View.INVISIBLE);
            holder.image.setImageResource(R.drawable.grid_image_add);
            // Both branches set a click listener on image, so a recycled cell never keeps the
            // other type's handler.
            holder.image.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // Shows the compressed file when one was made, otherwise the original.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        holder.ivDel.setVisibility(View.VISIBLE);
        // Glide loads asynchronously into the recycled ImageView and replaces any earlier load for
        // it.
        Glide.with(holder.itemView.getContext()).load(path).into(holder.image);
        holder.ivDel.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, because earlier removals shift
            // cells; NO_POSITION means the cell is leaving and the click is dropped.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            // A screen that keeps lists beside this one removes the picture itself.
            if (mItemDeleteListener != null) {
                mItemDeleteListener.onItemDelete(index);
            } else {
                list.remove(index);
                // Refreshes the whole grid, since the add cell may reappear when the count drops
                // below the cap.
                notifyDataSetChanged();
            }
        });
        holder.image.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView ivDel;

        ViewHolder(View view) {
            super(view);
            // R.id.fiv is the picture and R.id.iv_del the delete mark; both are looked up once per
            // holder.
            image = (ImageView) view.findViewById(R.id.fiv);
            ivDel = (ImageView) view.findViewById(R.id.iv_del);
        }
    }
}
