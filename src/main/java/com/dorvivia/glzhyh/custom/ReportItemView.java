/*
 * Compound view that inflates item_report_view into itself and exposes setters for its three text
 * fields and access to its wave loading view. Every constructor chains to the three-argument one,
 * which looks the child views up once and keeps them in fields for the setters.
 */
package com.dorvivia.glzhyh.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;

public class ReportItemView extends LinearLayout {
    private TextView tv_desc,tv_num,tv_danwei;
    private WaveLoadingView waveLoadingView;
    public ReportItemView(Context context) {
        this(context, null);
    }

    public ReportItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout to this view, so the returned view is this
        // layout and the lookups below search its children.
        View inflate = View.inflate(context, R.layout.item_report_view, this);
        tv_desc = (TextView) inflate.findViewById(R.id.tv_desc);
        tv_num = (TextView) inflate.findViewById(R.id.tv_num);
        tv_danwei = (TextView) inflate.findViewById(R.id.tv_danwei);
        waveLoadingView = (WaveLoadingView) inflate.findViewById(R.id.waveLoadingView);
    }

    public void setTv_desc(String what) {
        // Null or empty input shows an empty string; the two setters below follow the same rule.
        tv_desc.setText(TextUtils.isEmpty(what)?"":what);
    }

    public void setTv_num(String what) {
        tv_num.setText(TextUtils.isEmpty(what)?"":what);
    }

    public void setTv_danwei(String what) {
        tv_danwei.setText(TextUtils.isEmpty(what)?"":what);
    }

    public WaveLoadingView getWaveView(){
        return waveLoadingView;
    }
}
