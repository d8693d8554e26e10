/*
 * Shows each image address from a list in a grid cell through Glide, resolving the address first
 * with Utils.getImagePath. Taps on the image are reported as item-child clicks to the registered
 * listener, such as the work review screen, which opens a full-size viewer.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.utils.Utils;

import java.util.List;

/**
 * 功    能：病害详情图片Adapter
 */
public class DiseaseDetailsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DiseaseDetailsImageAdapter(@Nullable List<String> mData) {
        super(R.layout.item_disease_details_image, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            ImageView imageView = helper.getView(R.id.imageView);
            // A placeholder shows until loading finishes. The result is cached on disk in both
            // source and transformed forms (ALL) and kept in the memory cache.
            Glide.with(mContext).load(Utils.getImagePath(item)).apply(
                    new RequestOptions().placeholder(R.drawable.bg_nopic)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
            ).into(imageView);
            // Registering the child click here is what lets the activity's
            // OnItemChildClickListener fire with this row's position. If the setup above throws,
            // the click is not registered.
            helper.addOnClickListener(R.id.imageView);
        } catch (Exception e) {
            Log.i("Exception", "图片加载报错");
        }
    }
}
