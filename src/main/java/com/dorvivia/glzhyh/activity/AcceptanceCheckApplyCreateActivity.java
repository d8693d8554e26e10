/*
 * Builds and submits an acceptance-check application. The receiving-department list is read from
 * SharedUtil when the screen opens; its first entry is preselected, and another can be picked from
 * an action sheet. Repair records come back from SelectRepairRecordActivity (request 1209) and the
 * remark from FeedBackActivity (request 123), both through onActivityResult. On submit, each
 * selected record becomes one RequestBean sublist row, and the disease ids are joined into a comma
 * list. Everything goes into a header bean under "accApply" and is sent through NetUtils; success
 * returns RESULT_OK and closes the screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：创建验收检查申请
 */

public class AcceptanceCheckApplyCreateActivity extends BaseActivity {
    private LinearLayout ll_accept_depart;  //显示验收接收部门
    private TextView tv_accept_depart;
    private Button submit;  //提交按钮
    /**
     * Stays empty until departments load; its length decides between toast and picker, and index i
     * names the same entry as accperUserList index i.
     */
    private String[] acceptDepartmArr = new String[]{};
    /**
     * Stays null when there are no departments, and create then refuses to submit.
     */
    private AccperUser accperUser;  //当前选择的验收接收部门
    private List<AccperUser> accperUserList;
    private TextView tv_remark;  //描述
    private LinearLayout ll_disease_location;  //病害位置
    private TextView tv_disease_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_check_apply_create);
        initViews();
        initListener();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initViews() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getText(R.string.acceptance_check_apply));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        tv_remark = (TextView) findViewById(R.id.tv_remark);
        submit = (Button) findViewById(R.id.submit);
        ll_disease_location = (LinearLayout) findViewById(R.id.ll_disease_location);
        tv_disease_location = (TextView) findViewById(R.id.tv_disease_location);

        ll_accept_depart = (LinearLayout) findViewById(R.id.ll_accept_depart);
        tv_accept_depart = (TextView) findViewById(R.id.tv_accept_depart);
        TextView tv_accept_initiation_depart = (TextView) findViewById(R.id.tv_accept_initiation_depart);
        accperUserList = SharedUtil.getAccperUserList();  //从sp获取验收接收部门数据
        if (null != accperUserList && accperUserList.size()>0) {
            // Preselecting the first department lets the user submit without opening the picker;
            // the initiation label shows that same entry's department name.
            accperUser = accperUserList.get(0);
            tv_accept_depart.setText(accperUser.getCompanyName());
            tv_accept_initiation_depart.setText(accperUser.getDepartmentName());
            acceptDepartmArr = new String[accperUserList.size()];
            for(int i=0; i< accperUserList.size(); i++){    //将验收接收部门的名称都放在一个数组里，AlertView显示列表用
                acceptDepartmArr[i] = accperUserList.get(i).getCompanyName();
            }
        }
    }

    private void initListener() {
        ll_accept_depart.setOnClickListener(v -> {    //显示验收接收部门
            if (acceptDepartmArr.length<=0){
                Toast.makeText(this, getResources().getString(R.string.no_acceptance_department),
                        Toast.LENGTH_SHORT).show();
            }else {
                new AlertView(null, null, getResources().getString(R.string.cancel),
                        null, acceptDepartmArr, this, AlertView.Style.ActionSheet, (o, position) -> {
                    // Only non-negative positions change the selection; any other value leaves the
                    // current department as it was.
                    if (position >= 0) {
                        tv_accept_depart.setText(acceptDepartmArr[position]);  //点击之后将名字放到TextView上显示
                        // Array and list share indexes, so the chosen name and the stored
                        // department always match.
                        accperUser = accperUserList.get(position);  //将对应的数据放到AccperUser
                    }
                }).show();
            }
        });

        ll_disease_location.setOnClickListener(v -> {   //跳转到选择维修记录页面
            Intent intent = new Intent(this, SelectRepairRecordActivity.class);
            Bundle bundle = new Bundle();
            // Sends the current selection, which is null before the first pick, as "list" inside
            // the "beans" bundle.
            bundle.putSerializable("list", repairRecordList);
            intent.putExtra("beans", bundle);
            // Request code 1209 is matched in onActivityResult to store the returned records.
            startActivityForResult(intent, 1209);   //返回到当前页面，需要用 startActivityForResult
        });

        tv_remark.setOnClickListener(v -> { //跳转到填写描述页面
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra("content", tv_remark.getText().toString().trim());
            intent.putExtra("desc", getResources().getString(R.string.your_desc));
            // Request code 123 is matched in onActivityResult; the current remark goes along as
            // "content".
            startActivityForResult(intent, 123);
        });

        submit.setOnClickListener(v -> create());
    }

    /**
     * Set only from the 1209 result; create rejects a null or empty list.
     */
    ArrayList<RefreshModel> repairRecordList;

    private void create() { //点击提交，创建验收记录申请
        if(null == repairRecordList || repairRecordList.isEmpty()){
            ToastUtil.showToast("请选择需要验收的维修记录");
            return;
        }

        if (null == accperUser) {   //没有可选的验收接收部门
            Toast.makeText(this, getResources().getString(R.string.no_acceptance_department),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String departmentId = accperUser.getDepartmentId(); //验证发起部门DepartmentId
        String companyId = accperUser.getCompanyId();   //验证接收部门companyId
        ArrayList<RequestBean> diseaseBeans = new ArrayList<>();
        RequestBean bean;
        // Collects disease ids as "id," pieces for records whose disease number is non-empty; e.g.
        // ids 12 and 15 give "12,15,", and the trailing comma is cut below to "12,15".
        String appCode = "";
        for (int i = 0; i < repairRecordList.size(); i++) {
            RepairRecordBean.DataBean.ListBean diseaseRecord = repairRecordList.get(i).getBean();
            // A record with a null bean adds neither a sublist row nor an id.
            if (diseaseRecord != null) {
                if (!TextUtils.isEmpty(repairRecordList.get(i).getBean().getDiseaseNo())) {
                    appCode += repairRecordList.get(i).getBean().getDiseaseId() + ",";
                }

                bean = new RequestBean();
                bean.setMaintainRecordCode(diseaseRecord.getMaintainCode());
                bean.setAcceptanceApplyCode("");   //验收申请编号  创建验收申请则为空
                bean.setApplyId("0");  //该验收记录ID  创建验收申请则为0
                // The real measure and unit are those filled in after the repair.
                bean.setRealMeasure(diseaseRecord.getRealMeasure());  //实际养护方式
                bean.setRealMeasureUnit(diseaseRecord.getRealMeasureUnit());
                bean.setDiseaseId(diseaseRecord.getDiseaseId());
                bean.setDrivingDirectionCode(diseaseRecord.getDrivingDirectionCode());
                bean.setDiseaseLocation(diseaseRecord.getDiseaseLocation());  //病害位置
                bean.setDiseaseName(diseaseRecord.getDiseaseName());  //病害类型
                bean.setDiseaseNumber(String.valueOf(diseaseRecord.getDiseaseNumber()));  //病害数量
                bean.setDiseaseNo(diseaseRecord.getDiseaseNo());


                bean.setRouteCode(diseaseRecord.getRouteCode());
                bean.setStartStake(getContent(diseaseRecord.getStartStake()));
                bean.setEndStake(getContent(diseaseRecord.getEndStake()));
                bean.setRowCode("0");
                diseaseBeans.add(bean);
            }
        }
        if (!TextUtils.isEmpty(appCode)) {
            appCode = appCode.substring(0, appCode.length() - 1);
        }

        Map<String, Object> map = new HashMap<>();
        // The same variable is reused for the header bean, which carries the department ids, the
        // remark, the joined id list and the rows.
        bean = new RequestBean();
        bean.setMinorReportCode("");
        bean.setAcceptInitiationDepart(departmentId);
        bean.setAcceptReceptionDepart(companyId);
        bean.setRemark(tv_remark.getText().toString().trim());
        // New applications are sent with status "1"; the detail screen later posts "3" or "4"
        // against the application code.
        bean.setAuditStatus("1");
        bean.setFlowNumber("");
        bean.setDiseases(appCode);
        bean.setSublists(diseaseBeans);
        // The request body is a map with the single key "accApply".
        map.put("accApply", bean);
        NetUtils.createAcceptanceCheckApply(map, new NetUtils.CreateAcceptanceCheckApplyCallback() {
            @Override
            public void createAcceptanceCheckApplySuccess() {
                // Reports success to the opening screen before closing.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void createAcceptanceCheckApplyFail(String err_msg) {
                // On failure the screen stays open with its selections and remark kept.
                ToastUtil.showToast(err_msg);
            }
        });
    }

    private ArrayList<DiseaseRecord> diseaseList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            // 描述内容
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                // A null or empty returned content clears the remark.
                tv_remark.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 1208) {    //已选择病害记录
                Bundle beanList = data.getBundleExtra("beanList");
                diseaseList = (ArrayList<DiseaseRecord>) beanList.getSerializable("list");
                if (null != diseaseList) {
                    String diseaseLocation = "";
                    for (int i = 0; i < diseaseList.size(); i++) {
                        DiseaseRecord dis = diseaseList.get(i);
                        // Stakes whose TransformUtils.getZhuanHuan value is empty are left out of
                        // the label.
                        if (!TextUtils.isEmpty(TransformUtils.getZhuanHuan(dis.getStartStake()))) {
                            diseaseLocation += TransformUtils.getZhuanHuan(dis.getStartStake()) + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(diseaseLocation)) {
                        diseaseLocation = diseaseLocation.substring(0, diseaseLocation.length() - 1);
                    }
                    tv_disease_location.setText(diseaseLocation);
                }
            } else if (requestCode == 1209) {   //已选择维修记录
                Bundle beanList = data.getBundleExtra("beanList");
                // Replaces the whole previous selection; if the bundle holds no list the field
                // becomes null and create will reject the submission.
                repairRecordList = (ArrayList<RefreshModel>) beanList.getSerializable("list");
                if (null != repairRecordList) {
                    String diseaseLocation = "";
                    for (int i = 0; i < repairRecordList.size(); i++) {
                        RefreshModel refreshModel = repairRecordList.get(i);
                        String maintainCode = refreshModel.getBean().getMaintainCode();
                        if (!TextUtils.isEmpty(maintainCode)) {
                            diseaseLocation += maintainCode + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(diseaseLocation)) {
                        diseaseLocation = diseaseLocation.substring(0, diseaseLocation.length() - 1);
                    }
                    // The location label shows the selected maintain codes, e.g. "A1,A2".
                    tv_disease_location.setText(diseaseLocation);
                }
            }
        }
    }
}
