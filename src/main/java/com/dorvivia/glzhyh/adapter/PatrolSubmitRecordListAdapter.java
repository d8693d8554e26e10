/*
 * Binds one patrol submission record into a list row. The shared static Constant.tab_selected
 * picks the layout: tab 0 shows the high-speed block with stakes, date and four time slots, and
 * any other value shows the dry-line block. After that, the direction code picks the arrow icon
 * and the arrow placed between the two halves of the route name. The route code sets the text and
 * background of the h_head badge, and taps on rl_info are reported back to the host.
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
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.List;

/**
 * 巡查提交记录
 */
public class PatrolSubmitRecordListAdapter extends BaseQuickAdapter<PatrolBean, BaseViewHolder> {
    public PatrolSubmitRecordListAdapter(@Nullable List<PatrolBean> data) {
        super(R.layout.item_patrol_submit_record_list, data);
    }

    /**
     * Runs for each visible row, possibly on a recycled holder. For that reason both branches
     * below set the visibility of all four top-level blocks on every call.
     */
    @Override
    protected void convert(BaseViewHolder helper, PatrolBean item) {
        LinearLayout layout_dry_line1 = (LinearLayout) helper.getView(R.id.layout_dry_line1);
        LinearLayout layout_dry_line2 = (LinearLayout) helper.getView(R.id.layout_dry_line2);
        LinearLayout layout_high_speed1 = (LinearLayout) helper.getView(R.id.layout_high_speed1);
        LinearLayout layout_high_speed2 = (LinearLayout) helper.getView(R.id.layout_high_speed2);
        TextView tv_high_speed_start_stake = (TextView) helper.getView(R.id.tv_high_speed_start_stake);
        TextView tv_high_speed_end_stake = (TextView) helper.getView(R.id.tv_high_speed_end_stake);
        TextView tv_high_speed_date = (TextView) helper.getView(R.id.tv_high_speed_date);
        LinearLayout layout_high_speed_top1 = (LinearLayout) helper.getView(R.id.layout_high_speed_top1);
        LinearLayout layout_high_speed_top2 = (LinearLayout) helper.getView(R.id.layout_high_speed_top2);
        LinearLayout layout_high_speed_bottom1 = (LinearLayout) helper.getView(R.id.layout_high_speed_bottom1);
        LinearLayout layout_high_speed_bottom2 = (LinearLayout) helper.getView(R.id.layout_high_speed_bottom2);
        TextView tv_patrol_top_start_time1 = (TextView) helper.getView(R.id.tv_patrol_top_start_time1);
        TextView tv_patrol_top_end_time1 = (TextView) helper.getView(R.id.tv_patrol_top_end_time1);
        TextView tv_patrol_bottom_start_time1 = (TextView) helper.getView(R.id.tv_patrol_bottom_start_time1);
        TextView tv_patrol_bottom_end_time1 = (TextView) helper.getView(R.id.tv_patrol_bottom_end_time1);
        TextView tv_patrol_top_start_time2 = (TextView) helper.getView(R.id.tv_patrol_top_start_time2);
        TextView tv_patrol_top_end_time2 = (TextView) helper.getView(R.id.tv_patrol_top_end_time2);
        TextView tv_patrol_bottom_start_time2 = (TextView) helper.getView(R.id.tv_patrol_bottom_start_time2);
        TextView tv_patrol_bottom_end_time2 = (TextView) helper.getView(R.id.tv_patrol_bottom_end_time2);
        // Constant.tab_selected is read when each row is bound and is not stored per row. It must
        // hold the current tab before the list is refreshed, or rows stay bound under the old tab.
        if (Constant.tab_selected == 0) {
            layout_dry_line1.setVisibility(View.GONE);
            layout_dry_line2.setVisibility(View.GONE);
            layout_high_speed1.setVisibility(View.VISIBLE);
            layout_high_speed2.setVisibility(View.VISIBLE);
            tv_high_speed_start_stake.setText(TransformUtils.getZhuanHuan(item.getStartStake()));
            tv_high_speed_end_stake.setText(TransformUtils.getZhuanHuan(item.getEndStake()));
            // Every "00:00:00" is cut from the text, so a midnight timestamp shows only its day
            // part plus the trailing space, while other times show in full.
            tv_high_speed_date.setText(DataUtils.getContent(item.getInspectTime()).replace("00:00:00",""));
            String time1=item.getInspectTime1();
            String time2=item.getInspectTime2();
            String time3=item.getInspectTime3();
            String time4=item.getInspectTime4();
            // The slots are interleaved: time1 and time3 fill the two top rows, and time2 and
            // time4 fill the two bottom rows. Each DataUtils.setTime call gets a row layout, its
            // start and end views, and one time string.
            DataUtils.setTime(layout_high_speed_top1,tv_patrol_top_start_time1,tv_patrol_top_end_time1,time1);
            DataUtils.setTime(layout_high_speed_top2,tv_patrol_top_start_time2,tv_patrol_top_end_time2,time3);
            DataUtils.setTime(layout_high_speed_bottom1,tv_patrol_bottom_start_time1,tv_patrol_bottom_end_time1,time2);
            DataUtils.setTime(layout_high_speed_bottom2,tv_patrol_bottom_start_time2,tv_patrol_bottom_end_time2,time4);
        } else {
            // Only visibility changes here, so the hidden high-speed views keep whatever a
            // recycled row last held.
            layout_dry_line1.setVisibility(View.VISIBLE);
            layout_dry_line2.setVisibility(View.VISIBLE);
            layout_high_speed1.setVisibility(View.GONE);
            layout_high_speed2.setVisibility(View.GONE);
        }

        ImageView iv_xcfx = helper.getView(R.id.iv_xcfx);
        // 下行 selects icon_bottom_xing and 全幅 selects icon_quan_fu_xing. Anything else, including
        // null or empty, selects icon_top_xing.
        String directionCode = item.getDrivingDirectionCode();
        if (!TextUtils.isEmpty(directionCode) && "下行".equals(directionCode)) {
            iv_xcfx.setImageResource(R.drawable.icon_bottom_xing);
        } else if (!TextUtils.isEmpty(directionCode) && "全幅".equals(directionCode)) {
            iv_xcfx.setImageResource(R.drawable.icon_quan_fu_xing);
        } else {
            iv_xcfx.setImageResource(R.drawable.icon_top_xing);
        }

        // The name is split on the ASCII hyphen when one is present, and on the full-width hyphen
        // otherwise.
        String content = item.getRouteName();
        if (!TextUtils.isEmpty(content)) {
            try {
                String[] split = new String[0];
                if (content.contains("-")) {
                    split = content.split("-");
                } else {
                    split = content.split("－");
                }
                // Only an exactly two-part split is rewritten. "A-B" becomes "A←B" for 下行 and
                // "A→B" otherwise. "A-B-C" gives three parts and "A-" gives one (split drops
                // trailing empty parts), so both show unchanged.
                if (split.length == 2) {
                    if (!TextUtils.isEmpty(directionCode) && "下行".equals(directionCode)) {
                        // 下行
                        content = split[0] + "←" + split[1];
                    } else {
                        // 上行
                        content = split[0] + "→" + split[1];
                    }
                }
            } catch (Exception e) {
            }
        }

        // A null or empty record number, start time or end time becomes empty text.
        helper.setText(R.id.tv_danhao, TextUtils.isEmpty(item.getInspectRecordNumber()) ? "" : item.getInspectRecordNumber())
                .setText(R.id.tv_type_begin, TransformUtils.getZhuanHuan(item.getStartStake()))
                .setText(R.id.tv_type_end, TransformUtils.getZhuanHuan(item.getEndStake()))
                .setText(R.id.tv_start_time, TextUtils.isEmpty(item.getInspectStartTime()) ? "" : item.getInspectStartTime())
                .setText(R.id.tv_end_time, TextUtils.isEmpty(item.getInspectEndTime()) ? "" : item.getInspectEndTime())
                .setText(R.id.tv_routeName, content).addOnClickListener(R.id.rl_info);
        // Letters are tested in the order G, S, X, Y, Z, so a code containing both G and S takes
        // the G branch. A code with none of them gets its text but keeps its current background.
        String h_head = item.getRouteCode();
        TextView imageView = helper.getView(R.id.h_head);
        if (h_head != null && !h_head.equals("")) {
            helper.setText(R.id.h_head, h_head);
            if (h_head.contains("G")) {
                // "G60" (three characters) gets icon_gjgs, and "G1501" gets icon_gd.
                if (h_head.length() == 2 || h_head.length() == 3) {
                    imageView.setBackgroundResource(R.drawable.icon_gjgs);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_gd);
                }
            } else if (h_head.contains("S")) {
                // An S code of three or more characters gets icon_sngs, and a shorter one such as
                // "S1" gets icon_gjgs.
                if (h_head.length() >= 3) {
                    imageView.setBackgroundResource(R.drawable.icon_sngs);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_gjgs);
                }
            } else if (h_head.contains("X")) {
                imageView.setBackgroundResource(R.drawable.icon_xiand);
            } else if (h_head.contains("Y")) {
                imageView.setBackgroundResource(R.drawable.icon_xd);
            } else if (h_head.contains("Z")) {
                imageView.setBackgroundResource(R.drawable.icon_zyd);
            }
        } else {
            // A null or empty code falls back to the text "G60" on icon_gd.
            helper.setText(R.id.h_head, "G60");
            imageView.setBackgroundResource(R.drawable.icon_gd);
        }
    }
}
