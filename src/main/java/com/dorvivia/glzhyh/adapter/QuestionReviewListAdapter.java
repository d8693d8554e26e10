/*
 * Binds one problem record to a review row: number, problem text, stakes and a thumbnail. The
 * thumbnail is the first entry of a comma-separated img list, read from JSON in imagesList, or
 * from diseasePicture when imagesList is blank. getContent treats null, empty and the literal text
 * "null" alike as blank, throughout.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.List;

public class QuestionReviewListAdapter extends BaseQuickAdapter<WorkContentDicResponse.Data.DataBean, BaseViewHolder> {

    /**
     * One Gson instance is reused for every bind.
     */
    private Gson gson = new Gson();

    public QuestionReviewListAdapter(@Nullable List<WorkContentDicResponse.Data.DataBean> data) {
        super(R.layout.item_question_review_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkContentDicResponse.Data.DataBean item) {
        // An imagesList of "null" or empty falls back to diseasePicture.
        String images = item.getImagesList();
        if (TextUtils.isEmpty(getContent(images))) {
            images = item.getDiseasePicture();
        }
        String imag = "";
        if (!TextUtils.isEmpty(getContent(images))) {
            // The string must be JSON for RequestImgVideoBean; parse errors are not caught here.
            RequestImgVideoBean imgVideoBean = gson.fromJson(images, RequestImgVideoBean.class);
            String img = imgVideoBean.getImg();
            if (!TextUtils.isEmpty(getContent(img))) {
                // "a.jpg,b.jpg" yields "a.jpg". A blank img leaves imag as "".
                String[] split = img.split(",");
                if (split != null && split.length > 0) {
                    imag = split[0];
                }
            }
        }

        // The centre stake is hidden only for 桥涵 and 隧道; any other type, including blank, shows
        // it.
        boolean isShow = false;
        String workContent = getContent(item.getFacilityType());
        if (workContent.equals("桥涵") || workContent.equals("隧道")) {
            isShow = false;
        } else {
            isShow = true;
        }

        // A blank stake is converted as "0" before TransformUtils.getZhuanHuan runs.
        helper.setText(R.id.tv_patrol_record_code, "单号:" + getContent(item.getDiseaseNo()))
                .setText(R.id.tv_disease_name, "存在问题:" + getContent(item.getExistingProblem()))
                .setText(R.id.tv_disease_location, "中心桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getDiseaseLocation())) ? "0" : getContent(item.getDiseaseLocation())))
                .setText(R.id.tv_start_stake, "起始桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getStartStake())) ? "0" : getContent(item.getStartStake())))
                .setText(R.id.tv_end_stake, "终点桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getEndStake())) ? "0" : getContent(item.getEndStake())))
                .setGone(R.id.tv_disease_location, !isShow)
                .addOnClickListener(R.id.ll_layout);

        ImageView iv_disease_pic = helper.getView(R.id.iv_disease_pic);
        // bg_nopic is shown while the image loads and again if the load fails.
        Glide.with(mContext).load(Utils.getImagePath(imag)).apply(new RequestOptions().placeholder(R.drawable.bg_nopic).error(R.drawable.bg_nopic).centerCrop().fitCenter()).into(iv_disease_pic);
    }

    private String getContent(String content) {
        if (TextUtils.isEmpty(content) || content.equals("null")) {
            return "";
        }
        return content;
    }
}
