/*
 * Shows one minor repair notice passed in by intent and, depending on its audit status, offers a
 * link to re-inspect, buttons to issue or abandon it, or a read-only view. onCreate registers for
 * events, reads the extras in initData, then builds the screen in initView, which needs those
 * fields set. initView also copies each disease sub-record into a PatrolInspection list for the
 * disease record screen. submit turns the notice and its sub-records into RequestBean objects and
 * posts them through NetUtils, closing on success. A matching PostEvent also closes the screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyList;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @funtion 维修通知单详情
 */
public class RepairNotifyDetailsActivity extends BaseActivity {

    private TextView title;
    private RepairNotifyList data;
    /**
     * Audit status text from the intent; initView compares it with 2 and 3 to choose the layout.
     */
    private String auditStatus;
    /**
     * Used by submit to serialize an empty image/video placeholder.
     */
    private Gson gson = new Gson();
    /**
     * Built by initView from the notice's sub-records and passed whole to the disease record
     * screen.
     */
    private List<PatrolInspection> beanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_notify_details);
        // Registered before the screen is built; onDestroy unregisters, so the event handler below
        // can close this screen only while it exists.
        EventManager.register(this);

        // Must run before initView, which reads data and auditStatus.
        initData();
        initView();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initData() {
        Intent intent = getIntent();
        // The bean extra may be absent; the view code below checks data for null before reading
        // it.
        data = (RepairNotifyList) intent.getSerializableExtra("bean");
        auditStatus = intent.getStringExtra("auditStatus");
    }

    private void initView() {

        title = findViewById(R.id.header_white_title);
        title.setText(getResources().getString(R.string.repair_notify_detail));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        //维修记录单号
        TextView tv_weixiujiludanhao = findViewById(R.id.tv_weixiujiludanhao);
        //填报单位
        TextView tv_tianbaodanwei = findViewById(R.id.tv_tianbaodanwei);
        //管养单位
        TextView tv_guanyangdanwei = findViewById(R.id.tv_guanyangdanwei);
        //路线名称
        TextView tv_luxianmingcheng = findViewById(R.id.tv_luxianmingcheng);
        //路线编码
        TextView tv_luxianbianma = findViewById(R.id.tv_luxianbianma);
        //行车方向
        TextView tv_xingchefangxiang = findViewById(R.id.tv_xingchefangxiang);
        //下发时间
        TextView tv_xiafashijian = findViewById(R.id.tv_xiafashijian);

        //病害记录
        LinearLayout ll_binghaijilu = findViewById(R.id.ll_binghaijilu);

        //病害条数
        TextView tv_binghai_num = findViewById(R.id.tv_binghai_num);

        TextView tv_desc = findViewById(R.id.tv_desc);

        ImageView iv_xcfx = findViewById(R.id.iv_xcfx);

        LinearLayout ll_opinion = findViewById(R.id.ll_opinion);

        LinearLayout ll_pass_not_pass = findViewById(R.id.ll_pass_not_pass);
        LinearLayout layout_driving_direction = findViewById(R.id.layout_driving_direction);
        LinearLayout layout_create_user = findViewById(R.id.layout_create_user);
        TextView tv_create_user = findViewById(R.id.tv_create_user);

        Button bt_pass = findViewById(R.id.bt_pass);
        Button bt_not_pass = findViewById(R.id.bt_not_pass);
        TextView tv_opinion = findViewById(R.id.tv_opinion);
        // Without a bean, the text fields keep their layout defaults and the direction icon is not
        // set.
        if (data != null) {
            tv_weixiujiludanhao.setText(getContent(data.getMinorReportCode()));
            tv_tianbaodanwei.setText(getContent(data.getMaintainUnitName()));
            tv_guanyangdanwei.setText(getContent(data.getCustodyUnitName()));
            tv_luxianmingcheng.setText(getContent(data.getRouteName()));
            tv_luxianbianma.setText(getContent(data.getRouteCode()));
            tv_xingchefangxiang.setText(getContent(data.getDrivingDirectionCode()));
            tv_xiafashijian.setText(getContent(data.getCreateTime()));

            // The suggested disposal scheme fills the opinion panel, which only the status 2
            // branch makes visible.
            tv_opinion.setText(getContent(data.getAdviseDisposeScheme()));

            String drivingDirectionCode = data.getDrivingDirectionCode();
            // The direction text picks the icon: 下行 gives the downward icon, 全幅 the full-width
            // icon, and any other value, including empty, the upward icon.
            if (getContent(drivingDirectionCode).equals("下行")) {
                iv_xcfx.setImageResource(R.drawable.icon_bottom_xing);
            } else if (getContent(drivingDirectionCode).equals("全幅")) {
                iv_xcfx.setImageResource(R.drawable.icon_quan_fu_xing);
            } else {
                iv_xcfx.setImageResource(R.drawable.icon_top_xing);
            }
        }
        TextView start = findViewById(R.id.start);
        // Shown by default here; each audit branch below sets its final visibility.
        start.setVisibility(View.VISIBLE);

        // The creator display prefers the user name, falls back to the user field, and stays empty
        // when both are empty or there is no bean.
        String user = "";
        if (data != null && !TextUtils.isEmpty(data.getCreateUserName())) {
            user = data.getCreateUserName();
        } else if (data != null && !TextUtils.isEmpty(data.getCreateUser())) {
            user = data.getCreateUser();
        }
        tv_create_user.setText(user);
        // auditStatus:审核状态,1-审核中、2-审核通过、3-已驳回
        if (getContent(auditStatus).equals("3")) {
            start.setVisibility(View.VISIBLE);
            ll_opinion.setVisibility(View.GONE);
            ll_pass_not_pass.setVisibility(View.GONE);
            layout_driving_direction.setVisibility(View.GONE);
            layout_create_user.setVisibility(View.VISIBLE);
            start.setOnClickListener(v -> {
                Intent intent = new Intent(this, SafetyInspectorActivity.class);
                startActivity(intent);
            });

        } else if (getContent(auditStatus).equals("2")) {
            // Status 2 relabels the two buttons; 下发 submits operation type 4 and 放弃 submits 9.
            // Either one closes the screen only if the request succeeds.
            title.setText("下发维修通知详情");
            ll_opinion.setVisibility(View.VISIBLE);
            ll_pass_not_pass.setVisibility(View.VISIBLE);
            start.setVisibility(View.GONE);
            layout_driving_direction.setVisibility(View.GONE);
            tv_desc.setText("处置措施");
            bt_pass.setText("下发");
            bt_not_pass.setText("放弃");
            bt_pass.setOnClickListener(v -> submit(String.valueOf(4)));
            bt_not_pass.setOnClickListener(v -> submit(String.valueOf(9)));

        } else {
            // Any other status, including a missing one, gives a read-only view with neither the
            // start view nor the action panels.
            title.setText("下发维修通知详情");
            start.setVisibility(View.GONE);
            ll_opinion.setVisibility(View.GONE);
            layout_driving_direction.setVisibility(View.GONE);
            ll_pass_not_pass.setVisibility(View.GONE);
        }

        // Each sub-record becomes a PatrolInspection with the same disease fields, its pictures
        // going into the images list. A null bean or an empty sub-list leaves beanList empty but
        // not null, so the count shows 0 and tapping the record row only toasts.
        List<RepairNotifyList.SublistBean> minorList = data != null ? data.getSublists() : null;
        beanList = new ArrayList<>();
        if (minorList != null && minorList.size() > 0) {
            for (int i = 0; i < minorList.size(); i++) {
                PatrolInspection patrolInspection = new PatrolInspection();
                patrolInspection.setAuditStatus(minorList.get(i).getAuditStatus());
                patrolInspection.setDiseaseLocation(minorList.get(i).getDiseaseLocation());
                patrolInspection.setDiseaseName(minorList.get(i).getDiseaseName());
                patrolInspection.setDiseaseNumber(minorList.get(i).getDiseaseNumber());
                patrolInspection.setImagesList(minorList.get(i).getDiseasePicture());
                patrolInspection.setMeasureUnit(minorList.get(i).getMeasureUnit());
                patrolInspection.setRepairTime(minorList.get(i).getRepairTime());
                patrolInspection.setLane(minorList.get(i).getLane());
                patrolInspection.setDiseaseType(minorList.get(i).getDiseaseType());
                patrolInspection.setMeasure(minorList.get(i).getMeasure());
                patrolInspection.setInspectRecordNumber(data.getMinorReportCode());//借用字段
                patrolInspection.setDiseaseNo(minorList.get(i).getDiseaseNo());
                patrolInspection.setMinorReportCode(minorList.get(i).getMinorReportCode());
                patrolInspection.setStartStake(minorList.get(i).getStartStake());
                patrolInspection.setEndStake(minorList.get(i).getEndStake());
                patrolInspection.setFacilityType(minorList.get(i).getFacilityType());
                beanList.add(patrolInspection);
            }
        }
        // For example, three sub-records render as ( 3 ) 个.
        tv_binghai_num.setText(String.valueOf("( " + beanList.size() + " ) 个"));

        // An empty list only shows a toast; otherwise the whole list is passed as a Serializable
        // extra with come set to disease.
        ll_binghaijilu.setOnClickListener(v -> {
            if (beanList.isEmpty()) {
                ToastManage.s(this, "暂无记录");
            } else {
                Intent intent = new Intent(this, DiseaseRecordListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("beanList", (Serializable) beanList);
                intent.putExtras(bundle);
                intent.putExtra("come", "disease");
                startActivity(intent);
            }
        });
    }


    /**
     * Reads data directly, so it needs the bean extra to have been present. Parent fields come
     * from the bean, the emit time from TimeUtils, and the custody and maintenance unit ids and
     * names from the object SharedUtil.getAccperUser returns. The audit status is copied from the
     * bean unchanged.
     */
    private void submit(String operationType) {
        Map<String, Object> map = new HashMap<>();
        map.put("operationType", operationType); //操作类型,4-重新下发、9-确认放弃
        RequestBean bean = new RequestBean();
        bean.setRowCode(getContent(data.getRowCode())); //小修养护记录单ID
        bean.setMinorReportCode(getContent(data.getMinorReportCode())); //小修养护记录单编号
        bean.setRouteId(getContent(data.getRouteId()));//路线id
        bean.setRouteCode(getContent(data.getRouteCode()));//路线编码
        bean.setRouteName(getContent(data.getRouteName()));//路线名称
        bean.setEmitTime(TimeUtils.getDataNow());//下发时间
        bean.setCustodyUnit(SharedUtil.getAccperUser().getCompanyId());  //管养单位
        bean.setCustodyUnitName(SharedUtil.getAccperUser().getCompanyName());//管养单位名称
        bean.setDrivingDirectionCode(getContent(data.getDrivingDirectionCode()));//行驶方向
        bean.setAuditStatus(getContent(data.getAuditStatus()));//审核状态
        bean.setMaintainUnitName(SharedUtil.getAccperUser().getDepartmentName());//养护单位名称
        bean.setMaintainUnit(SharedUtil.getAccperUser().getDepartmentId());//养护单位
        bean.setAdviseDisposeScheme(getContent(data.getAdviseDisposeScheme()));//处置意见

        // Each sub-record is copied into its own RequestBean; a null list still sets an empty
        // sublists list on the request.
        List<RepairNotifyList.SublistBean> sublists = data.getSublists();
        ArrayList<RequestBean> su = new ArrayList<>();
        if (sublists != null) {
            for (int i = 0; i < sublists.size(); i++) {
                RepairNotifyList.SublistBean diseaseRecord = sublists.get(i);
                RequestBean bb = new RequestBean();
                // The sub-record's row code fills both the disease id and the row code of each
                // entry.
                bb.setDiseaseId(getContent(diseaseRecord.getRowCode())); //病害ID
                bb.setDiseaseName(getContent(diseaseRecord.getDiseaseName())); //病害名称
                bb.setEndStake(getContent(diseaseRecord.getEndStake())); //止点桩号
                bb.setStartStake(getContent(diseaseRecord.getStartStake()));   //起点桩号
                bb.setLane(getContent(diseaseRecord.getLane()));  //所在车道
                bb.setMinorId(getContent(diseaseRecord.getMinorId())); //小修保养计划ID
                bb.setSources(getContent(diseaseRecord.getSources())); //病害来源
                bb.setDiseaseNo(getContent(diseaseRecord.getDiseaseNo())); //病害编号
                bb.setRepairTime(getContent(diseaseRecord.getRepairTime())); //养护时间
                bb.setDiseaseNumber(getContent(diseaseRecord.getDiseaseNumber()));
                //病害图片集合，为空时提交空的图片视频对象
                String diseasePicture = getContent(diseaseRecord.getDiseasePicture());
                // Nonempty picture strings pass through unchanged, so the picture field is never
                // sent as an empty string.
                if (TextUtils.isEmpty(diseasePicture)) {
                    RequestImgVideoBean requestImgVideoBean = new RequestImgVideoBean();
                    requestImgVideoBean.setVideo("");
                    requestImgVideoBean.setImg("");
                    diseasePicture = gson.toJson(requestImgVideoBean);
                }
                bb.setDiseasePicture(diseasePicture);
                bb.setFacilityType(getContent(diseaseRecord.getFacilityType())); //设施类别
                bb.setRowCode(getContent(diseaseRecord.getRowCode()));
                bb.setMinorReportCode(getContent(diseaseRecord.getMinorReportCode()));  //小修保养记录单编号
                bb.setDiseaseLocation(getContent(diseaseRecord.getDiseaseLocation())); //具体位置
                bb.setDiseaseType(getContent(diseaseRecord.getDiseaseType())); //病害类型
                bb.setMeasure(getContent(diseaseRecord.getMeasure())); //措施
                bb.setMeasureUnit(getContent(diseaseRecord.getMeasureUnit())); //措施单位

                su.add(bb);
            }
        }
        bean.setSublists(su);
        // Logged before minorReport is added, so the log shows only the operation type.
        Log.i("--=-=-=-=-=", new Gson().toJson(map));
        map.put("minorReport", bean);

        // Success shows the server message and closes the screen; failure shows the message and
        // keeps the screen open so the action can be tried again.
        NetUtils.operationMinorReportAccApply(map, new NetUtils.OperationMinorReportAccApplyCallback() {
            @Override
            public void OperationMinorReportAccApplySuccess(String success_msg) {
                ToastUtil.showToast(success_msg);
                finish();
            }

            @Override
            public void OperationMinorReportAccApplyFail(String fail_msg) {
                ToastUtil.showToast(fail_msg);
            }
        });
    }

    /**
     * An event whose what equals 19091401 closes this screen; every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            case 19091401:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventManager.unregister(this);
    }
}
