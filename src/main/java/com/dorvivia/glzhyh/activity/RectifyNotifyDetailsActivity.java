/*
 * Shows one rectification notice passed in the launching Intent and, depending on a "type" extra,
 * adds action buttons below it. With type "222222", a single button opens
 * RectifyNotifyAgainActivity for a result, and a RESULT_OK reply to request 1213 closes this
 * screen too. With type "333333", two buttons pass or reject the re-inspection. Each one checks
 * the two review inputs, writes them and the current time into the shared data bean, copies the
 * bean into a RequestBean and posts it. Constant.tab_selected picks between two sets of endpoints
 * for every request, and a 2000 result code closes the screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DateUtil;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RectifyNotifyDetailsActivity extends BaseActivity {


    /**
     * Notice taken from the "bean" extra. It is read in initView, and the button handlers change
     * it before sending or forwarding it.
     */
    private RectifyNotifyResponse.ZGTZBean data;
    /**
     * Re-inspection result text, read by both the pass and the reject handler.
     */
    private EditText et_fuchajieguo;
    /**
     * Reviewer name, prefilled from the logged-in user but still editable before submitting.
     */
    private EditText et_fuherenyuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_notify_details);
        initView();

    }


    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.rectify_notify_detail));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> {
            finish();
        });

        Intent intent = getIntent();
        // The launching Intent must carry a ZGTZBean under "bean", since its getters are called
        // unconditionally below. "type" may be absent, which leaves only the read-only fields.
        data = (RectifyNotifyResponse.ZGTZBean) intent.getSerializableExtra("bean");
        String type = intent.getStringExtra("type");

        TextView tv_zhenggaitongzhidanhao = (TextView) findViewById(R.id.tv_zhenggaitongzhidanhao);
        TextView tv_jianchashijian = (TextView) findViewById(R.id.tv_jianchashijian);
        TextView tv_jianchashiyou = (TextView) findViewById(R.id.tv_jianchashiyou);
        TextView tv_cunzaiwenti = (TextView) findViewById(R.id.tv_cunzaiwenti);
        TextView tv_zhenggaiyaoqiu = (TextView) findViewById(R.id.tv_zhenggaiyaoqiu);
        TextView tv_jianguanrenyuan = (TextView) findViewById(R.id.tv_jianguanrenyuan);

        LinearLayout ll_fuhe = (LinearLayout) findViewById(R.id.ll_fuhe);

        et_fuchajieguo = (EditText) findViewById(R.id.et_fuchajieguo);
        et_fuherenyuan = (EditText) findViewById(R.id.et_fuherenyuan);

        et_fuherenyuan.setText(SharedUtil.getAccperUser().getRealName());
        tv_zhenggaitongzhidanhao.setText(data.getRecNoticeNumber());
        tv_jianchashijian.setText(data.getCheckTime());
        tv_jianchashiyou.setText(data.getCheckReason());
        tv_cunzaiwenti.setText(data.getExistProblem());
        tv_zhenggaiyaoqiu.setText(data.getRectficationRequest());
        tv_jianguanrenyuan.setText(data.getResidentSignature());

        LinearLayout ll_add = (LinearLayout) findViewById(R.id.ll_add);
        // A missing type, or a value other than the two handled here, adds no buttons and leaves
        // the review section as the layout declares it.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("222222")) {
                ll_fuhe.setVisibility(View.GONE);
                // The footer is inflated without a parent and appended to ll_add. In this branch
                // only its keep button gets a label and a handler.
                View footView = LayoutInflater.from(this).inflate(R.layout.daneageinsp_detail_button_layout, null);
                ll_add.addView(footView);
                Button keep = (Button) footView.findViewById(R.id.keep);
                keep.setText(getResources().getString(R.string.accept_again));
                keep.setOnClickListener(v -> {
                    if (data != null) {
                        Intent intent1 = new Intent(RectifyNotifyDetailsActivity.this, RectifyNotifyAgainActivity.class);
                        intent1.putExtra("bean", data);
                        // Request code 1213 is the one onActivityResult checks before finishing
                        // this screen.
                        startActivityForResult(intent1, 1213);
                    }
                });
            } else if (type.equals("333333")) {// 复核tab
                View footView = LayoutInflater.from(this).inflate(R.layout.daneageinsp_detail_button_layout, null);
                ll_add.addView(footView);
                Button keep = (Button) footView.findViewById(R.id.keep);
                Button submit = (Button) footView.findViewById(R.id.submit);
                // Audit status "2" hides both buttons and the review inputs, so such a notice can
                // only be viewed. Any other status shows them.
                if (getContent(data.getAuditStatus()).equals("2")) {
                    keep.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                    ll_fuhe.setVisibility(View.GONE);
                } else {
                    keep.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    ll_fuhe.setVisibility(View.VISIBLE);
                }
                keep.setText(getResources().getString(R.string.pass));
                submit.setText(getResources().getString(R.string.no_pass));

                // Pass handler. The result is checked before the reviewer, so only the first
                // missing field is prompted for each tap ("please enter re-inspection result",
                // then "re-inspector").
                keep.setOnClickListener(v -> {
                    String result = et_fuchajieguo.getText().toString().trim();
                    String people = et_fuherenyuan.getText().toString().trim();
                    if (TextUtils.isEmpty(result)) {
                        ToastManage.s(this, "请输入复查结果");
                    } else if (TextUtils.isEmpty(people)) {
                        ToastManage.s(this, "请输入复查人员");
                    } else {
                        // The time, result and reviewer are written into data itself, so they stay
                        // set in this bean even if the request fails. getRequestBean copies them
                        // from here into the request.
                        data.setInspectionTime(DateUtil.getCurrentTime2());
                        data.setInspectionResult(result);
                        data.setSignatrueReinspector(people);
                        passReinspection(data);
                    }
                });

                // Reject handler. It uses the same checks and field updates as pass and differs
                // only in the request it sends.
                submit.setOnClickListener(v -> {
                    String result = et_fuchajieguo.getText().toString().trim();
                    String people = et_fuherenyuan.getText().toString().trim();
                    if (TextUtils.isEmpty(result)) {
                        ToastManage.s(this, "请输入复查结果");
                    } else if (TextUtils.isEmpty(people)) {
                        ToastManage.s(this, "请输入复查人员");
                    } else {
                        data.setInspectionTime(DateUtil.getCurrentTime2());
                        data.setInspectionResult(result);
                        data.setSignatrueReinspector(people);
                        rejectReinspection(data);
                    }

                });
            }

        }


    }


    /**
     * 通过复查
     */
    private void passReinspection(RectifyNotifyResponse.ZGTZBean zgtzBean) {
        // The body is a map with the single key "rectificationsOrder" holding the copied
        // RequestBean, serialized by JsonUtil.getBody2.
        RequestBean bean = getRequestBean("yes", zgtzBean);
        Map<String, Object> map = new HashMap<>();
        map.put("rectificationsOrder", bean);

        Call<BaseInfo> rectifyNotify;
        // tab_selected 0 uses endorder and any other value uses ordinaryEndorder. Reject and
        // getInfo split on the same value.
        if (Constant.tab_selected == 0) {
            rectifyNotify = UpoApplication.getInstance().getEngine().endorder(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            rectifyNotify = UpoApplication.getInstance().getEngine().ordinaryEndorder(JsonUtil.getBody2(map));
        }
        rectifyNotify.enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                // Only an HTTP success with result code 2000 shows the server message and closes
                // the screen. Other codes and network failures leave the screen as it is, with no
                // message.
                if (response.isSuccessful() && response.body().getResultCode() == 2000) {
                    Toast.makeText(RectifyNotifyDetailsActivity.this, response.body().getResultMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {

            }
        });

    }


    /**
     * 驳回复查
     */
    private void rejectReinspection(RectifyNotifyResponse.ZGTZBean zgtzBean) {
        RequestBean bean = getRequestBean("no", zgtzBean);
        Map<String, Object> map = new HashMap<>();
        map.put("rectificationsOrder", bean);
        Call<BaseInfo> rectifyNotify;
        if (Constant.tab_selected == 0) {
            rectifyNotify = UpoApplication.getInstance().getEngine().rejectorder(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            rectifyNotify = UpoApplication.getInstance().getEngine().ordinaryRejectorder(JsonUtil.getBody2(map));
        }
        rectifyNotify.enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                // Unlike pass, a non-2000 code here shows the server message, or the fallback
                // "操作失败" when that message is empty.
                if (response.isSuccessful()) {
                    if (response.body().getResultCode() == 2000) {
                        Toast.makeText(RectifyNotifyDetailsActivity.this, response.body().getResultMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        ToastUtil.showToast(TextUtils.isEmpty(response.body().getResultMsg()) ? "操作失败" :response.body().getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the notice list filtered by this notice's mainRecordNumber and recNoticeNumber,
     * sending an empty string when either is empty, and hands the first match to callBack. An
     * empty or absent list calls nothing, and a network failure shows the server_error toast.
     */
    private void getInfo(GetInfoCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mainRecordNumber", TextUtils.isEmpty(data.getMainRecordNumber()) ? "" : data.getMainRecordNumber());
        map.put("recNoticeNumber", TextUtils.isEmpty(data.getRecNoticeNumber()) ? "" : data.getRecNoticeNumber());
        Call<RectifyNotifyResponse> zgtzd;
        if (Constant.tab_selected == 0) {
            zgtzd = mEngine.getRectifyList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            zgtzd = mEngine.getOrdinaryRectifyList(JsonUtil.getBody2(map));
        }
        zgtzd.enqueue(new Callback<RectifyNotifyResponse>() {
            @Override
            public void onResponse(Call<RectifyNotifyResponse> call, Response<RectifyNotifyResponse> response) {
                // getResultV from the base class decides whether the response counts as usable
                // before the list is read.
                if (getResultV(response, response.body())) {
                    List<RectifyNotifyResponse.ZGTZBean> zgtzBeans = response.body().getData().getList();
                    if (zgtzBeans != null && zgtzBeans.size() > 0) {
                        RectifyNotifyResponse.ZGTZBean zgtzBean = zgtzBeans.get(0);
                        callBack.success(zgtzBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<RectifyNotifyResponse> call, Throwable t) {
                ToastUtil.showToast(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Receives the first notice that getInfo finds.
     */
    public interface GetInfoCallBack {
        void success(RectifyNotifyResponse.ZGTZBean zgtzBean);

    }

    /**
     * Builds the outgoing request by copying each listed field through getContent. Only these
     * fields are sent, so a new field must be added here to reach the server.
     */
    @NonNull
    private RequestBean getRequestBean(String type, RectifyNotifyResponse.ZGTZBean zgtzBean) {
        RequestBean bean = new RequestBean();
        bean.setRowCode(getContent(zgtzBean.getRowCode()));
        bean.setFlowNumber(getContent(zgtzBean.getFlowNumber()));
        bean.setRecNoticeNumber(getContent(zgtzBean.getRecNoticeNumber()));
        bean.setMainRecordNumber(getContent(zgtzBean.getMainRecordNumber()));
        bean.setRouteCode(getContent(zgtzBean.getRouteCode()));

        bean.setDiseaseLocation(getContent(zgtzBean.getDiseaseLocation()));
        bean.setCheckReason(getContent(zgtzBean.getCheckReason()));
        bean.setCheckTime(getContent(zgtzBean.getCheckTime()));
        bean.setExistProblem(getContent(zgtzBean.getExistProblem()));

        bean.setRectficationRequest(getContent(zgtzBean.getRectficationRequest()));
        bean.setResidentSignature(getContent(zgtzBean.getResidentSignature()));
        bean.setAuditStatus(getContent(zgtzBean.getAuditStatus()));

        bean.setIsdelete(getContent(zgtzBean.getIsdelete()));
        bean.setExistProblemRectification(getContent(zgtzBean.getExistProblemRectification()));
        bean.setProposeTimeReinspection(getContent(zgtzBean.getProposeTimeReinspection()));

        bean.setSectionSignatruePerson(getContent(zgtzBean.getSectionSignatruePerson()));
        // These three fields carry the values the pass or reject handler has just written into the
        // bean.
        bean.setInspectionTime(getContent(zgtzBean.getInspectionTime()));
        bean.setInspectionResult(getContent(zgtzBean.getInspectionResult()));
        bean.setSignatrueReinspector(getContent(zgtzBean.getSignatrueReinspector()));
        bean.setNoticeUnit(getContent(zgtzBean.getNoticeUnit()));
        bean.setNoticeUnitName(getContent(zgtzBean.getNoticeUnitName()));
        return bean;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==1213){
                finish();
            }
        }
    }


    @Override
    protected boolean isFillBar() {
        return true;
    }
}
