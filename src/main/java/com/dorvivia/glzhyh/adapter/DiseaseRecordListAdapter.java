/*
 * Renders patrol inspection records as list rows showing an order number, problem or work text,
 * center, start and end stake labels, and a thumbnail. The come value passed to the constructor
 * picks one of three label sets: empty, "disease", or anything else. Each bind picks a picture
 * JSON, either the images list or else the disease picture, parses it with Gson and loads the
 * first comma-separated image path with Glide. Every string field passes through getContent, so
 * null, empty and the literal "null" all render as blank.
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
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.List;

public class DiseaseRecordListAdapter extends BaseQuickAdapter<PatrolInspection, BaseViewHolder> {

    private Gson gson = new Gson();
    /**
     * Fixed at construction: an empty value selects the default labels, "disease" selects the
     * disease labels, and any other value selects the work-content labels.
     */
    private String come = "";

    public DiseaseRecordListAdapter(@Nullable List<PatrolInspection> data, String come) {
        super(R.layout.item_disease_record_list, data);
        this.come = come;
    }


    @Override
    protected void convert(BaseViewHolder helper, PatrolInspection item) {
        // imagesList takes priority; diseasePicture is read only when imagesList is blank or the
        // text "null".
        String diseasePicture = item.getImagesList();
        if (TextUtils.isEmpty(getContent(diseasePicture))) {
            diseasePicture = item.getDiseasePicture();
        }
        String url = "";
        if (!TextUtils.isEmpty(getContent(diseasePicture))) {
            // The picture string must be a JSON object matching RequestImgVideoBean; fromJson
            // throws on malformed JSON, and nothing here catches it.
            RequestImgVideoBean beanTemp = gson.fromJson(diseasePicture, RequestImgVideoBean.class);
            String imgUrl = beanTemp.getImg();
            if (!TextUtils.isEmpty(getContent(imgUrl))) {
                //多张图片以逗号分割
                String[] split = imgUrl.split(",");
                // String.split drops trailing empty strings, so an img of "," gives a zero-length
                // array and url stays empty, while "a.jpg,b.jpg" gives url "a.jpg".
                if (split.length > 0) {
                    url = split[0];
                }
            }
        }

        String workContent = item.getFacilityType();
        // The flag is false only for the bridge-culvert ("桥涵") and tunnel ("隧道") facility types,
        // and then tv_disease_location is hidden in every mode.
        boolean pierStatue = true;
        if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
            pierStatue = false;
        }


        if (TextUtils.isEmpty(come)) {
            // A blank stake becomes "0" before TransformUtils.getZhuanHuan formats it, so a
            // missing stake still shows a value.
            helper.setText(R.id.tv_patrol_record_code, "单号:" + getContent(item.getDiseaseNo()))
                    .setText(R.id.tv_disease_name, "存在问题:" + getContent(item.getDiseaseName()))
                    .setText(R.id.tv_disease_location, "中心桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getDiseaseLocation())) ? "0" : getContent(item.getDiseaseLocation())))
                    .setText(R.id.tv_start_stake, "起始桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getStartStake())) ? "0" : getContent(item.getStartStake())))
                    .setText(R.id.tv_end_stake, "终点桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getEndStake())) ? "0" : getContent(item.getEndStake())))
                    .setGone(R.id.tv_disease_location, !pierStatue)
                    .addOnClickListener(R.id.ll_layout);
        } else if (!TextUtils.isEmpty(come) && "disease".equals(come)) {//病害
            // In disease mode the number comes from inspectRecordNumber and tv_disease_location
            // shows the existing problem instead of a stake, yet it is still hidden for bridge and
            // tunnel records.
            helper.setText(R.id.tv_patrol_record_code, "单号:" + getContent(item.getInspectRecordNumber()))
                    .setText(R.id.tv_disease_name, "病害名称:" + getContent(item.getDiseaseName()))
                    .setText(R.id.tv_disease_location, "工作内容:" + getContent(item.getExistingProblem()))
                    .setText(R.id.tv_start_stake, "起始桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getStartStake())) ? "0" : getContent(item.getStartStake())))
                    .setText(R.id.tv_end_stake, "终点桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getEndStake())) ? "0" : getContent(item.getEndStake())))
                    .setGone(R.id.tv_disease_location, !pierStatue)
                    .addOnClickListener(R.id.ll_layout);
        } else {
            // The fallback mode relabels fields: the disease name is shown as work content, and
            // the existing problem appears under the problem label.
            helper.setText(R.id.tv_patrol_record_code, "单号:" + getContent(item.getInspectRecordNumber()))
                    .setText(R.id.tv_disease_name, "工作内容:" + getContent(item.getDiseaseName()))
                    .setText(R.id.tv_disease_location, "存在问题:" + getContent(item.getExistingProblem()))
                    .setText(R.id.tv_start_stake, "起始桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getStartStake())) ? "0" : getContent(item.getStartStake())))
                    .setText(R.id.tv_end_stake, "终点桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getEndStake())) ? "0" : getContent(item.getEndStake())))
                    .setGone(R.id.tv_disease_location, !pierStatue)
                    .addOnClickListener(R.id.ll_layout);
        }
        ImageView ivDiseasePic = helper.getView(R.id.iv_disease_pic);

        // An empty url is still passed through Utils.getImagePath; bg_nopic is shown while the
        // image loads and again if the load fails.
        Glide.with(mContext).load(Utils.getImagePath(url))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.bg_nopic)
                        .error(R.drawable.bg_nopic)
                        .centerCrop()
                        .fitCenter())
                .into(ivDiseasePic);
    }

    /**
     * Null, empty and the text "null" all map to "", and any other input is returned unchanged.
     */
    private String getContent(String string) {
        if (TextUtils.isEmpty(string) || string.equals("null")) {
            return "";

        } else {
            return string;
        }
    }
}
