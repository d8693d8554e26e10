/*
 * Builds and submits a new rectification notice from a route, a set of disease records on that
 * route, a department and typed texts. Each choice comes from a child screen started for a result:
 * route with code 1205, diseases with 1208 (only after a route is chosen), and department with
 * 4024. onActivityResult stores each pick in a field and shows a summary of it. sendData requires
 * all three picks, then builds a RequestBean with rowCode "0" and one sublist entry per disease,
 * and posts it through NetUtils.createRectifyNotify. The screen finishes on success and stays open
 * on failure.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.utils.DateUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 整改通知单创建
 */
public class RectifyNotifyCreateActivity extends BaseActivity {

    private LinearLayout ll_disease_location;
    /**
     * These inputs map to the request as follows: et_czwt to existProblem, et_zgyq to
     * rectficationRequest, and et_zdqz to residentSignature.
     */
    private EditText et_czwt;
    private EditText et_zgyq;
    private LinearLayout ll_route_code;
    private EditText et_zdqz;
    private TextView tv_disease_location;
    private TextView tv_route_code;
    /**
     * Last list returned by the disease picker; null until the first pick, replaced as a whole on
     * each return, and handed back to the picker as "list" when it reopens.
     */
    private ArrayList<DiseaseRecord> diseaseList;
    private TextView tv_zgbm;
    /**
     * Chosen department; its id becomes noticeUnit and its text becomes noticeUnitName in the
     * request.
     */
    private TreeNewResponse.DataBean.ChildrenBean childrenBean;

    /**
     * Chosen route; it gates the disease picker and sendData, and its routeCode is copied to the
     * request header.
     */
    private RouteCode routeCodeBean;

    TextView tvTime;
    /**
     * Shared with showPickerDate, so each pick moves the picker's starting date to that pick.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Check-reason input (view id eeee), sent as checkReason.
     */
    EditText mResultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_notify_create);
        initViews();
        initListener();
    }

    private void initViews() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.rectify_notify_create));
        ImageView iv = findViewById(R.id.back_img);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RectifyNotifyCreateActivity.this.finish();
            }
        });
        tvTime = findViewById(R.id.tv_time);
        mResultText = findViewById(R.id.eeee);
        et_czwt = findViewById(R.id.edt_czwt);
        et_zgyq = findViewById(R.id.edt_zgyq);
        et_zdqz = findViewById(R.id.edt_zdqz);
        ll_disease_location = findViewById(R.id.ll_disease_location);
        tv_disease_location = findViewById(R.id.tv_disease_location);
        tv_zgbm = findViewById(R.id.tv_zgbm);
        ll_route_code = findViewById(R.id.ll_route_code);
        tv_route_code = findViewById(R.id.tv_route_code);


        // The signature is prefilled with the stored user's real name but stays editable.
        et_zdqz.setText(SharedUtil.getAccperUser().getRealName());
        tvTime.setText(TimeUtils.getDataNow());
        Button commitBt = findViewById(R.id.keep);
        // The layout's shared "keep" button is relabelled and wired to sendData.
        commitBt.setText("提交");
        commitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
    }

    private void initListener() {
        ll_disease_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Diseases are chosen per route, so the route bean is sent along and the picker
                // cannot open without one.
                if (routeCodeBean == null) {
                    ToastUtil.showToast("请选择路线");
                    return;
                }
                Intent intent = new Intent(RectifyNotifyCreateActivity.this, SelectedDiseaseListActivity.class);
                Bundle bundle = new Bundle();
                // The current list travels inside a nested Bundle under "beans", and "come" tells
                // the picker which screen opened it.
                bundle.putSerializable("list", diseaseList);
                intent.putExtra("beans", bundle);
                intent.putExtra("come", "RectifyNotifyCreateActivity");
                intent.putExtra("routeCodeBean", routeCodeBean);
                startActivityForResult(intent, 1208);
            }
        });

        ll_route_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RectifyNotifyCreateActivity.this, RoutesCodeListActivity.class);
                startActivityForResult(intent, 1205);
            }
        });

        findViewById(R.id.rl_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerDate(tvTime);
            }
        });

        tv_zgbm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RectifyNotifyCreateActivity.this, SingleRectificationDepartmentActivity.class);
                intent.putExtra("desc", "整改部门");
                startActivityForResult(intent, 4024);
            }
        });
    }

    /**
     * setType shows year through minute with seconds hidden, and the pick is written to the given
     * TextView as "yyyy-MM-dd HH:mm".
     */
    private void showPickerDate(TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(RectifyNotifyCreateActivity.this, new OnTimeSelectListener() {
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
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1208) {
                // The picker must return a bundle "beanList" holding "list"; if the bundle is
                // missing, getSerializable is called on null and throws.
                Bundle b = data.getBundleExtra("beanList");
                diseaseList = (ArrayList<DiseaseRecord>) b.getSerializable("list");
                if (diseaseList != null) {
                    String diseaseNames = "";
                    for (int i = 0; i < diseaseList.size(); i++) {
                        DiseaseRecord diseaseRecord = diseaseList.get(i);
                        if (TextUtils.isEmpty(TransformUtils.getZhuanHuan(diseaseRecord.getStartStake()))) {
                        } else {
                            // Only non-empty converted start stakes are joined; converted values
                            // "X", "" and "Y" yield "X,Y,", which is trimmed to "X,Y" below. If
                            // every value is empty, the label is cleared to "".
                            diseaseNames += TransformUtils.getZhuanHuan(diseaseRecord.getStartStake()) + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(diseaseNames)) {
                        diseaseNames = diseaseNames.substring(0, diseaseNames.length() - 1);
                    }
                    tv_disease_location.setText(diseaseNames);
                }
            } else if (requestCode == 1205) {
                // A returned route replaces the previous one; if the "bean" extra is missing, the
                // field becomes null and the label keeps its old text.
                routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean != null) {
                    tv_route_code.setText(getContent(routeCodeBean.getRouteCode()));
                }
                Log.i("lkashdiosahdoihasiodh", new Gson().toJson(routeCodeBean));
            } else if (requestCode == 4024) {
                // The department's display text goes to the label, and the whole bean is kept for
                // its id at submit time.
                childrenBean = (TreeNewResponse.DataBean.ChildrenBean) data.getSerializableExtra("bean");
                if (childrenBean != null) {
                    tv_zgbm.setText(childrenBean.getText());
                }
            }
        }
    }


    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Checks run in a fixed order (route, non-empty disease list, department); the first one that
     * fails shows its toast and stops submission.
     */
    public void sendData() {
        if (routeCodeBean == null) {
            ToastUtil.showToast("请选择路线");
            return;
        }
        if (diseaseList == null || diseaseList.isEmpty()) {
            ToastUtil.showToast("请选择病害");
            return;
        }

        if (childrenBean == null) {
            ToastUtil.showToast("请选择整改部门");
            return;
        }
        String rowCode = "";
        ArrayList<RequestBean> sublists = new ArrayList<>();
        for (int i = 0; i < diseaseList.size(); i++) {
            // The diseases string collects only records with a non-empty diseaseNo, but every
            // record still gets a sublist entry. For rowCodes r1, r2, r3 where r2 has no number,
            // diseases is "r1,r3" and sublists holds all three. Entries must be non-null, because
            // the getters below are called on each.
            if (diseaseList.get(i) != null && !TextUtils.isEmpty(diseaseList.get(i).getDiseaseNo())) {
                rowCode += diseaseList.get(i).getRowCode() + ",";
            }

            DiseaseRecord diseaseRecord = diseaseList.get(i);
            RequestBean bb = new RequestBean();
            bb.setRowCode(getContent(diseaseRecord.getRowCode()));
            bb.setRecficationId("0");
            bb.setDiseaseId(getContent(diseaseRecord.getRowCode()));
            bb.setDiseaseName(getContent(diseaseRecord.getDiseaseName()));
            bb.setDiseaseNo(getContent(diseaseRecord.getDiseaseNo()));
            bb.setDiseaseLocation(getContent(diseaseRecord.getDiseaseLocation()));
            bb.setStartStake(getContent(diseaseRecord.getStartStake()));
            bb.setEndStake(getContent(diseaseRecord.getEndStake()));
            bb.setRouteCode(getContent(diseaseRecord.getRouteCode()));
            bb.setRouteId(getContent(diseaseRecord.getRouteId()));
            bb.setRouteName(getContent(diseaseRecord.getRouteName()));
            sublists.add(bb);
        }
        if (!TextUtils.isEmpty(rowCode)) {
            rowCode = rowCode.substring(0, rowCode.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        RequestBean bean = new RequestBean();

        // A new record is sent with rowCode "0" and blank notice numbers, unlike the follow-up
        // screen, which copies stored values.
        bean.setRowCode("0");
        bean.setRecNoticeNumber("");
        bean.setMainRecordNumber("");
        bean.setRouteCode(routeCodeBean.getRouteCode());
        bean.setCheckReason(mResultText.getText().toString().trim());
        // checkTime is the check time picked on screen (tvTime); proposeTimeReinspection uses
        // getCurrentTime3 and inspectionTime getCurrentTime2.
        bean.setCheckTime(tvTime.getText().toString().trim());
        bean.setExistProblem(et_czwt.getText().toString().trim());
        bean.setRectficationRequest(et_zgyq.getText().toString().trim());
        bean.setResidentSignature(et_zdqz.getText().toString().trim());
        // Audit status starts empty and isdelete starts at "0"; the review fields stay blank until
        // the follow-up screen fills them.
        bean.setAuditStatus("");
        bean.setIsdelete("0");
        bean.setExistProblemRectification("");
        bean.setProposeTimeReinspection(DateUtil.getCurrentTime3());
        bean.setSectionSignatruePerson("");
        bean.setInspectionTime(DateUtil.getCurrentTime2());
        bean.setInspectionResult("");
        bean.setSignatrueReinspector("");
        bean.setNoticeUnit(childrenBean.getId());
        bean.setNoticeUnitName(childrenBean.getText());
        bean.setDiseases(rowCode);
        bean.setSublists(sublists);

        map.put("rectificationsOrder", bean);
        // On success the screen finishes without calling setResult. On failure the server's
        // message is shown and the form stays filled so it can be resubmitted.
        NetUtils.createRectifyNotify(map, new NetUtils.CreateRectifyNotifyCallback() {
            @Override
            public void createRectifyNotifySuccess() {
                ToastUtil.showToast("创建成功");
                RectifyNotifyCreateActivity.this.finish();
            }

            @Override
            public void createRectifyNotifyFail(String err_msg) {
                ToastUtil.showToast(err_msg);
            }
        });
    }
}
