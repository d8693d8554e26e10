/*
 * Collects a report for an existing rectification notice and sends it to the server with audit
 * status "1". The notice arrives as the Serializable extra "bean". onCreate reads it, binds the
 * views, shows its notice number and the current time, and then wires the listeners. The time row
 * opens a minute-precision picker. The result text is edited in FeedBackActivity, whose returned
 * "content" replaces it. Save copies the notice's stored fields, adds the entered name, time and
 * result, and posts the request through one of two mEngine calls chosen by Constant.tab_selected;
 * result code 2000 closes the screen with RESULT_OK.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RectifyNotifyAgainActivity extends BaseActivity {

    private TextView tv_rectify_notify_code;
    private TextView tv_inspection_time;
    private TextView tv_inspection_result;
    private EditText et_inspection_name;
    private LinearLayout ll_inspection_time;
    private Button save;
    /**
     * Notice passed in by the caller; it stays null when the "bean" extra is absent, in which case
     * the code line stays unfilled and save only shows the rectify_notify_fail toast.
     */
    private RectifyNotifyResponse.ZGTZBean zgtzBean;


    /**
     * Shared with showPickerDate: the picker opens at this calendar's value and each selection
     * writes back into it, so reopening starts at the last picked time.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_notify_again);
        // initData must run before initView, because initView reads zgtzBean to fill the notice
        // number.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        zgtzBean = (RectifyNotifyResponse.ZGTZBean) getIntent().getSerializableExtra("bean");
    }

    private void initListener() {
        ll_inspection_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDate(tv_inspection_time);
            }
        });
        tv_inspection_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current result text goes out as "content" so the editor opens prefilled;
                // request code 123 is the one onActivityResult matches.
                Intent intent = new Intent(RectifyNotifyAgainActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_inspection_result.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 123);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a notice there is nothing to copy into the request, so update() is never
                // reached.
                if (zgtzBean == null) {
                    ToastUtil.showToast(getResources().getString(R.string.rectify_notify_fail));
                    return;
                }
                update();
            }
        });
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.rectify_notify_again));
        ImageView iv = findViewById(R.id.back_img);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(v -> finish());
        tv_rectify_notify_code = findViewById(R.id.tv_rectify_notify_code);
        tv_inspection_result = findViewById(R.id.tv_inspection_result);
        tv_inspection_time = findViewById(R.id.tv_inspection_time);
        et_inspection_name = findViewById(R.id.et_inspection_name);
        ll_inspection_time = findViewById(R.id.ll_inspection_time);
        save = findViewById(R.id.save);


        if (zgtzBean != null) {
            tv_rectify_notify_code.setText(getContent(zgtzBean.getRecNoticeNumber()));
        }
        // Defaults to the current time, so the time is never empty even if the picker is never
        // opened.
        tv_inspection_time.setText(TimeUtils.getDataNow());
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Both checks use trimmed text, so a name or report made only of spaces is rejected with a
     * toast before any request is built.
     */
    private void update() {

        String inspection_name = et_inspection_name.getText().toString().trim();
        String inspection_result = tv_inspection_result.getText().toString().trim();
        if (TextUtils.isEmpty(inspection_name)) {
            ToastUtil.showToast("请输入申请人名字");
            return;
        }
        if (TextUtils.isEmpty(inspection_result)) {
            ToastUtil.showToast("请输入整改情况汇报");
            return;
        }


        ArrayList<RequestBean> sublists = new ArrayList<>();
        // Precondition: getSublists() must be non-null, since size() is called on it directly; an
        // empty list sends an empty sublists array.
        List<RectifyNotifyResponse.ZGTZBean.SublistBean> diseaseList = zgtzBean.getSublists();
        for (int i = 0; i < diseaseList.size(); i++) {
            RectifyNotifyResponse.ZGTZBean.SublistBean diseaseRecord = diseaseList.get(i);
            RequestBean bb = new RequestBean();
            bb.setRowCode(diseaseRecord.getRowCode());
            // Each disease row gets recficationId "0", and diseaseId reuses the row's rowCode.
            bb.setRecficationId("0");
            bb.setDiseaseId(diseaseRecord.getRowCode());
            bb.setDiseaseName(diseaseRecord.getDiseaseName());
            bb.setDiseaseNo(diseaseRecord.getDiseaseNo());
            bb.setDiseaseLocation(diseaseRecord.getDiseaseLocation());
            bb.setRouteCode(diseaseRecord.getRouteCode());
            bb.setRouteId(diseaseRecord.getRouteId());
            bb.setRouteName(diseaseRecord.getRouteName());
            sublists.add(bb);
        }
        Map<String, Object> map = new HashMap<>();
        RequestBean bean = new RequestBean();

        // Header values are copied from the stored notice through getContent, so the server
        // receives the notice as it was loaded plus the fields set below.
        bean.setRowCode(getContent(zgtzBean.getRowCode()));
        bean.setFlowNumber(getContent(zgtzBean.getFlowNumber()));
        bean.setRecNoticeNumber(getContent(zgtzBean.getRecNoticeNumber()));
        bean.setMainRecordNumber(getContent(zgtzBean.getMainRecordNumber()));
        bean.setRouteCode(getContent(zgtzBean.getRouteCode()));
        bean.setCheckReason(getContent(zgtzBean.getCheckReason()));
        bean.setCheckTime(getContent(zgtzBean.getCheckTime()));
        bean.setExistProblem(getContent(zgtzBean.getExistProblem()));
        bean.setRectficationRequest(getContent(zgtzBean.getRectficationRequest()));
        bean.setResidentSignature(getContent(zgtzBean.getResidentSignature()));
        // Forced to "1" whatever the stored value was; the create screen sends "" instead.
        bean.setAuditStatus("1");
        bean.setIsdelete(getContent(zgtzBean.getIsdelete()));
        // The same trimmed result text fills both existProblemRectification and inspectionResult,
        // the picked time fills both proposeTimeReinspection and inspectionTime, and the typed
        // name fills both signature fields.
        bean.setExistProblemRectification(tv_inspection_result.getText().toString().trim());
        bean.setProposeTimeReinspection(tv_inspection_time.getText().toString().trim());
        bean.setSectionSignatruePerson(inspection_name);
        bean.setInspectionTime(tv_inspection_time.getText().toString().trim());
        bean.setInspectionResult(tv_inspection_result.getText().toString().trim());
        bean.setSignatrueReinspector(inspection_name);
        bean.setNoticeUnit(getContent(zgtzBean.getNoticeUnit()));
        bean.setNoticeUnitName(getContent(zgtzBean.getNoticeUnitName()));
        bean.setDiseases(getContent(zgtzBean.getDiseases()));
        bean.setSublists(sublists);

        // The server expects the whole order under the single key "rectificationsOrder",
        // serialized by JsonUtil.getBody2.
        map.put("rectificationsOrder", bean);

        Call<BaseInfo> baseInfoCall;
        // Constant.tab_selected is global state: 0 routes to receiptOrder, and any other value
        // routes to ordinaryReceiptOrder with the same body.
        if (Constant.tab_selected == 0) {
            baseInfoCall = mEngine.receiptOrder(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            baseInfoCall = mEngine.ordinaryReceiptOrder(JsonUtil.getBody2(map));
        }
        baseInfoCall.enqueue(new retrofit2.Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                // A non-2xx status or an empty body returns without any message, leaving the
                // screen open.
                if (!response.isSuccessful()) return;
                if (response.body() == null) return;
                // 2000 is the only success code: RESULT_OK is set before finish so the caller sees
                // the outcome, and any other code shows the server's resultMsg.
                if (response.body().getResultCode() == 2000) {
                    ToastUtil.showToast("操作成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(response.body().getResultMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {

            }
        });
    }

    /**
     * setType shows year, month, day, hour and minute and hides seconds; a pick at 9:07 in the
     * morning renders its time part as "09:07" via "yyyy-MM-dd HH:mm".
     */
    private void showPickerDate(TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(RectifyNotifyAgainActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted FeedBackActivity result for request 123 updates the text; data is read
        // without a null check, so RESULT_OK must always come with an intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                tv_inspection_result.setText(getContent(content));
            }
        }
    }

}
