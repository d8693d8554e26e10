/*
 * Binds each LocalPatrolRecordBean to one row of item_patrol_local_record_list. The static
 * Constant.tab_selected picks which block of the row is used. At 0 the high-speed block is shown,
 * with start and end stakes, the inspection date and up to four time slots filled through setTime;
 * any other value shows the dry-line block instead. Every row then gets the same direction icon,
 * stake and time texts, the route code as its route label, and a route-code badge. Clicks on
 * rl_info and iv go to the adapter's child-click listener.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.List;

public class PatrolLocalRecordListAdapter extends BaseQuickAdapter<LocalPatrolRecordBean, BaseViewHolder> {

    public PatrolLocalRecordListAdapter(@Nullable List<LocalPatrolRecordBean> data) {
        super(R.layout.item_patrol_local_record_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalPatrolRecordBean item) {

        //干线和高速
        LinearLayout layout_dry_line1 = helper.getView(R.id.layout_dry_line1);
        LinearLayout layout_dry_line2 = helper.getView(R.id.layout_dry_line2);
        LinearLayout layout_high_speed1 = helper.getView(R.id.layout_high_speed1);
        LinearLayout layout_high_speed2 = helper.getView(R.id.layout_high_speed2);
        TextView tv_high_speed_start_stake = helper.getView(R.id.tv_high_speed_start_stake);
        TextView tv_high_speed_end_stake = helper.getView(R.id.tv_high_speed_end_stake);
        TextView tv_high_speed_date = helper.getView(R.id.tv_high_speed_date);

        LinearLayout layout_high_speed_top1 = helper.getView(R.id.layout_high_speed_top1);
        LinearLayout layout_high_speed_top2 = helper.getView(R.id.layout_high_speed_top2);
        LinearLayout layout_high_speed_bottom1 = helper.getView(R.id.layout_high_speed_bottom1);
        LinearLayout layout_high_speed_bottom2 = helper.getView(R.id.layout_high_speed_bottom2);

        TextView tv_patrol_top_start_time1 = helper.getView(R.id.tv_patrol_top_start_time1);
        TextView tv_patrol_top_end_time1 = helper.getView(R.id.tv_patrol_top_end_time1);
        TextView tv_patrol_bottom_start_time1 = helper.getView(R.id.tv_patrol_bottom_start_time1);
        TextView tv_patrol_bottom_end_time1 = helper.getView(R.id.tv_patrol_bottom_end_time1);

        TextView tv_patrol_top_start_time2 = helper.getView(R.id.tv_patrol_top_start_time2);
        TextView tv_patrol_top_end_time2 = helper.getView(R.id.tv_patrol_top_end_time2);
        TextView tv_patrol_bottom_start_time2 = helper.getView(R.id.tv_patrol_bottom_start_time2);
        TextView tv_patrol_bottom_end_time2 = helper.getView(R.id.tv_patrol_bottom_end_time2);


        // tab_selected is read on every bind, so after it changes, rows show the other block only
        // once they are bound again.
        if (Constant.tab_selected == 0) {
            layout_dry_line1.setVisibility(View.GONE);
            layout_dry_line2.setVisibility(View.GONE);
            layout_high_speed1.setVisibility(View.VISIBLE);
            layout_high_speed2.setVisibility(View.VISIBLE);


            tv_high_speed_start_stake.setText(TransformUtils.getZhuanHuan(item.getStartStake()));//起始桩号
            tv_high_speed_end_stake.setText(TransformUtils.getZhuanHuan(item.getEndStake()));//结束桩号
            // Any "00:00:00" is removed from the inspection time, so a value such as "D 00:00:00"
            // shows as "D ", while a non-midnight time is kept.
            tv_high_speed_date.setText(DataUtils.getContent(item.getInspectTime()).replace("00:00:00", ""));

            String inspectTime1 = item.getInspectTime1();
            String inspectTime2 = item.getInspectTime2();
            String inspectTime3 = item.getInspectTime3();
            String inspectTime4 = item.getInspectTime4();


            // Slots are not filled in field order: inspectTime1 and inspectTime3 go to the two top
            // rows, and inspectTime2 and inspectTime4 go to the two bottom rows.
            setTime(layout_high_speed_top1, tv_patrol_top_start_time1, tv_patrol_top_end_time1, inspectTime1);
            setTime(layout_high_speed_top2, tv_patrol_top_start_time2, tv_patrol_top_end_time2, inspectTime3);
            setTime(layout_high_speed_bottom1, tv_patrol_bottom_start_time1, tv_patrol_bottom_end_time1, inspectTime2);
            setTime(layout_high_speed_bottom2, tv_patrol_bottom_start_time2, tv_patrol_bottom_end_time2, inspectTime4);


        } else {

            // In this branch only the containers change; the high-speed text views keep whatever
            // text they last held.
            layout_dry_line1.setVisibility(View.VISIBLE);
            layout_dry_line2.setVisibility(View.VISIBLE);
            layout_high_speed1.setVisibility(View.GONE);
            layout_high_speed2.setVisibility(View.GONE);


        }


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


        // Empty start and end times show as empty text, and tv_routeName here receives the route
        // code, not a route name.
        helper
                .setText(R.id.tv_type_begin, TransformUtils.getZhuanHuan(item.getStartStake()))     //起始桩号
                .setText(R.id.tv_type_end, TransformUtils.getZhuanHuan(item.getEndStake()))      //结束桩号
                .setText(R.id.tv_start_time, TextUtils.isEmpty(item.getInspectStartTime()) ? "" : item.getInspectStartTime())  //开始时间
                .setText(R.id.tv_end_time, TextUtils.isEmpty(item.getInspectEndTime()) ? "" : item.getInspectEndTime())    //结束时间
                .setText(R.id.tv_routeName, TextUtils.isEmpty(item.getRouteCode()) ? "" : item.getRouteCode())         //路线
                .addOnClickListener(R.id.rl_info)
                .addOnClickListener(R.id.iv)
        ;


        String code = item.getRouteCode();
        TextView imageView = helper.getView(R.id.h_head);
        if (code != null && !code.equals("")) {
            helper.setText(R.id.h_head, code);

            // The first letter found in the order G, S, X, Y, Z decides: "G15" gets icon_gjgs,
            // "G104" gets icon_gd, "S12" gets icon_sngs, and a short S code such as "S1" gets
            // icon_gjgs. A code with none of these letters leaves the background unset.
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
            // A null or empty code falls back to the fixed "G60" label on icon_gd.
            helper.setText(R.id.h_head, "G60");
            imageView.setBackgroundResource(R.drawable.icon_gd);
        }


    }

    /**
     * Shows one time slot from a "start-end" or "start,end" string. For example, "08:00-09:30"
     * puts "08:00" and "09:30" into the two views and makes the slot visible. The comma is used
     * only when no hyphen is present.
     */
    private void setTime(LinearLayout layout_high_speed, TextView start_time, TextView end_time, String inspectTime) {
        if (TextUtils.isEmpty(inspectTime)) {
            layout_high_speed.setVisibility(View.GONE);
        } else {
            String[] split;
            if (inspectTime.contains("-")) {
                split = inspectTime.split("-");
            } else {
                split = inspectTime.split(",");
            }

            // A single part such as "08:00" hides the slot, and with three or more parts only the
            // first two are shown.
            if (split.length <= 1) {
                layout_high_speed.setVisibility(View.GONE);
            } else {
                start_time.setText(split[0]);
                end_time.setText(split[1]);
                layout_high_speed.setVisibility(View.VISIBLE);
            }

        }
    }
}
