/*
 * Draws rows of warning type, checkpoint name and warning time, each after a fixed label. A null
 * model gives the labels with blank values, and getContent blanks empty strings and the literal
 * text "null".
 */
package com.dorvivia.glzhyh.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.YJRows;

/**
 * Rows of the warning message lists (预警消息). The list starts with empty placeholder rows
 * (null models), drawn with blank fields until the first page's answer replaces them.
 */
public class YJAdapterViewAdapter extends BGAAdapterViewAdapter<YJRows> {

    public YJAdapterViewAdapter(Context context) {
        super(context, R.layout.item_yj_list);
    }

    /**
     * Left empty: no child view of these rows gets its own listener.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, YJRows model) {
        // For a null model the label alone is shown, for example "预警类型：".
        viewHolderHelper.setText(R.id.tv_title, "预警类型：" + (model == null ? "" : getContent(model.getBkyj_typename())))
                .setText(R.id.tv_place, "卡口名称：" + (model == null ? "" : getContent(model.getTollgate_name())))
                .setText(R.id.tv_time, "预警时间：" + (model == null ? "" : getContent(model.getCreatetime())));
    }

    /**
     * Treats the literal "null" like an empty value, so a "null" type shows as "预警类型：" with
     * nothing after it.
     */
    private String getContent(String content) {
        return TextUtils.isEmpty(content) || "null".equals(content) ? "" : content;
    }
}
