/*
 * Binds a repair record row: number, date, person in charge, and a thumbnail from the first photo
 * taken before maintenance. Each RefreshModel must carry a non-null bean.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.utils.Utils;

import java.util.List;

public class RepairRecordAdapter extends BaseQuickAdapter<RefreshModel, BaseViewHolder> {
    private Gson gson = new Gson();

    public RepairRecordAdapter(@Nullable List<RefreshModel> data) {
        super(R.layout.item_repair_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefreshModel item) {
        String beforeMaintainPhotoVideo = item.getBean().getBeforeMaintainPhotoVideo();
        String imag = "";
        if (!TextUtils.isEmpty(beforeMaintainPhotoVideo)) {
            // beforeMaintainPhotoVideo must be JSON for RequestImgVideoBean; a parse error is not
            // caught here.
            RequestImgVideoBean imgVideoBean = gson.fromJson(beforeMaintainPhotoVideo, RequestImgVideoBean.class);
            String img = imgVideoBean.getImg();
            if (!TextUtils.isEmpty(img)) {
                // "p1.jpg,p2.jpg" yields "p1.jpg". A blank img leaves imag as "", and bg_nopic
                // then covers the loading and error states.
                String[] split = img.split(",");
                if (split != null && split.length > 0) {
                    imag = split[0];
                }
            }
        }


        // A principal that is empty or the literal "null" is shown as empty text.
        helper.setText(R.id.iconName, "单号：" + item.getBean().getMaintainCode())
                .setText(R.id.tv_time, item.getBean().getDating())
                .setText(R.id.tv_fzr, !TextUtils.isEmpty(item.getBean().getPrincipal()) && !item.getBean().getPrincipal().equals("null") ? item.getBean().getPrincipal() : "")
                .addOnClickListener(R.id.rl_info);

        ImageView iv_binghaipic = helper.getView(R.id.iv_binghaipic);
        Log.i("打印图片地址",Utils.getImagePath(imag));
        Glide.with(mContext).load(Utils.getImagePath(imag)).apply(new RequestOptions().placeholder(R.drawable.bg_nopic).error(R.drawable.bg_nopic).centerCrop().fitCenter()).into(iv_binghaipic);
    }
}
