/*
 * Lays out one position space: indices from 0 to portSize are server pictures, loaded by Glide
 * through Utils.getImagePath; the next bitmapSize indices are local bitmaps; then one add tile,
 * unless the type is Submit. The lists are held by reference, not copied, so callers change them
 * and then call a notify method. Clicks and deletes report positions in that same combined order,
 * and the listener must map them back to the right list.
 */
package com.dorvivia.glzhyh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.utils.Utils;

import java.util.List;

/**
 * Strip of picture thumbnails: the pictures from the server (picFromPort) first, then the local
 * bitmaps (picList), the same order ShowPicActivity pages through. Unless the type is "Submit"
 * (read only), each picture has a delete mark and an add tile ends the strip; a tap on the add
 * tile reaches the listener as position -1.
 */
public class ShowPicAdapter extends RecyclerView.Adapter<ShowPicAdapter.PicViewHolder> {

    /**
     * Compared as TYPE_SUBMIT.equals(adapterType), so a type never set counts as editable.
     */
    private static final String TYPE_SUBMIT = "Submit";

    private Context mContext;
    private List<Bitmap> picList;
    private List<String> picFromPort;
    private String adapterType;
    private OnPicRecyclerViewItemClickListener onItemClickListener;

    public interface OnPicRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onPicDelete(View view, int position);
    }

    public ShowPicAdapter(Context context) {
        mContext = context;
    }

    public void setAdapterType(String adapterType) {
        this.adapterType = adapterType;
    }

    public void setPicList(List<Bitmap> picList) {
        this.picList = picList;
    }

    public void setPicFromPort(List<String> picFromPort) {
        this.picFromPort = picFromPort;
    }

    public void setOnItemClickListener(OnPicRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean isSubmit() {
        return TYPE_SUBMIT.equals(adapterType);
    }

    /**
     * A list not yet set counts as empty, so the adapter can be attached before its setters are
     * called.
     */
    private int portSize() {
        return picFromPort == null ? 0 : picFromPort.size();
    }

    private int bitmapSize() {
        return picList == null ? 0 : picList.size();
    }

    @Override
    public int getItemCount() {
        // For example, 2 server pictures and 3 bitmaps give 6 items when editable, with the add
        // tile at position 5; in Submit mode they give 5.
        return portSize() + bitmapSize() + (isSubmit() ? 0 : 1);
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_show_pic, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, int position) {
        // Any position past the last picture is the add tile; there is at most one of them.
        final boolean addTile = position >= portSize() + bitmapSize();
        if (addTile) {
            holder.ivPic.setImageResource(R.mipmap.icon_hadd);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            // Bitmap indices are shifted by the server count: with portSize 2, position 3 shows
            // picList index 1.
            if (position < portSize()) {
                Glide.with(mContext).load(Utils.getImagePath(picFromPort.get(position)))
                        .apply(new RequestOptions().placeholder(R.drawable.bg_nopic).error(R.drawable.bg_nopic).centerCrop())
                        .into(holder.ivPic);
            } else {
                // Resetting the image here also covers a recycled holder that last showed a Glide
                // image.
                holder.ivPic.setImageBitmap(picList.get(position - portSize()));
            }
            holder.ivDelete.setVisibility(isSubmit() ? View.GONE : View.VISIBLE);
        }
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported index follows
                    // items that moved after this holder was bound.
                    onItemClickListener.onItemClick(v, addTile ? -1 : holder.getAdapterPosition());
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The delete index is a combined position: below portSize it is a server
                    // picture, otherwise bitmap index position minus portSize.
                    onItemClickListener.onPicDelete(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivDelete;

        PicViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
