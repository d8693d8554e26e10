/*
 * Binds each RepairNotifyList to one row of item_operation_minor_report. BaseQuickAdapter calls
 * convert for every bound position, and convert fills the row from that item alone, keeping no
 * state between rows. Each row gets a direction icon, a route name joined with an arrow, the
 * report code, the sublist count, creator and time text, and a route-code badge whose background
 * depends on the letters in the code. Clicks on rl_info and ll_binghai_num go to the adapter's
 * child-click listener.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyList;

import java.util.List;

public class OperationMinorReportAdapter extends BaseQuickAdapter<RepairNotifyList, BaseViewHolder> {
    public OperationMinorReportAdapter(@Nullable List<RepairNotifyList> data) {
        super(R.layout.item_operation_minor_report, data);
    }

    /**
     * Maps null or empty to "" so equals can be called without a null check.
     */
    private String getContent(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairNotifyList item) {
        ImageView iv_xcfx = helper.getView(R.id.iv_xcfx);
        String drivingDirectionCode = item.getDrivingDirectionCode();
        // Only "下行" and "全幅" get their own icons; any other value, null and empty included, shows
        // the top icon.
        if (getContent(drivingDirectionCode).equals("下行")) {
            iv_xcfx.setImageResource(R.drawable.icon_bottom_xing);
        } else if (getContent(drivingDirectionCode).equals("全幅")) {
            iv_xcfx.setImageResource(R.drawable.icon_quan_fu_xing);
        } else {
            iv_xcfx.setImageResource(R.drawable.icon_top_xing);
        }
        String routeName = item.getRouteName();
        if (!TextUtils.isEmpty(routeName)) {
            try {
                String[] splitByDirection;
                // The ASCII hyphen takes priority, and the full-width "－" is tried only when no
                // ASCII hyphen is present.
                if (routeName.contains("-")) {
                    splitByDirection = routeName.split("-");
                } else {
                    splitByDirection = routeName.split("－");
                }
                // Only a two-part name is rewritten: "A-B" becomes "A←B" for "下行" and "A→B"
                // otherwise. "A-B-C" stays as given, and so does "A-", because split drops
                // trailing empty parts.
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

        List<RepairNotifyList.SublistBean> sublists = item.getSublists();

        Log.i("-=-=-900-890-9", new Gson().toJson(item));
        // The creator text prefers createUserName, then createUser, then an empty string.
        helper.setText(R.id.iconName, item.getMinorReportCode())
                .setText(R.id.tv_yi_binghai_num, String.valueOf(sublists.size()))
                .setText(R.id.tv_type2, "行车方向：" + item.getDrivingDirectionCode())
                .setText(R.id.tv_time, "下发时间：" + item.getCreateTime())
                .setText(R.id.tv_routeName, routeName)
                .setText(R.id.tv_create_user, (!TextUtils.isEmpty(item.getCreateUserName()) ? item.getCreateUserName() : !TextUtils.isEmpty(item.getCreateUser()) ? item.getCreateUser() : "")
                ).addOnClickListener(R.id.rl_info)
                .addOnClickListener(R.id.ll_binghai_num)
        ;

        String code = item.getRouteCode();
        TextView imageView = helper.getView(R.id.h_head);
        if (code != null && !code.equals("")) {
            helper.setText(R.id.h_head, code);
            // Letters are tested with contains in the order G, S, X, Y, Z, so the first match
            // anywhere decides: "G15" (length 3) gets icon_gjgs, "G104" gets icon_gd, "S1" gets
            // icon_sd_road, and "SG1" takes the G branch. A code with none of these letters sets
            // no background.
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
                    imageView.setBackgroundResource(R.drawable.icon_sd_road);
                }
            } else if (code.contains("X")) {
                imageView.setBackgroundResource(R.drawable.icon_xiand);
            } else if (code.contains("Y")) {
                imageView.setBackgroundResource(R.drawable.icon_xd);
            } else if (code.contains("Z")) {
                imageView.setBackgroundResource(R.drawable.icon_zyd);
            }
        } else {
            // A null or empty code shows the fixed "G60" label on icon_gd.
            helper.setText(R.id.h_head, "G60");
            imageView.setBackgroundResource(R.drawable.icon_gd);
        }
    }
}
