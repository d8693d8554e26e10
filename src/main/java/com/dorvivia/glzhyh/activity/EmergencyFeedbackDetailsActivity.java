/*
 * Shows one emergency feedback record taken from the "bean" extra and fills each labelled field
 * through getContent; with no record, the fields keep their layout text.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.EmergencyFeedbackResponse;

public class EmergencyFeedbackDetailsActivity extends BaseActivity {
    /**
     * getSerializableExtra gives null when the extra is missing, and initView checks for that
     * case.
     */
    private EmergencyFeedbackResponse.DataBean.ListBean  bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_feedback_details);
        // Read before initView, which fills the views from it.
        bean= (EmergencyFeedbackResponse.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        initView();
    }
    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.emergency_feedback));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ImageView rightImg = (ImageView) findViewById(R.id.right_img);
       // The right header image is hidden, so the header offers only the back button.
       rightImg.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmergencyFeedbackDetailsActivity.this.finish();
            }
        });

        // Without a record, no field is looked up or filled.
        if (bean!=null){
            TextView tv_emergency_response_code = (TextView) findViewById(R.id.tv_emergency_response_code);
            TextView tv_fill_unit = (TextView) findViewById(R.id.tv_fill_unit);
            TextView tv_start_time = (TextView) findViewById(R.id.tv_start_time);
            TextView tv_end_time = (TextView)findViewById(R.id.tv_end_time);
            TextView tv_emergency_response_message_content = (TextView) findViewById(R.id.tv_emergency_response_message_content);
            TextView tv_emergency_response_level = (TextView)findViewById(R.id.tv_emergency_response_level);
            // et_emergency_response_type is found as a TextView here, since it is only written
            // with setText.
            TextView et_emergency_response_type = (TextView) findViewById(R.id.et_emergency_response_type);
            TextView tv_emergency_response_measures = (TextView)findViewById(R.id.tv_emergency_response_measures);
            TextView tv_maker = (TextView)findViewById(R.id.tv_maker);
            TextView tv_remark = (TextView)findViewById(R.id.tv_remark);
            // Each record value passes through getContent before display, and each getter fills
            // the view found above for it; for example, getReportingName fills tv_maker.
            tv_emergency_response_code.setText(getContent(bean.getResponseFeedbackNo()));
            tv_fill_unit.setText(getContent(bean.getReportingUnitName()));
            tv_start_time.setText(getContent(bean.getStartTime()));
            tv_end_time.setText(getContent(bean.getEndTime()));
            tv_emergency_response_message_content.setText(getContent(bean.getResponseInfo()));
            tv_emergency_response_level.setText(getContent(bean.getResponseLevel()));
            et_emergency_response_type.setText(getContent(bean.getResponseType()));
            tv_emergency_response_measures.setText(getContent(bean.getResponseMeasure()));
            tv_maker.setText(getContent(bean.getReportingName()));
            tv_remark.setText(getContent(bean.getRemark()));
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
