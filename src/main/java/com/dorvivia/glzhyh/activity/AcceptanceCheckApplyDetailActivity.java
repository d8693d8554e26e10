/*
 * Shows one acceptance application, passed in as the "bean" extra, and lets the user pass or fail
 * it. The "type" extra sets the title and decides whether the pass/fail button row is shown: it is
 * shown for a notice and hidden for a record. Each button opens an in-layout confirm dialog, and
 * confirming posts the application code with status "3" (pass) or "4" (fail) through NetUtils. A
 * successful fail returns RESULT_OK and closes. A successful pass opens
 * TaskAcceptanceSheetCreateActivity, and its RESULT_OK under request 100 is passed back the same
 * way. The disease row opens the disease list for the same bean.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：验收，验收记录 详情
 */

public class AcceptanceCheckApplyDetailActivity extends BaseActivity {
    private LinearLayout ll_disease_record;  //病状列表界面
    /**
     * Read from the intent in initData; when it is null the detail fields keep their layout
     * defaults.
     */
    private AcceptanceCheckApplyListBean.DataBean.ListBean yssqListBean;  //验收申请界面数据
    /**
     * Compared with the two Constant values; any other value leaves the title and button row as
     * the layout sets them.
     */
    private String type;
    private LinearLayout dialog_layout;
    private TextView message;
    private TextView title;
    private TextView text_cancel;
    private TextView text_submit;
    private Button keep;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_check_apply_detail);
        // initData has to run before initViews, because initViews reads the bean and type.
        initData();
        initViews();
        initListener();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void getAuditAcc(String auditStatus) {  // 验收确认

        Map<String, Object> map = new HashMap<>();
        // Only the application code and the chosen status are sent.
        map.put("acceptanceApplyCode", getContent(yssqListBean.getAcceptanceApplyCode()));
        map.put("auditStatus", auditStatus);
        NetUtils.getAuditAccapply(map, new NetUtils.GetAuditAccapplyCallback() {
            @Override
            public void getAuditAccapplySuccess(String msg) {
                ToastUtil.showToast(msg);
                // "3" comes from the pass button and "4" from the fail button.
                if ("3".equals(auditStatus)) {
                    // A passed application goes on to its job acceptance sheet; the sheet's
                    // RESULT_OK comes back under request code 100 and closes this screen too.
                    Intent intent = new Intent(AcceptanceCheckApplyDetailActivity.this, TaskAcceptanceSheetCreateActivity.class);
                    intent.putExtra("bean", yssqListBean);
                    startActivityForResult(intent, 100);
                    return;
                }
                // Any other status, i.e. a fail, reports RESULT_OK and closes at once.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void getAuditAccapplyFail(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void initListener() {
        // Tapping the overlay hides the dialog without sending anything.
        dialog_layout.setOnClickListener(v -> dialog_layout.setVisibility(View.GONE));  //点击外层区域 将 dialog 隐藏
        keep.setOnClickListener(v -> {
            dialog_layout.setVisibility(View.VISIBLE);
            message.setText("该条记录已完成全部养护流程，通过验收");
            // The confirm and cancel listeners are reassigned each time a dialog opens, so
            // text_submit runs the action of whichever button opened it last.
            text_cancel.setOnClickListener(v12 -> dialog_layout.setVisibility(View.GONE));
            text_submit.setOnClickListener(v1 -> {
                // The pass dialog is hidden before the request goes out.
                dialog_layout.setVisibility(View.GONE);
                getAuditAcc("3");
            });
        });  //通过验收
        submit.setOnClickListener(v -> {
            dialog_layout.setVisibility(View.VISIBLE);
            message.setText("请下发整改通知单");
            text_cancel.setOnClickListener(v13 -> dialog_layout.setVisibility(View.GONE));
            text_submit.setOnClickListener(v14 -> {
                // The fail dialog stays visible during the request; after a failure only a toast
                // appears and the dialog remains open.
                getAuditAcc("4");
            });
        });  //不通过验收
        ll_disease_record.setOnClickListener(v -> {
            Intent intent = new Intent(this, AcceptanceCheckApplyDiseaseListActivity.class);
            intent.putExtra("bean", yssqListBean);
            startActivity(intent);
        });  //病状列表界面
    }

    private void initData() {
        Intent intent = getIntent();
        //bean  验收申请界面数据
        yssqListBean = (AcceptanceCheckApplyListBean.DataBean.ListBean) intent.getSerializableExtra("bean");
        type = intent.getStringExtra("type");
    }

    private void initViews() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        RelativeLayout button_layout = (RelativeLayout) findViewById(R.id.button_layout);
        // Calling equals on the constant lets a null type match neither branch.
        if(Constant.acceptance_check_notify.equals(type)){
            tv.setText(getResources().getText(R.string.acceptancenotice));
            button_layout.setVisibility(View.VISIBLE);
        }else if(Constant.acceptance_check_apply_record.equals(type)){
            tv.setText(getResources().getText(R.string.acceptance_accept_details));
            button_layout.setVisibility(View.GONE);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());  //退出当前Activity

        ll_disease_record = (LinearLayout) findViewById(R.id.ll_disease_record);
        TextView tv_acceptance_check_code = (TextView) findViewById(R.id.tv_acceptance_check_code);
        TextView tv_accept_initiation_depart = (TextView) findViewById(R.id.tv_accept_initiation_depart);
        TextView tv_accept_depart = (TextView) findViewById(R.id.tv_accept_depart);
        TextView tv_disease_num = (TextView) findViewById(R.id.tv_disease_num);
        EditText ed_remark = (EditText) findViewById(R.id.ed_remark);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        message = (TextView) findViewById(R.id.message);
        title = (TextView) findViewById(R.id.title);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_submit = (TextView) findViewById(R.id.text_submit);
        keep = (Button) findViewById(R.id.keep);
        submit = (Button) findViewById(R.id.submit);
        // Both buttons are always made visible; whether the user sees them depends only on the
        // row's visibility.
        keep.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
        keep.setText(getResources().getString(R.string.pass));
        submit.setText(getResources().getString(R.string.no_pass));
        if (null != yssqListBean) {  //将json解析 bean里的数据TextView显示出来
            tv_acceptance_check_code.setText(getContent(yssqListBean.getAcceptanceApplyCode()));
            tv_accept_depart.setText(getContent(yssqListBean.getAcceptReceptionDepartName()));
            tv_accept_initiation_depart.setText(getContent(yssqListBean.getAcceptInitiationDepartName()));
            String remark = getContent(yssqListBean.getRemark());
            if(TextUtils.isEmpty(remark)){
                // An empty remark is shown as the placeholder text instead of a blank field.
                remark = "暂无";
            }
            ed_remark.setText(remark);
            if (yssqListBean.getSublists() != null) {
                // Shows the number of sublist rows, e.g. 3 rows give "(3)个"; with no sublist the
                // label keeps its layout text.
                tv_disease_num.setText("(" + yssqListBean.getSublists().size() + ")个");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on; a canceled sheet leaves this screen open.
        if (resultCode == RESULT_OK){
            // Request code 100 is the job acceptance sheet opened after a pass; its success is
            // passed back to the caller.
            if (requestCode == 100){
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
