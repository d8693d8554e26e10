/*
 * Builds and submits a new minor-repair report form. On create it loads a unit tree from the
 * network, taking the top-level nodes as custody units and their children, stored under each
 * custody unit's id, as maintain units, then preselects the first of each. The user picks a route,
 * then diseases for that route and custody unit, a repair date and a problem text; the child
 * screens return through onActivityResult with request codes 1205, 1208 and 123. submit checks the
 * selections and copies them, with one sub-record per chosen disease, into a single RequestBean
 * that is sent to the server; success closes the screen. Choosing a route again discards the
 * disease selection.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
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
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建小修通报单
 */
public class OperationMinorReportCreateActivity extends BaseActivity {
    /**
     * Diseases returned by the selection screen. This is null until that screen returns and again
     * after each route result, and submit refuses to send while it is null.
     */
    private ArrayList<DiseaseRecord> diseaseList;
    /**
     * Route returned by the route list. The disease picker requires it, and submit reads its id,
     * code and name.
     */
    RouteCode routeCodeBean;

    private TextView tv_route_code, tv_disease_name, tv_time,
            tv_exsiting_problem, tv_custody_unit, tv_maintain_unit;
    /**
     * Maps each custody unit id to its child maintain units. It is filled from the tree response,
     * and both pickers look up children here by id.
     */
    private Map<String, List<TreeNewResponse.DataBean.ChildrenBean>> unitMap = new HashMap<>();
    /**
     * Top-level custody units in response order. The pickers find the chosen one by matching its
     * display text, so if two units share a text, the later one's id wins.
     */
    private List<TreeNewResponse.DataBean.ChildrenBean> unitList = new ArrayList<>();
    /**
     * Ids of the selected units, empty until chosen. The text views hold the matching names, and
     * both are sent on submit.
     */
    private String custodyUnitId = "", maintainUnitId = "";
    /**
     * Display names fed to the action sheets. They are empty until the tree loads, so a tap before
     * then shows no options.
     */
    String[] tv_custody_unitArr = {}, tv_maintain_unitArr = {};
    private Gson gson = new Gson();
    /**
     * Date shown by the picker. showPickerDate writes each picked date back here, so the picker
     * reopens on the last choice.
     */
    Calendar startCalendar = Calendar.getInstance();// 时间控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_minor_report_create);
        // initView must run first, because the tree callback writes into tv_custody_unit and
        // tv_maintain_unit, which it binds.
        initView();
        initData();

    }

    /**
     * Requests the unit tree with an empty parameter map. On success it records each node as a
     * custody unit and its children under its id, then preselects the first custody unit and its
     * first maintain unit. A failure changes nothing, leaving both pickers empty.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        NetUtils.getTreeNew(map, new NetUtils.GetTreeNewCallBack() {
            @Override
            public void getTreeNewSuccess(List<TreeNewResponse.DataBean.ChildrenBean> list) {
                // Sized to the response, so an empty list leaves no custody units and skips the
                // preselection below.
                tv_custody_unitArr = new String[list.size()];
                int j;
                for (int i = 0; i < list.size(); i++) {
                    tv_custody_unitArr[i] = list.get(i).getText();
                    unitList.add(list.get(i));
                    List<TreeNewResponse.DataBean.ChildrenBean> children = list.get(i).getChildren();
                    unitMap.put(list.get(i).getId(), children);
                }
                if (tv_custody_unitArr.length > 0) {
                    tv_custody_unit.setText(tv_custody_unitArr[0]);//第一个管养单位
                    for (int i = 0; i < unitList.size(); i++) {
                        // The preselected unit is found by matching its text. For example, names
                        // [A, B] put A on screen, and this loop then takes A's id and children.
                        if (unitList.get(i).getText().equals(tv_custody_unit.getText().toString().trim())) {
                            custodyUnitId = unitList.get(i).getId();
                            List<TreeNewResponse.DataBean.ChildrenBean> childrenBeans = unitMap.get(unitList.get(i).getId());
                            if (childrenBeans != null) {
                                tv_maintain_unitArr = new String[childrenBeans.size()];
                                for (j = 0; j < childrenBeans.size(); j++) {
                                    tv_maintain_unitArr[j] = childrenBeans.get(j).getText();
                                    // Inside the loop the length is at least one, so this runs on
                                    // every pass and always takes child 0. With children [X, Y]
                                    // the result is X and X's id. A null or empty child list
                                    // leaves the maintain unit empty.
                                    if (tv_maintain_unitArr.length > 0) {
                                        maintainUnitId = childrenBeans.get(0).getId();
                                        tv_maintain_unit.setText(tv_maintain_unitArr[0]);//第一个养护单位
                                    }
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void getTreeFail(String error_msg) {

            }
        });
    }

    /**
     * Binds the header, the form fields and the save button, and attaches each click handler. The
     * right header image is hidden.
     */
    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText("新建小修通报单");
        ImageView back = (ImageView) findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView iv = (ImageView) findViewById(R.id.right_img);
        iv.setVisibility(View.GONE);
        iv.setImageResource(R.mipmap.icon_hadd);

        tv_route_code = (TextView) findViewById(R.id.tv_route_code);
        tv_disease_name = (TextView) findViewById(R.id.tv_disease_name);
        //选择路线
        tv_route_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //路线
                startActivityForResult(new Intent(OperationMinorReportCreateActivity.this, RoutesCodeListActivity.class), 1205);
            }
        });
        //选择病害
        tv_disease_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disease selection is scoped by route and custody unit, so both must be set
                // first. custodyUnitId comes from the tree preselection or the custody picker.
                if (routeCodeBean == null) {
                    ToastUtil.showToast("请先选择路线");
                    return;
                }
                if (TextUtils.isEmpty(custodyUnitId)) {
                    ToastUtil.showToast("请先选择管养单位");
                    return;
                }
                Intent intent = new Intent(OperationMinorReportCreateActivity.this, SelectedDiseaseListActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current selection, which is null on first open, in a bundle under
                // "beans". The chosen list comes back as code 1208.
                bundle.putSerializable("list", diseaseList);
                intent.putExtra("beans", bundle);
                intent.putExtra("come", "OperationMinorReportCreateActivity");
                intent.putExtra("custodyUnit", custodyUnitId);
                intent.putExtra("routeCodeBean", routeCodeBean);
                startActivityForResult(intent, 1208);
            }
        });
        //选择时间
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Starts with the value of TimeUtils.getDataNow1. On submit this text is copied as the
        // repair time into every disease record.
        tv_time.setText(TimeUtils.getDataNow1());
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDate(tv_time, startCalendar);
            }
        });
        //选择存在问题
        tv_exsiting_problem = (TextView) findViewById(R.id.tv_exsiting_problem);
        tv_exsiting_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择存在问题
                Intent intent = new Intent(OperationMinorReportCreateActivity.this, FeedBackActivity.class);
                // Sends the current text so the editor opens with it. The result returns under
                // "content" as code 123.
                intent.putExtra("content", tv_exsiting_problem.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 123);
            }
        });
        //管养单位
        tv_custody_unit = (TextView) findViewById(R.id.tv_custody_unit);
        tv_custody_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the custody names as an action sheet. Position -1 is treated as no choice;
                // any other position indexes tv_custody_unitArr.
                new AlertView(null, null,
                        getResources().getString(R.string.cancel),
                        null, tv_custody_unitArr, OperationMinorReportCreateActivity.this,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            // Changing the custody unit resets the maintain unit to that unit's
                            // first child. If the new unit has no children, the maintain unit
                            // is cleared.
                            tv_custody_unit.setText(tv_custody_unitArr[position]);
                            for (int i = 0; i < unitList.size(); i++) {
                                // The id is resolved by matching text, because the sheet only
                                // carries names.
                                if (unitList.get(i).getText().equals(tv_custody_unit.getText().toString().trim())) {
                                    custodyUnitId = unitList.get(i).getId();
                                    maintainUnitId = "";
                                    tv_maintain_unitArr = new String[0];
                                    tv_maintain_unit.setText("");
                                    List<TreeNewResponse.DataBean.ChildrenBean> childrenBeans = unitMap.get(unitList.get(i).getId());
                                    if (childrenBeans != null) {
                                        tv_maintain_unitArr = new String[childrenBeans.size()];
                                        for (int j = 0; j < childrenBeans.size(); j++) {
                                            tv_maintain_unitArr[j] = childrenBeans.get(j).getText();
                                            // As in initData, this always takes child 0.
                                            if (tv_maintain_unitArr.length > 0) {
                                                maintainUnitId = childrenBeans.get(0).getId();
                                                tv_maintain_unit.setText(tv_maintain_unitArr[0]);//第一个养护单位
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }
                }).show();
            }
        });
        //养护单位
        tv_maintain_unit = (TextView) findViewById(R.id.tv_maintain_unit);
        tv_maintain_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options are the current custody unit's maintain units, rebuilt each time the
                // custody unit changes.
                new AlertView(null, null,
                        getResources().getString(R.string.cancel),
                        null, tv_maintain_unitArr, OperationMinorReportCreateActivity.this,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            tv_maintain_unit.setText(tv_maintain_unitArr[position]);
                            // Resolves the id by matching the picked name among the current
                            // custody unit's children. If none match, maintainUnitId keeps its
                            // previous value.
                            List<TreeNewResponse.DataBean.ChildrenBean> childrenBeans = unitMap.get(custodyUnitId);
                            for (int i = 0; childrenBeans != null && i < childrenBeans.size(); i++) {
                                if (tv_maintain_unit.getText().toString().trim().equals(childrenBeans.get(i).getText())) {
                                    maintainUnitId = childrenBeans.get(i).getId();
                                }
                            }
                        }
                    }
                }).show();
            }
        });
        //提交
        Button save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    //小修通报审核申请信息提交
    private void submit() {
        // The checks run in order: diseases, custody name, maintain name. The first one that fails
        // shows a toast and stops. routeCodeBean is read below without a check. A non-null
        // diseaseList implies a route was chosen, because the disease picker requires one and each
        // route result clears the list.
        if (diseaseList == null) {
            ToastUtil.showToast("请选择病害");
            return;
        }
        if (TextUtils.isEmpty(tv_custody_unit.getText().toString().trim())) {
            ToastUtil.showToast("请先选择管养单位");
            return;
        }
        if (TextUtils.isEmpty(tv_maintain_unit.getText().toString().trim())) {
            ToastUtil.showToast("请先选择养护单位");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("operationType", 1);
        RequestBean bean = new RequestBean();
        bean.setRowCode("0");
        bean.setMinorReportCode("0");
        bean.setRouteId(routeCodeBean.getRouteId());
        bean.setRouteCode(routeCodeBean.getRouteCode());
        bean.setRouteName(routeCodeBean.getRouteName());
        // Emit time is taken at submit time, separately from the repair date picked in tv_time.
        bean.setEmitTime(TimeUtils.getDataNow());
        bean.setCustodyUnit(custodyUnitId);
        bean.setCustodyUnitName(tv_custody_unit.getText().toString().trim());
        // This value is overwritten after the disease loop.
        bean.setDrivingDirectionCode("0");
        bean.setAuditStatus("2");
        bean.setMaintainUnitName(tv_maintain_unit.getText().toString().trim());
        bean.setMaintainUnit(maintainUnitId);
        bean.setAdviseDisposeScheme(tv_exsiting_problem.getText().toString().trim());
        // Ends up holding the direction of the last disease in the list. With an empty list it
        // stays "" and the header gets "".
        String drivingDirectionCode = "";

        ArrayList<RequestBean> sublists = new ArrayList<>();
        for (int i = 0; i < diseaseList.size(); i++) {
            DiseaseRecord diseaseRecord = diseaseList.get(i);
            drivingDirectionCode = getContent(diseaseRecord.getDrivingDirectionCode());
            RequestBean bb = new RequestBean();
            // Both the disease id and the row code come from the record's row code.
            bb.setDiseaseId(getContent(diseaseRecord.getRowCode()));
            bb.setDiseaseName(getContent(diseaseRecord.getDiseaseName()));
            bb.setEndStake(getContent(diseaseRecord.getEndStake()));
            bb.setStartStake(getContent(diseaseRecord.getStartStake()));
            bb.setLane(getContent(diseaseRecord.getLane()));
            bb.setMinorId("0");
            bb.setSources(getContent(diseaseRecord.getSources()));
            bb.setDiseaseNo(getContent(diseaseRecord.getDiseaseNo()));
            // Every sub-record gets the same repair date, the one shown in tv_time.
            bb.setRepairTime(tv_time.getText().toString().trim());
            bb.setDiseaseNumber(getContent(diseaseRecord.getDiseaseNumber()));
            String content = getContent(diseaseRecord.getDiseasePicture());
            // A record without pictures gets a JSON object with empty img and video instead of an
            // empty string.
            if (TextUtils.isEmpty(content)) {
                RequestImgVideoBean requestImgVideoBean = new RequestImgVideoBean();
                requestImgVideoBean.setVideo("");
                requestImgVideoBean.setImg("");
                content = gson.toJson(requestImgVideoBean);
            }
            bb.setDiseasePicture(content);
            bb.setFacilityType(getContent(diseaseRecord.getFacilityType()));
            bb.setRowCode(getContent(diseaseRecord.getRowCode()));
            bb.setMinorReportCode("");
            bb.setDiseaseLocation(getContent(diseaseRecord.getDiseaseLocation()));
            bb.setDiseaseType(getContent(diseaseRecord.getDiseaseType()));
            bb.setMeasure(getContent(diseaseRecord.getMeasure()));
            bb.setMeasureUnit(getContent(diseaseRecord.getMeasureUnit()));
            sublists.add(bb);
        }
        // Replaces the "0" set on the header earlier.
        bean.setDrivingDirectionCode(drivingDirectionCode);
        bean.setSublists(sublists);
        // The whole report, header plus sublists, is sent under "minorReport" alongside
        // operationType.
        map.put("minorReport", bean);

        NetUtils.operationMinorReportAccApply(map, new NetUtils.OperationMinorReportAccApplyCallback() {
            @Override
            public void OperationMinorReportAccApplySuccess(String success_msg) {
                // On success the server message is shown and the screen closes. On failure only
                // the message is shown, so the form stays filled for another try.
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
     * 时间选择器
     *
     * @param tv_time
     */
    private void showPickerDate(final TextView tv_time, final Calendar calendar) {
        // Opens a year-month-day picker starting at calendar. On confirm it stores the date in
        // calendar and writes it to the given view as yyyy-MM-dd, a four-digit year with two-digit
        // month and day.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(date);
                tv_time.setText(format.format(date));
            }
        })
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDate(calendar)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1205) {
                //路线
                routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean != null) {
                    tv_route_code.setText(getContent(routeCodeBean.getRouteCode()));
                }
                // Diseases belong to a route, so a new route discards them and submit will ask for
                // diseases again.
                diseaseList = null;
                tv_disease_name.setText("");
            } else if (requestCode == 1208) {
                //病害
                Bundle bundle1 = data.getBundleExtra("beanList");
                // The list arrives in a bundle under "beanList", mirroring how it was sent under
                // "beans".
                diseaseList = (ArrayList<DiseaseRecord>) bundle1.getSerializable("list");
                if (diseaseList != null) {
                    String diseaseNames = "";
                    // The label joins the converted start stakes with commas and skips records
                    // whose stake is empty. For example, stakes s1, empty, s3 build "t1,t3,"
                    // before the last comma is cut.
                    for (int i = 0; i < diseaseList.size(); i++) {
                        DiseaseRecord diseaseRecord = diseaseList.get(i);
                        String startStake = diseaseRecord.getStartStake();
                        if (!TextUtils.isEmpty(startStake)) {
                            diseaseNames += TransformUtils.getZhuanHuan(startStake) + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(diseaseNames)) {
                        // Cuts the trailing comma. It is guarded because an empty string has no
                        // comma to remove.
                        diseaseNames = diseaseNames.substring(0, diseaseNames.length() - 1);
                    }
                    tv_disease_name.setText(diseaseNames);
                }
            } else if (requestCode == 123) {
                //存在问题
                String content = data.getStringExtra("content");
                // Null or empty content clears the field instead of showing "null".
                tv_exsiting_problem.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
