/*
 * Binds rectification notices to rows. Every row shows the same audit label, taken from the status
 * given to the constructor.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;

import java.util.List;

/**
 * 整改通知
 */
public class RectifyNotifyAdapter extends BaseQuickAdapter<RectifyNotifyResponse.ZGTZBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime, so a list of another status needs a new adapter.
     */
    private String status = "";

    public RectifyNotifyAdapter(@Nullable List<RectifyNotifyResponse.ZGTZBean> data, String status) {
        super(R.layout.item_rectify_notify, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, RectifyNotifyResponse.ZGTZBean item) {

        // "1" shows 待审核 with bg_to_be_audited, and any other value, null included, shows 已审核. Item
        // fields are joined to the labels as they are, so a null value shows as "null".
        helper.setText(R.id.iconName, "单号：" + item.getRecNoticeNumber())
                .setText(R.id.tv_type, "检查时间：" + item.getCreateTime())
                .setText(R.id.tv_type2, "监管员：" + item.getCreateUser())
                .setText(R.id.tv_state, !TextUtils.isEmpty(status) && status.equals("1") ? "待审核" : "已审核")
                .setBackgroundRes(R.id.tv_state, !TextUtils.isEmpty(status) && status.equals("1") ? R.drawable.bg_to_be_audited : R.drawable.bg_already_audited)
                .setImageResource(R.id.tv_item_normal_detail, R.drawable.icon_daishenhe)
                .addOnClickListener(R.id.rl_info);
    }
}
