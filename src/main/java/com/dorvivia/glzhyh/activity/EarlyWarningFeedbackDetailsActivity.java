/*
 * Read-only detail screen for one early-warning feedback record, passed in as the Serializable
 * extra "bean". initView sets the header and back button, then copies each field of the record
 * into its view through getContent. If the extra is missing, the field views keep their layout
 * text.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.EarlyWarningFeedbackResponse;

/**
 * 预警 反馈单 详情
 */

public class EarlyWarningFeedbackDetailsActivity extends BaseActivity {
    private EarlyWarningFeedbackResponse.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warning_feedback_details);

        // The cast throws at runtime if some other Serializable type is sent under "bean". A
        // missing extra gives null, which initView handles.
        bean = (EarlyWarningFeedbackResponse.DataBean.ListBean) getIntent().getSerializableExtra("bean");

        initView();

    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.early_warning_feedback));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ImageView ivRight = findViewById(R.id.right_img);
        ivRight.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only when a record arrived are the eleven field views looked up and filled.
        if (bean != null) {
            TextView tv_early_warning_code = findViewById(R.id.tv_early_warning_code),//预警编号
                    tv_fill_unit = findViewById(R.id.tv_fill_unit),//填报单位
                    tv_start_time = findViewById(R.id.tv_start_time),//预警开始时间
                    tv_end_time = findViewById(R.id.tv_end_time),//预警结束时间
                    tv_early_warning_content = findViewById(R.id.tv_early_warning_content),//预警内容
                    tv_early_warning_type = findViewById(R.id.tv_early_warning_type),//预警的类型
                    tv_early_warning_measures = findViewById(R.id.tv_early_warning_measures),//预警措施
                    tv_early_warning_is_happened = findViewById(R.id.tv_early_warning_is_happened),//预警是否发生
                    tv_is_exchange_emergency_thing = findViewById(R.id.tv_is_exchange_emergency_thing),//是否转为突发事件
                    tv_maker = findViewById(R.id.tv_maker),//制单人
                    tv_make_time = findViewById(R.id.tv_make_time);//制单时间

            tv_early_warning_code.setText(getContent(bean.getWarningFeedbackNo()));
            tv_fill_unit.setText(getContent(bean.getReportingUnitName()));
            tv_start_time.setText(getContent(bean.getStartTime()));
            tv_end_time.setText(getContent(bean.getEndTime()));
            tv_early_warning_content.setText(getContent(bean.getWarningContent()));
            tv_early_warning_type.setText(getContent(bean.getWarningType()));
            tv_early_warning_measures.setText(getContent(bean.getWarningMeasure()));
            // The yes/no codes written by the create form are turned back into text. Only "0"
            // shows 否; any other value shows 是.
            tv_early_warning_is_happened.setText(getContent(bean.getIsHappen()).equals("0") ? "否" : "是");
            tv_is_exchange_emergency_thing.setText(getContent(bean.getIsEmergency()).equals("0") ? "否" : "是");
            tv_maker.setText(getContent(bean.getCreateUser()));
            tv_make_time.setText(getContent(bean.getCreateTime()));
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
