/*
 * Binds the daily maintenance menu grid. Each item shows its icon, its title and an unread badge,
 * and taps on the item layout are reported as item-child clicks.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.bean.DailyMaintenanceBean;

import java.util.List;

/**
 * 功    能：日常养护item
 */
public class DailyMaintenanceItemAdapter extends BaseQuickAdapter<DailyMaintenanceBean, BaseViewHolder> {
    public DailyMaintenanceItemAdapter(@Nullable List<DailyMaintenanceBean> data) {
        super(R.layout.item_daily_maintenance_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyMaintenanceBean item) {
        int noRead = item.getNoRead();
        String num;
        // The badge caps at two digits: any count of 100 or more shows "99+" (150 shows "99+"),
        // while 99 shows "99" and 7 shows "7".
        if (noRead >= 100) {
            num = "99+";
        } else {
            num = String.valueOf(noRead);
        }
        Log.i("45678900", new Gson().toJson(item));
        // The badge is hidden when the count is 0 or negative, so its text only matters for
        // positive counts.
        helper.setImageResource(R.id.iv_icon, item.getIconImage())
                .setText(R.id.tv_title, item.getShowTitle())
                .setText(R.id.tv_no_read, num)
                .setVisible(R.id.tv_no_read, noRead > 0)
                .addOnClickListener(R.id.ll_layout);
    }
}
