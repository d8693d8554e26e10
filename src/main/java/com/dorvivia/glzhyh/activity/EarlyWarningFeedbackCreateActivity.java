/*
 * Form for creating an early-warning feedback record and submitting it to the server. On creation
 * the views are wired, and getData fetches the warning-type names, which fill the type sheet and
 * preselect the first entry. Both yes/no fields start at 否 and both times at the current time.
 * Content and measures are edited in FeedBackActivity and come back through onActivityResult, told
 * apart by request code. save checks the time order, packs the fields into a RequestBean sent
 * under "warningFeedback", and on success returns RESULT_OK to the caller and closes.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

/**
 * 预警反馈单 新增
 */

public class EarlyWarningFeedbackCreateActivity extends BaseActivity {
    /**
     * These display fields also hold the form's state: save reads their current text back, so
     * whatever they show is what gets sent.
     */
    private TextView tv_early_warning_type,//预警类型
            tv_start_time,//开始时间
            tv_end_time,//结束时间
            tv_early_warning_content,//预警内容
            tv_early_warning_measures,//预警措施
            tv_early_warning_is_happened,//预警是否发生
            tv_is_exchange_emergency_thing;//是否转为突发事件

    /**
     * Choices for both yes/no fields. Index 0 (否) is the default, and save maps the chosen text to
     * a code.
     */
    private String[] isArr = {"否", "是"};

    /**
     * Shared by both time pickers. Each pick stores its date here and every picker opens at it, so
     * a picker starts at the last chosen time, whether that was the start or the end.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Empty until getData succeeds, so the type sheet lists nothing before then. Each successful
     * load replaces the whole array rather than appending to it.
     */
    private String[] yujingleixingArr = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warning_feedback_create);

        initView();
        getData();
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

        tv_early_warning_type = findViewById(R.id.tv_early_warning_type);
        findViewById(R.id.ll_early_warning_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads yujingleixingArr at click time, so the sheet shows the most recently
                // loaded types.
                new AlertView(null, null, getResources().getString(R.string.cancel)
                        , null,
                        yujingleixingArr,
                        EarlyWarningFeedbackCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Negative positions are ignored, so the text changes only for an actual
                        // list index.
                        if (position >= 0) {
                            tv_early_warning_type.setText(yujingleixingArr[position]);
                        }
                    }
                }).show();
            }
        });
        tv_start_time = findViewById(R.id.tv_start_time);
        findViewById(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDate(tv_start_time);
            }
        });
        tv_end_time = findViewById(R.id.tv_end_time);
        findViewById(R.id.ll_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDate(tv_end_time);
            }
        });

        // Both times start at the same current time from TimeUtils.
        tv_start_time.setText(TimeUtils.getDataNow());
        tv_end_time.setText(TimeUtils.getDataNow());

        tv_early_warning_content = findViewById(R.id.tv_early_warning_content);
        tv_early_warning_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarlyWarningFeedbackCreateActivity.this, FeedBackActivity.class);
                // Passes the current text so the editor opens with it. Request code 123 marks the
                // result for the content field; 124 below marks it for measures.
                intent.putExtra("content", tv_early_warning_content.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 123);
            }
        });
        tv_early_warning_measures = findViewById(R.id.tv_early_warning_measures);
        tv_early_warning_measures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarlyWarningFeedbackCreateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_early_warning_measures.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 124);
            }
        });

        tv_early_warning_is_happened = findViewById(R.id.tv_early_warning_is_happened);
        findViewById(R.id.ll_early_warning_is_happened).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null
                        , isArr
                        , EarlyWarningFeedbackCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position >= 0) {
                            tv_early_warning_is_happened.setText(isArr[position]);
                        }
                    }
                }).show();
            }
        });

        tv_is_exchange_emergency_thing = findViewById(R.id.tv_is_exchange_emergency_thing);
        findViewById(R.id.ll_is_exchange_emergency_thing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null
                        , isArr
                        , EarlyWarningFeedbackCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position >= 0) {
                            tv_is_exchange_emergency_thing.setText(isArr[position]);
                        }
                    }
                }).show();
            }
        });

        // Preselects 否 for both yes/no fields. The sheets can only set values from isArr, so save
        // always reads one of the two choices.
        if (isArr.length > 0) {
            tv_is_exchange_emergency_thing.setText(isArr[0]);
            tv_early_warning_is_happened.setText(isArr[0]);
        }

        Button save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. An empty returned content clears the field instead
        // of keeping the old text.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                tv_early_warning_content.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 124) {
                String content = data.getStringExtra("content");
                tv_early_warning_measures.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        }
    }

    /**
     * Opens a date-time picker for the given field. The type array shows year, month, day, hour
     * and minute and hides seconds, matching the yyyy-MM-dd HH:mm text written on select.
     */
    private void showPickerDate(final TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Storing the pick in calendar makes the next picker open at it.
                calendar.setTime(date);
                textView.setText(format.format(date));
            }
        })
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDate(calendar)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();


        pvTime.show();
    }

    private void save() {
        // Both times are compared as their displayed text. Any timeCompare result below 2 is
        // treated as start after end: a toast is shown and nothing is sent.
        if (TimeUtils.timeCompare(tv_start_time.getText().toString().trim(), tv_end_time.getText().toString().trim()) < 2) {
            ToastManage.s(this, "开始时间不能大于结束时间");
        } else {
            Map<String, Object> map = new HashMap<>();
            RequestBean bean = new RequestBean();
            // The reporting unit's id and name come from the stored user returned by SharedUtil.
            bean.setReportingUnit(SharedUtil.getAccperUser().getCompanyId());
            bean.setReportingUnitName(SharedUtil.getAccperUser().getCompanyName());
            bean.setWarningType(tv_early_warning_type.getText().toString().trim());
            bean.setStartTime(tv_start_time.getText().toString().trim());
            bean.setEndTime(tv_end_time.getText().toString().trim());
            bean.setWarningContent(tv_early_warning_content.getText().toString().trim());
            bean.setWarningMeasure(tv_early_warning_measures.getText().toString().trim());
            // "是" (yes) is sent as "1" and "否" (no) as "0", the code the list and detail screens
            // read back ("0" shows "否").
            bean.setIsHappen(tv_early_warning_is_happened.getText().toString().trim().equals("是") ? "1" : "0");
            bean.setIsEmergency(tv_is_exchange_emergency_thing.getText().toString().trim().equals("是") ? "1" : "0");
            // New records go out with bill state "0", warning flag "0" and the warn time set to
            // now.
            bean.setBillState("0");
            bean.setIsWarn("0");
            bean.setWarnTime(TimeUtils.getDataNow());

            // The request body wraps the bean under "warningFeedback" and sets operationType to 1.
            map.put("operationType", 1);
            map.put("warningFeedback", bean);

            NetUtils.addXinZengYuJingFanKui(map, new NetUtils.AddXinZengYuJingFanKuiCallBack() {
                @Override
                public void addXinZengYuJingFanKuiSuccess() {
                    // The toast uses the application context, which outlives this activity as it
                    // finishes right after. RESULT_OK with an empty intent tells the caller that a
                    // record was added.
                    ToastManage.s(UpoApplication.getInstance(), "新增成功");
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void addXinZengYuJingFanKuiFail(String msg_fail) {
                    // On failure the server message is shown and the form stays open with its
                    // input, so the user can retry.
                    ToastManage.s(UpoApplication.getInstance(), msg_fail);
                }
            });

        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * 预警类型
     */
    public void getData() {
        // Looks up the list by a key taken from a string resource. The names keep the server's
        // order, and the first one becomes the default type. On failure the type field keeps its
        // layout text.
        NetUtils.getAndroidDiti(getResources().getString(R.string.early_warning_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                yujingleixingArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    yujingleixingArr[i] = list.get(i).getName();
                }
                if (yujingleixingArr.length > 0) {
                    tv_early_warning_type.setText(yujingleixingArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                ToastManage.s(UpoApplication.getInstance(), msg_fail);
            }
        });
    }

}
