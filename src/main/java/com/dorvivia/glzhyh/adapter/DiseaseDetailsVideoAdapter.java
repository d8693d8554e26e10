/*
 * Binds each RequestImgVideoBean to an item_disease_details_video row by putting its bitmap into
 * the im_pic ImageView, and reports taps on pic_layout through BaseQuickAdapter's child-click
 * listener.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;

import java.util.List;

public class DiseaseDetailsVideoAdapter extends BaseQuickAdapter<RequestImgVideoBean, BaseViewHolder> {


    public DiseaseDetailsVideoAdapter(@Nullable List<RequestImgVideoBean> data) {
        super(R.layout.item_disease_details_video, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RequestImgVideoBean item) {
        try {
            ImageView imageView = helper.getView(R.id.im_pic);
            imageView.setImageBitmap(item.getBitmap());
            // Registering pic_layout here routes its taps to the adapter's child-click listener
            // rather than the row's item click.
            helper.addOnClickListener(R.id.pic_layout);
        } catch (Exception e) {
            // Any exception while binding is logged under the "Exception" tag with an
            // image-load-error message and otherwise ignored, so that row is shown without its
            // picture.
            Log.i("Exception", "图片加载报错");
        }

    }
}
