/*
 * Binds a safety-area layout record to a row: number, stakes, route name, operation text,
 * direction icon and route-code badge. The badge here depends on the letter alone, not on the
 * code's length.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.SafetyAreaLayoutResponse;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.List;

public class SafetyAreaLayoutAdapter extends BaseQuickAdapter<SafetyAreaLayoutResponse.AQBSBean, BaseViewHolder> {

    public SafetyAreaLayoutAdapter(@Nullable List<SafetyAreaLayoutResponse.AQBSBean> data) {
        super(R.layout.item_safety_area_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SafetyAreaLayoutResponse.AQBSBean item) {
        // Text fields pass through getContent, which blanks null, empty and "null". The stakes go
        // to TransformUtils.getZhuanHuan unchanged.
        helper.setText(R.id.iconName, "单号：" + getContent(item.getSafetyFacilityCode()))
                .setText(R.id.tv_type_begin, TransformUtils.getZhuanHuan(item.getStartStake()))
                .setText(R.id.tv_type_end, TransformUtils.getZhuanHuan(item.getEndStake()))
                .setText(R.id.tv_time, getContent(item.getRouteName()))
                .setText(R.id.tv_time1, getContent(item.getEventsOperation()))
                .addOnClickListener(R.id.rl_info);
        ImageView iv_xcfx = helper.getView(R.id.iv_xcfx);
        // 下行 gives icon_bottom_xing and 全幅 gives icon_quan_fu_xing; any other value gives
        // icon_top_xing.
        String directionCode = item.getDrivingDirectionCode();
        if (!TextUtils.isEmpty(directionCode) && "下行".equals(directionCode)) {
            iv_xcfx.setImageResource(R.drawable.icon_bottom_xing);
        } else if (!TextUtils.isEmpty(directionCode) && "全幅".equals(directionCode)) {
            iv_xcfx.setImageResource(R.drawable.icon_quan_fu_xing);
        } else {
            iv_xcfx.setImageResource(R.drawable.icon_top_xing);
        }

        // "G60" and "G1501" both get icon_gd, and every S code gets icon_sngs. A code with none of
        // the tested letters keeps its current background.
        String h_head = item.getRouteCode();
        TextView imageView = helper.getView(R.id.h_head);
        if (h_head != null && !h_head.equals("")) {
            helper.setText(R.id.h_head, h_head);
            if (h_head.contains("G")) {
                imageView.setBackgroundResource(R.drawable.icon_gd);
            } else if (h_head.contains("S")) {
                imageView.setBackgroundResource(R.drawable.icon_sngs);
            } else if (h_head.contains("X")) {
                imageView.setBackgroundResource(R.drawable.icon_xiand);
            } else if (h_head.contains("Y")) {
                imageView.setBackgroundResource(R.drawable.icon_xd);
            } else if (h_head.contains("Z")) {
                imageView.setBackgroundResource(R.drawable.icon_zyd);
            }
        } else {
            // A null or empty code falls back to "G60" on icon_gd.
            helper.setText(R.id.h_head, "G60");
            imageView.setBackgroundResource(R.drawable.icon_gd);
        }
    }

    /**
     * This is the adapter's own copy of the blanking rule, used only by convert above.
     */
    private String getContent(String content) {
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return "";
        }
        return content;
    }
}
