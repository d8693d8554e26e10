/*
 * Collects a new emergency-response feedback record and posts it through NetUtils. On create,
 * getData loads the response-level options and preselects the first one. Start and end times
 * default to the current time and are changed with a date-time picker that shares one Calendar.
 * The measures, message-content and remark fields are edited in FeedBackActivity under separate
 * request codes, and onActivityResult writes the returned text back. save combines the field text
 * with the stored user's department and identity, then on success sets RESULT_OK and closes.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.luck.picture.lib.tools.ToastManage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmergencyFeedbackCreateActivity extends BaseActivity {
    //起始时间
    private TextView tv_start_time;
    //截至时间
    private TextView tv_end_time;
    /**
     * Shows the chosen response level; save sends its trimmed text as the level.
     */
    private TextView tv_emergency_response_level;
    //应急响应措施
    private TextView tv_emergency_response_measures;
    //应急响应信息内容
    private TextView tv_emergency_response_message_content;
    //备注
    private TextView tv_remark;
    //应急响应类型
    private EditText et_emergency_response_type;
    /**
     * Shared by both time pickers: each selection is stored here, so whichever picker opens next
     * starts at the last chosen time.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Empty until getData succeeds, so until then the level sheet has no options.
     */
    private String[] emergencyResponseLevelArr = new String[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_feedback_create);
        initView();
        getData();
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.emergency_feedback));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_emergency_response_type = (EditText) findViewById(R.id.et_emergency_response_type);

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        findViewById(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDate(tv_start_time);
            }
        });

        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        findViewById(R.id.ll_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDate(tv_end_time);
            }
        });
        // Both times start at the value from TimeUtils.getDataNow, which is separate from the
        // picker's own formatting.
        tv_start_time.setText(TimeUtils.getDataNow());
        tv_end_time.setText(TimeUtils.getDataNow());

        tv_emergency_response_level = (TextView) findViewById(R.id.tv_emergency_response_level);
        findViewById(R.id.ll_emergency_response_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet lists whatever emergencyResponseLevelArr holds at click time, so it
                // reflects the latest getData result.
                new AlertView(null, null, "取消", null, emergencyResponseLevelArr, EmergencyFeedbackCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only a non-negative position indexes the array; any other result leaves
                        // the level text unchanged.
                        if (position >= 0) {
                            tv_emergency_response_level.setText(emergencyResponseLevelArr[position]);
                        }
                    }
                }).show();
            }
        });

        //应急响应措施
        tv_emergency_response_measures = (TextView) findViewById(R.id.tv_emergency_response_measures);
        tv_emergency_response_measures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text goes to the editor as "content" so it opens prefilled, and the
                // edited text comes back in onActivityResult under request code 0x7c.
                Intent intent = new Intent(EmergencyFeedbackCreateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_emergency_response_measures.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 0x7c);
            }
        });

        //应急响应信息内容
        tv_emergency_response_message_content = (TextView) findViewById(R.id.tv_emergency_response_message_content);
        tv_emergency_response_message_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same round trip as the measures field, returned under request code 0x7d.
                Intent intent = new Intent(EmergencyFeedbackCreateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_emergency_response_message_content.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 0x7d);
            }
        });

        //备注
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same round trip again, returned under request code 0x7b.
                Intent intent = new Intent(EmergencyFeedbackCreateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_remark.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 0x7b);
            }
        });
        Button save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Opens a picker for year, month, day, hour and minute, with the sixth flag turning seconds
     * off, starting at the shared calendar. A selection is written to textView as yyyy-MM-dd HH:mm
     * and stored back into calendar.
     */
    private void showPickerDate(final TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                calendar.setTime(date);
                textView.setText(dateFormat.format(date));

            }
        })
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDate(calendar)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        pvTime.show();
    }

    /**
     * Sends the form as a new record; operationType 1 is sent with the bean.
     */
    private void save() {
        // Every field is read as trimmed text and sent without checks, so an empty field goes out
        // as an empty string.
        Map<String, Object> map = new HashMap<>();
        RequestBean bean = new RequestBean();
        // Department and user identity come from the stored account through SharedUtil, not from
        // the form.
        bean.setReportingUnit(SharedUtil.getAccperUser().getDepartmentId());
        bean.setReportingUnitName(SharedUtil.getAccperUser().getDepartmentName());
        bean.setResponseLevel(tv_emergency_response_level.getText().toString().trim());
        bean.setStartTime(tv_start_time.getText().toString().trim());
        bean.setEndTime(tv_end_time.getText().toString().trim());
        bean.setResponseType(et_emergency_response_type.getText().toString().trim());
        bean.setResponseInfo(tv_emergency_response_message_content.getText().toString().trim());
        bean.setResponseMeasure(tv_emergency_response_measures.getText().toString().trim());
        bean.setReportingUser(SharedUtil.getAccperUser().getUserId());
        bean.setReportingName(SharedUtil.getAccperUser().getRealName());
        bean.setRemark(tv_remark.getText().toString().trim());

        map.put("operationType", 1);
        map.put("responseFeedback", bean);
        // On success a toast is shown, RESULT_OK is set with an empty Intent and the screen
        // closes. On failure only the message is shown, and the form keeps its values for another
        // try.
        NetUtils.addXinZengYingJiFanKui(map, new NetUtils.AddXinZengYingJiFanKuiCallBack() {
            @Override
            public void addXinZengYingJiFanKuiSuccess() {
                ToastManage.s(UpoApplication.getInstance(), "新增成功");
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void addXinZengYingJiFanKuiFail(String msg_fail) {
                ToastManage.s(UpoApplication.getInstance(), msg_fail);
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    public void getData() {
        // Asks NetUtils for the entries of the response-level category and keeps their names in
        // the order returned.
        NetUtils.getAndroidDiti("应急响应级别", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                // The array is replaced, sized exactly to the returned list. An empty list leaves
                // it empty and leaves the level text as it was, because only a non-empty array
                // sets the first name.
                emergencyResponseLevelArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    emergencyResponseLevelArr[i] = list.get(i).getName();
                }
                if (emergencyResponseLevelArr.length > 0) {
                    tv_emergency_response_level.setText(emergencyResponseLevelArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                // On failure the earlier options, empty at first, stay in place.
                ToastManage.s(UpoApplication.getInstance(), msg_fail);
            }
        });
    }


    //返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go by request code to the field that opened the editor. A null or empty content
        // clears that field, because TextUtils.isEmpty treats null as empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x7b) {
                String content = data.getStringExtra("content");
                tv_remark.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 0x7c) {
                String content = data.getStringExtra("content");
                tv_emergency_response_measures.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 0x7d) {
                String content = data.getStringExtra("content");
                tv_emergency_response_message_content.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        }
    }
}
