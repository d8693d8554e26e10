/*
 * Binds a repair notice row. It builds a route name with an arrow set by the travel direction and
 * counts sub-records by audit status into two totals. It also picks the creator's display name and
 * a route-code badge, and it reports taps on rl_info and on the ll_binghai_num counter area.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyList;

import java.util.List;

public class RepairNotifyAdapter extends BaseQuickAdapter<RepairNotifyList, BaseViewHolder> {

    public RepairNotifyAdapter(@Nullable List<RepairNotifyList> data) {
        super(R.layout.item_repair_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairNotifyList item) {

        String directionCode = item.getDrivingDirectionCode();
        // The split works as in the patrol adapter: "A-B" gives "A←B" for 下行 and "A→B" otherwise.
        // Any other part count leaves the name unchanged.
        String content = item.getRouteName();
        if (!TextUtils.isEmpty(content)) {
            try {
                String[] split = new String[0];
                if (content.contains("-")) {
                    split = content.split("-");
                } else {
                    split = content.split("－");
                }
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
        // Sub-records with auditStatus "2" count toward weibinghai; all others, including null or
        // empty status, count toward yibinghai. For statuses "2", "1" and null, that gives
        // weibinghai 1 and yibinghai 2. A null sublist leaves both at 0.
        int weibinghai = 0;
        int yibinghai = 0;
        List<RepairNotifyList.SublistBean> sublist = item.getSublists();
        if (sublist != null) {
            for (int i = 0; i < sublist.size(); i++) {
                String status = sublist.get(i).getAuditStatus();
                if (!TextUtils.isEmpty(status) && status.equals("2")) {
                    weibinghai++;
                } else {
                    yibinghai++;
                }
            }
        }
        // The whole item is serialised to JSON on every bind, purely for logging.
        Log.i("-=-=-900-890-9",new Gson().toJson(item));

        // The direction is shown raw after its label. The creator text uses createUserName, then
        // createUser, then "".
        helper.setText(R.id.iconName, item.getMinorReportCode())
                .setText(R.id.tv_yi_binghai_num, String.valueOf(yibinghai))
                .setText(R.id.tv_wei_binghai_num, String.valueOf(weibinghai))
                .setText(R.id.tv_type2, "行车方向：" + item.getDrivingDirectionCode())
                .setText(R.id.tv_time, "下发时间：" + item.getCreateTime())
                .setText(R.id.tv_routeName, content)
                .setText(R.id.iv_xcfx, !TextUtils.isEmpty(item.getCreateUserName())?item.getCreateUserName():(!TextUtils.isEmpty(item.getCreateUser())?item.getCreateUser():""))
                .addOnClickListener(R.id.rl_info).addOnClickListener(R.id.ll_binghai_num);
        // A code containing none of G, S, X, Y or Z sets the text and leaves the background as it
        // was.
        String h_head = item.getRouteCode();
        TextView imageView = helper.getView(R.id.h_head);
        if (h_head != null && !h_head.equals("")) {
            helper.setText(R.id.h_head, h_head);
            if (h_head.contains("G")) {
                if (h_head.length() == 2 || h_head.length() == 3) {
                    imageView.setBackgroundResource(R.drawable.icon_gjgs);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_gd);
                }
            } else if (h_head.contains("S")) {
                // Unlike the patrol adapter, a short S code such as "S1" gets icon_sd_road here.
                if (h_head.length() >= 3) {
                    imageView.setBackgroundResource(R.drawable.icon_sngs);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_sd_road);
                }
            } else if (h_head.contains("X")) {
                imageView.setBackgroundResource(R.drawable.icon_xiand);
            } else if (h_head.contains("Y")) {
                imageView.setBackgroundResource(R.drawable.icon_xd);
            } else if (h_head.contains("Z")) {
                imageView.setBackgroundResource(R.drawable.icon_zyd);
            }
        } else {
            // A null or empty code shows "G60" on icon_gd.
            helper.setText(R.id.h_head, "G60");
            imageView.setBackgroundResource(R.drawable.icon_gd);
        }
    }
}
