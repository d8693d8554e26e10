/*
 * Collects a maintenance acceptance sheet from form inputs and two action-sheet pickers, posts it
 * to the backend as JSON, and closes with RESULT_OK once the server accepts it. initViews must run
 * first: it reads the serialized "bean" extra to fill the application code, binds every view, sets
 * the default status and unit labels, and wires the back, save and picker rows. sendData builds a
 * string map from the inputs, the picker labels, the time label and values held by SharedUtil,
 * then serializes it with Gson and wraps it under "maintAccept". It sends the result through
 * mEngine and parses the reply, treating resultCode "2000" as success.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskAcceptanceSheetCreateActivity extends BaseActivity {

    private EditText et_zynr,et_jldw,et_jhsl,et_wcsl,et_ysqk,et_zz,et_cy,et_zyxmzl,et_zybsqk;
    TextView tvZYYSD,tvTime,tvYSQK,tvJLDW;
    /**
     * Acceptance status choices for the action sheet; index 2 is the label shown until the user
     * picks another.
     */
    private String[] ysqk = {"差","一般","良好","优秀"};
    /**
     * Unit choices for the action sheet; index 0 is the label shown until the user picks another.
     */
    private String[] jldw = {"㎡","m³","m"};
    /**
     * showPickerDate uses this to seed the picker's starting date and overwrites it on each
     * selection, so the next picker opens at the last chosen time.
     */
    Calendar calendar = Calendar.getInstance();

    private AcceptanceCheckApplyListBean.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_acceptance_sheet_create);
        initViews();
        // Runs after initViews because tvTime is only bound there; the reception time starts as
        // the current time from TimeUtils.
        tvTime.setText(TimeUtils.getDataNow());
    }


    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initViews(){
        // The caller must pass this extra, because tvZYYSD is filled from its acceptance
        // application code a few lines below.
        bean = (AcceptanceCheckApplyListBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        TextView titleTv = findViewById(R.id.header_white_title);
        titleTv.setText("作业验收单");
        tvZYYSD = findViewById(R.id.record_tile_content2);
        tvTime = findViewById(R.id.record_tile_content5);

        tvYSQK = findViewById(R.id.record_tile_content55);
        tvJLDW = findViewById(R.id.record_tile_content555);

        tvZYYSD.setText(bean.getAcceptanceApplyCode());
        tvYSQK.setText(ysqk[2]);

        ImageView backIv = findViewById(R.id.back_img);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.keep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        findViewById(R.id.record_list_relativelayout55).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows ysqk as an action sheet with a cancel button; the callback indexes ysqk
                // only for a non-negative position, so any other value leaves the label unchanged.
                new AlertView(null, null,  getResources().getString(R.string.cancel),  null, ysqk, TaskAcceptanceSheetCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                        if (position >= 0) {
                            tvYSQK.setText(ysqk[position]);
                        }
                    }
                }).show();
            }
        });

        tvJLDW.setText(jldw[0]);
        findViewById(R.id.record_list_relativelayout555).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the status picker, but over jldw and writing to tvJLDW.
                new AlertView(null, null,  getResources().getString(R.string.cancel),  null, jldw, TaskAcceptanceSheetCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                        if (position >= 0) {
                            tvJLDW.setText(jldw[position]);
                        }
                    }
                }).show();
            }
        });

        et_zynr = findViewById(R.id.et_zynr);
        et_jldw = findViewById(R.id.et_jldw);
        et_jhsl = findViewById(R.id.et_jhsl);
        et_wcsl = findViewById(R.id.et_wcsl);
        et_ysqk = findViewById(R.id.et_ysqk);
        et_zz = findViewById(R.id.et_zz);
        et_cy = findViewById(R.id.et_cy);
        et_zyxmzl = findViewById(R.id.et_zyxmzl);
        et_zybsqk = findViewById(R.id.et_zybsqk);
    }

    /**
     * Opens a picker for year, month, day, hour and minute, with seconds switched off, starting at
     * calendar; a pick at 14:05 on some day ends the label in "14:05".
     */
    private void showPickerDate(final TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Keeping calendar in step lets a later picker reopen at this choice.
                calendar.setTime(date);
                textView.setText(sdf.format(date));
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
     * Builds the sheet from the form and posts it wrapped as {"maintAccept": {...}}. The unit and
     * the acceptance status are read from their picker labels.
     */
    public void sendData() {
        String zynr = et_zynr.getText().toString();
        String jldw = et_jldw.getText().toString();
        String jhsl = et_jhsl.getText().toString();
        String wcsl = et_wcsl.getText().toString();
        String ysqk = et_ysqk.getText().toString();
        String zz = et_zz.getText().toString();
        String zy = et_cy.getText().toString();
        String xmzl = et_zyxmzl.getText().toString();
        String bsqk = et_zybsqk.getText().toString();

        // The application code comes from the intent bean; if it is empty, the submit stops with a
        // toast and no request is made.
        String aa = tvZYYSD.getText().toString();
        if("".equals(aa)){
            ToastUtil.showToast("维修记录单号不能为空！");
        }else{
            Map<String,String> map = new HashMap<>();
            map.put("mainRecordNumber", tvZYYSD.getText().toString());
            map.put("rowCode", "0");
            // maintenanceUint is the GUID of the organization stored by SharedUtil, and flowNumber
            // is read from SharedUtil as well.
            map.put("maintenanceUint", SharedUtil.getOrganInfo().getGuid());
            map.put("receptionTime", tvTime.getText().toString());
            map.put("flowNumber", SharedUtil.getLZBH());
            map.put("jobContent", zynr);
            map.put("measureUnit", tvJLDW.getText().toString());
            map.put("planQuantity", jhsl);
            map.put("completionQuantity", wcsl);
            map.put("acceptanSituation", tvYSQK.getText().toString());
            map.put("groupLeader", zz);
            map.put("member", zy);
            map.put("jobItemQuality", xmzl);
            map.put("layoutOperationArea", bsqk);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String reqParam = gson.toJson(map);
            // For example, a map holding only jobContent "x" becomes
            // {"maintAccept":{"jobContent":"x"}}; the key order inside comes from the HashMap and
            // is not fixed.
            String backlogJsonStrTmp = "{\"maintAccept\":"+reqParam+"}";
            Log.i("-------=-=-=",backlogJsonStrTmp);
            mEngine.createMaintAccept(JsonUtil.getBody3(backlogJsonStrTmp)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The body is decoded with the platform default charset; a missing
                        // resultCode, data or resultMsg key makes getString throw, and the catch
                        // below only prints the stack trace, so no toast appears and the screen
                        // stays open.
                        String s = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(s);
                        String resultCode = jsonObject.getString("resultCode");
                        String data = jsonObject.getString("data");
                        String resultMsg = jsonObject.getString("resultMsg");
                        if ("2000".equals(resultCode)) {
                            ToastUtil.showToast("新增成功");

                            // Passes RESULT_OK to the screen that launched this one, so it can
                            // tell that a sheet was created before finish closes this screen.
                            setResult(RESULT_OK,new Intent());
                            finish();
                        } else {
                            ToastUtil.showToast(resultMsg);
                            dismissLoadingDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure only shows a toast, and the form stays filled in so the
                    // user can press save again.
                    ToastUtil.showToast("服务器异常");
                }
            });
        }
    }
}
