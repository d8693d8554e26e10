/*
 * Renders monthly work report entries as list rows with a plan number, operation text, center,
 * start and end stake labels, and a route-code badge. Text fields pass through getContent, blank
 * stakes default to "0" before TransformUtils.getZhuanHuan formats them, and the center stake is
 * hidden for bridge-culvert and tunnel facility types. The letters in the route code choose the
 * badge drawable.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.List;

public class MonthlyWorkReportListAdapter extends BaseQuickAdapter<WorkContentDicResponse.Data.DataBean, BaseViewHolder> {
    private Gson gson = new Gson();

    public MonthlyWorkReportListAdapter(@Nullable List<WorkContentDicResponse.Data.DataBean> data) {
        super(R.layout.item_monthly_work_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkContentDicResponse.Data.DataBean item) {
        String diseasePicture = item.getImagesList();
        if (TextUtils.isEmpty(getContent(diseasePicture))) {
            diseasePicture = item.getDiseasePicture();
        }
        if (!TextUtils.isEmpty(getContent(diseasePicture))) {
            RequestImgVideoBean beanTemp = gson.fromJson(diseasePicture, RequestImgVideoBean.class);
            String imgUrl = beanTemp.getImg();
            if (!TextUtils.isEmpty(getContent(imgUrl))) {
                //多张图片以逗号分割
                String[] split = imgUrl.split(",");
                if (split != null) {
                    if (split.length > 0) {
                        String url = split[0];
                    }
                }

            }
        }

        String workContent = item.getFacilityType();
        // Only the facility types "桥涵" and "隧道" clear this flag, which hides tv_disease_location
        // below.
        boolean pierStatue = true;
        if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
            pierStatue = false;
        }


        // The order number comes from jobPlanNumber, and the problem label shows eventsOperation.
        helper.setText(R.id.tv_patrol_record_code, "单号:" + getContent(item.getJobPlanNumber()))
                .setText(R.id.tv_disease_name, "存在问题:" + getContent(item.getEventsOperation()))
                .setText(R.id.tv_disease_location, "中心桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getDiseaseLocation())) ? "0" : getContent(item.getDiseaseLocation())))
                .setText(R.id.tv_start_stake, "起始桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getStartStake())) ? "0" : getContent(item.getStartStake())))
                .setText(R.id.tv_end_stake, "终点桩号:" + TransformUtils.getZhuanHuan(TextUtils.isEmpty(getContent(item.getEndStake())) ? "0" : getContent(item.getEndStake())))
                .setGone(R.id.tv_disease_location, !pierStatue)
                .addOnClickListener(R.id.ll_layout);

        String code = item.getRouteCode();
        TextView codeBackground = helper.getView(R.id.tv_route_code);
        if (!TextUtils.isEmpty(code)) {

            helper.setText(R.id.tv_route_code, code);
            // Letters are tested with contains in the order G, S, X, Y, Z, so "GS1" takes the G
            // branch. A code with none of these letters keeps whatever background the view already
            // had.
            if (code.contains("G")) {
                // G codes of length 2 or 3, such as "G60", get icon_gjgs; longer ones, such as
                // "G104", get icon_gd.
                if (code.length() == 2 || code.length() == 3) {
                    codeBackground.setBackgroundResource(R.drawable.icon_gjgs);
                } else {
                    codeBackground.setBackgroundResource(R.drawable.icon_gd);
                }
            } else if (code.contains("S")) {
                // S codes of length 3 or more, such as "S12", get icon_sngs, while "S1" gets
                // icon_sd_road.
                if (code.length() >= 3) {
                    codeBackground.setBackgroundResource(R.drawable.icon_sngs);
                } else {
                    codeBackground.setBackgroundResource(R.drawable.icon_sd_road);
                }
            } else if (code.contains("X")) {
                codeBackground.setBackgroundResource(R.drawable.icon_xiand);
            } else if (code.contains("Y")) {
                codeBackground.setBackgroundResource(R.drawable.icon_xd);
            } else if (code.contains("Z")) {
                codeBackground.setBackgroundResource(R.drawable.icon_zyd);
            }

        } else {
            // A missing code shows "G60" with icon_gd, not the icon_gjgs that a real "G60" code
            // gets from the rules above.
            helper.setText(R.id.tv_route_code, "G60");
            codeBackground.setBackgroundResource(R.drawable.icon_gd);
        }

    }
    /**
     * Null, empty and the text "null" map to "", and any other string is returned unchanged.
     */
    private String getContent(String string) {
        if (TextUtils.isEmpty(string) || string.equals("null")) {
            return "";

        } else {
            return string;
        }
    }
}
