/*
 * Binds each PatrolBean to one row of item_patrol_record_list. BaseQuickAdapter calls convert per
 * bound position, and convert keeps no state between rows. The row shows the record number, a
 * direction icon, stake and time texts, the route name joined with a direction arrow, and a
 * route-code badge. Only rl_info is registered for child clicks.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.List;

public class PatrolRecordListAdapter extends BaseQuickAdapter<PatrolBean, BaseViewHolder> {

    public PatrolRecordListAdapter(@Nullable List<PatrolBean> data) {
        super(R.layout.item_patrol_record_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolBean item) {

        ImageView iv_xcfx = helper.getView(R.id.iv_xcfx);
        String drivingDirectionCode = item.getDrivingDirectionCode();
        // "下行" and "全幅" pick their own icons; null, empty or any other value shows the top icon.
        if (!TextUtils.isEmpty(drivingDirectionCode) && "下行".equals(drivingDirectionCode)) {
            iv_xcfx.setImageResource(R.drawable.icon_bottom_xing);
        } else if (!TextUtils.isEmpty(drivingDirectionCode) && "全幅".equals(drivingDirectionCode)) {
            iv_xcfx.setImageResource(R.drawable.icon_quan_fu_xing);
        } else {
            iv_xcfx.setImageResource(R.drawable.icon_top_xing);
        }

        String routeName = item.getRouteName();
        if (!TextUtils.isEmpty(routeName)) {
            try {
                String[] splitByDirection;
                // The ASCII hyphen is checked first; the full-width "－" is used only when no ASCII
                // hyphen is present.
                if (routeName.contains("-")) {
                    splitByDirection = routeName.split("-");
                }else{
                    splitByDirection = routeName.split("－");
                }
                // Only a two-part split is rewritten, for example "A-B" becomes "A←B" when the
                // direction is "下行" and "A→B" otherwise. Names of any other shape are kept as
                // given.
                if (splitByDirection.length == 2) {
                    if (!TextUtils.isEmpty(drivingDirectionCode) && "下行".equals(drivingDirectionCode)) {
                        routeName = splitByDirection[0] + "←" + splitByDirection[1];
                    } else {
                        routeName = splitByDirection[0] + "→" + splitByDirection[1];
                    }
                }
            } catch (Exception e) {
                // keep the unformatted route name
            }

        }


        // A null or empty record number or time shows as empty text.
        helper.setText(R.id.tv_danhao, TextUtils.isEmpty(item.getInspectRecordNumber()) ? "" : item.getInspectRecordNumber())
                .setText(R.id.tv_type_begin, TransformUtils.getZhuanHuan(item.getStartStake()))     //起始桩号
                .setText(R.id.tv_type_end, TransformUtils.getZhuanHuan(item.getEndStake()))      //结束桩号
                .setText(R.id.tv_start_time, TextUtils.isEmpty(item.getInspectStartTime()) ? "" : item.getInspectStartTime())  //开始时间
                .setText(R.id.tv_end_time, TextUtils.isEmpty(item.getInspectEndTime()) ? "" : item.getInspectEndTime())    //结束时间
                .setText(R.id.tv_routeName, routeName)         //路线
                .addOnClickListener(R.id.rl_info)
        ;


        String code = item.getRouteCode();
        TextView imageView = helper.getView(R.id.h_head);
        if (code != null && !code.equals("")) {
            helper.setText(R.id.h_head, code);

            // Contains checks run in the order G, S, X, Y, Z, so the first letter found decides:
            // "G15" gets icon_gjgs, "G104" gets icon_gd, "S12" gets icon_sngs, and "S1" gets
            // icon_gjgs. Other codes set no background.
            if (code.contains("G")) {
                if (code.length() == 2 || code.length() == 3) {//高速公路
                    imageView.setBackgroundResource(R.drawable.icon_gjgs);
                } else {//国道
                    imageView.setBackgroundResource(R.drawable.icon_gd);
                }
            } else if (code.contains("S")) {
                if (code.length() >= 3) {//省高速公路
                    imageView.setBackgroundResource(R.drawable.icon_sngs);
                } else {//省道
                    imageView.setBackgroundResource(R.drawable.icon_gjgs);
                }
            } else if (code.contains("X")) {
                imageView.setBackgroundResource(R.drawable.icon_xiand);
            } else if (code.contains("Y")) {
                imageView.setBackgroundResource(R.drawable.icon_xd);
            } else if (code.contains("Z")) {
                imageView.setBackgroundResource(R.drawable.icon_zyd);
            }
        } else {
            // Without a route code, the badge shows the fixed "G60" label on icon_gd.
            helper.setText(R.id.h_head, "G60");
            imageView.setBackgroundResource(R.drawable.icon_gd);
        }


    }
}
