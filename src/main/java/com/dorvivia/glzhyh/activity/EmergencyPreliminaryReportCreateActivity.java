/*
 * Builds and submits a new emergency preliminary report from a form of route, region, direction,
 * stake, category and time fields. Routes come from SharedUtil. Picking a route rebuilds its
 * region list and stake range, and the selected indexes lastposition and xingzhengquyuPosition are
 * what save later uses to look up route and area ids. Event categories and types are fetched over
 * the network, and picking a category refetches its types. A sticky location event supplies the
 * current coordinates, which getZh turns into a stake string. save checks the fields in order,
 * fills a RequestBean and posts it, finishing with RESULT_OK on success.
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

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.PickerUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.luck.picture.lib.tools.ToastManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form state lives in fields shared by the click handlers, the network callbacks and save, and all
 * of them run on the main thread.
 */
public class EmergencyPreliminaryReportCreateActivity extends BaseActivity {
    private EditText et_emergency_name;//应急事件名称
    private EditText et_luxianleixing;//路线类型
    private TextView tv_shijianfenlei;//事件分类
    private TextView tv_shijianleibie;//事件类别
    private TextView tv_xianglindiqu;//相邻地区
    private TextView tv_zhuanghaofanwei;//桩号
    private EditText et_shijian_qian;//事件位置
    private EditText et_shijian_hou;//事件位置
    private EditText et_start_qian;//开始桩号
    private EditText et_start_hou;//开始桩号
    private EditText et_end_qian;//终止桩号
    private EditText et_end_hou;//终止桩号
    private EditText et_shijianweizhi;//事件位置
    private TextView tv_emergency_is_happened;//事件发生方向
    private EditText et_kaishizhuanghao;//开始桩号
    private EditText et_zhongzhizhuanghao;//终止桩号
    private TextView tv_fashengshijian;//发生时间

    /**
     * Index-parallel to routeCodeList, so a position picked from this sheet can index
     * routeCodeList directly.
     */
    private String[] lxbmArr = new String[]{};//路线编码
    private TextView tv_xingzhengquyu;//行政区域

    /**
     * Index-parallel to areaIdList, since both are built in the same loop in getXingZhengQuYuArr.
     */
    private String[] xingzhengquyuArr = new String[]{};

    /**
     * getZh treats only the first entry as counting up from the route start; the other two count
     * down from the route end.
     */
    private String[] shijianfashengfangxiangArr = new String[]{"上行","下行","全幅",};//事件发生方向
    /**
     * Index into areaIdList and xingzhengquyuArr; it is reset to 0 whenever the route changes
     * because the region list is rebuilt.
     */
    private int xingzhengquyuPosition = 0;//行政区域索引 routeSection

    List<RouteCode> routeCodeList;
    /**
     * Index of the selected route in routeCodeList, read by getZh and save; it stays 0 until the
     * user picks another route.
     */
    int lastposition = 0;
    /**
     * Both coordinates stay 0.0 until a LocEventBusEvent arrives, and getZh then measures from
     * that point.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private PickerUtils instance;
    private List<RouteCode.DataBean> routeSections;//当前线路编码下面的所有数据 routeSection

    private List<String> areaIdList = new ArrayList<>();//这个线路下所有区域 id
    private List<String> areaNameList = new ArrayList<>();//这个线路下所有区域 名字
    /**
     * The last stake string getZh built; it is null until the first successful computation.
     */
    String zh;
    private String[] shijianfenleiArr = new String[]{};//事件分类
    private String[] shijianleibieArr = new String[]{};//事件类别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers the latest sticky LocEventBusEvent at once, so coordinates are
        // available before the user taps a stake field.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_emergency_preliminary_report_create);
        // Starts the category fetch; its callback also fills the first category's types.
        getShiJianFenLei();
        initView();
        instance = PickerUtils.getInstance();
        // Loads the data the neighbouring-area picker needs before its click handler can open it.
        instance.initJsonData(EmergencyPreliminaryReportCreateActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.emergency_preliminary_report));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ImageView right_img = findViewById(R.id.right_img);
        right_img.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //路线编码
        TextView tv_lxbm = findViewById(R.id.tv_lxbm);
        //行政区域
        tv_xingzhengquyu = findViewById(R.id.tv_xingzhengquyu);
        //事件发生方向
        tv_emergency_is_happened = findViewById(R.id.tv_shijianfashengfangxiang);
        //应急事件名称
        et_emergency_name = findViewById(R.id.et_yingjishijianmingcheng);
        //路线类型
        et_luxianleixing = findViewById(R.id.et_luxianleixing);
        //事件分类
        tv_shijianfenlei = findViewById(R.id.tv_shijianfenlei);
        //事件类别
        tv_shijianleibie = findViewById(R.id.tv_shijianleibie);
        //相邻地区
        tv_xianglindiqu = findViewById(R.id.tv_xianglindiqu);
        //桩号范围
        tv_zhuanghaofanwei = findViewById(R.id.tv_zhuanghaofanwei);

        //事件位置
        et_shijian_qian = findViewById(R.id.et_shijian_qian);
        et_shijian_hou = findViewById(R.id.et_shijian_hou);

        //开始桩号
        et_start_qian = findViewById(R.id.et_start_qian);
        et_start_hou = findViewById(R.id.et_start_hou);

        //终止桩号
        et_end_qian = findViewById(R.id.et_end_qian);
        et_end_hou = findViewById(R.id.et_end_hou);

        TransformUtils.setEditTextContent(et_shijian_hou);
        TransformUtils.setEditTextContent(et_start_hou);
        TransformUtils.setEditTextContent(et_end_hou);


        // A null list becomes an empty list in the else branch, so the size checks in the click
        // handlers and save work without null checks.
        routeCodeList = SharedUtil.getRouteCodeList();
        if (null != routeCodeList) {
            lxbmArr = new String[routeCodeList.size()];
            for (int i = 0; i < routeCodeList.size(); i++) {
                lxbmArr[i] = routeCodeList.get(i).getRouteCode();
            }
            //第一次赋值
            if (lxbmArr.length > 0) {
                // The first route is shown by default, which matches the initial lastposition of
                // 0.
                tv_lxbm.setText(lxbmArr[0]);
                if (routeCodeList.size() > 0) {
                    RouteCode routeCode = routeCodeList.get(0);
                    show(routeCode);
                }

                // This fills the region list for the first route. Without it, save finds no area id
                // and refuses the report.
                getXingZhengQuYuArr(0, tv_xingzhengquyu);
            }
        } else {
            routeCodeList = new ArrayList<>();
        }

        findViewById(R.id.ll_lxbm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, lxbmArr,
                        EmergencyPreliminaryReportCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only a non-negative position changes the form; any other position leaves
                        // it as it was.
                        if (position >= 0) {
                            tv_lxbm.setText(lxbmArr[position]);
                            lastposition = position;
                            // The old region index could point past the end of the new route's
                            // shorter region list, so it returns to the first region.
                            xingzhengquyuPosition = 0;
                            if (routeCodeList.size() > 0) {
                                RouteCode routeCode = routeCodeList.get(position);
                                show(routeCode);
                            }

                            //路线编码改变，行政区域随之改变
                            getXingZhengQuYuArr(position, tv_xingzhengquyu);

                        }
                    }
                }).show();
            }
        });

        findViewById(R.id.ll_xingzhengquyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, xingzhengquyuArr,
                        EmergencyPreliminaryReportCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position >= 0) {
                            // save reads this index to pick the area id from areaIdList.
                            xingzhengquyuPosition = position;
                            tv_xingzhengquyu.setText(xingzhengquyuArr[position]);
                        }
                    }
                }).show();
            }
        });

        //事件发生方向
        if (shijianfashengfangxiangArr.length > 0) {
            // The direction defaults to the first entry, so getZh counts from the route start
            // until another direction is picked.
            tv_emergency_is_happened.setText(shijianfashengfangxiangArr[0]);
        }
        findViewById(R.id.ll_shijianfashengfangxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, shijianfashengfangxiangArr,
                        EmergencyPreliminaryReportCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position >= 0) {
                            tv_emergency_is_happened.setText(shijianfashengfangxiangArr[position]);
                        }
                    }
                }).show();
            }
        });

        et_shijianweizhi = findViewById(R.id.et_shijianweizhi);
        findViewById(R.id.ll_shijianweizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with a stake computed from the current location, the selected
                // route and the selected direction.
                et_shijianweizhi.setText(getZh());
            }
        });

        et_kaishizhuanghao = findViewById(R.id.et_kaishizhuanghao);
        findViewById(R.id.ll_kaishizhuanghao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_kaishizhuanghao.setText(getZh());
            }
        });

        et_zhongzhizhuanghao = findViewById(R.id.et_zhongzhizhuanghao);
        findViewById(R.id.ll_zhongzhizhuanghao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_zhongzhizhuanghao.setText(getZh());
            }
        });

        //事件分类
        findViewById(R.id.ll_shijianfenlei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, shijianfenleiArr,
                        EmergencyPreliminaryReportCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position >= 0) {
                            tv_shijianfenlei.setText(shijianfenleiArr[position]);
                            // Picking a category clears the type field and fetches that category's
                            // types.
                            getShiJianLeiBie(shijianfenleiArr[position]);
                        }
                    }
                }).show();
            }
        });

        //事件类别
        findViewById(R.id.ll_shijianleibie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type sheet opens only after types have arrived; before that a tap does
                // nothing.
                if (shijianleibieArr.length > 0) {
                    new AlertView(null, null, getResources().getString(R.string.cancel), null, shijianleibieArr,
                            EmergencyPreliminaryReportCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position >= 0) {
                                tv_shijianleibie.setText(shijianleibieArr[position]);
                            }
                        }
                    }).show();
                }
            }
        });

        tv_fashengshijian = findViewById(R.id.tv_fashengshijian);
        // The happen time defaults to now, so the report can be saved without opening the picker.
        tv_fashengshijian.setText(com.dorvivia.glzhyh.utils.picture.TimeUtils.getDataNow());
        findViewById(R.id.ll_fashengshijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDate(tv_fashengshijian);
            }
        });
        //相邻地区
        findViewById(R.id.ll_xianglindiqu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Fail nothing changes, and the field keeps its previous text.
                instance.showPickerView(EmergencyPreliminaryReportCreateActivity.this, new PickerUtils.CallBack() {
                    @Override
                    public void Success(String s) {
                        tv_xianglindiqu.setText(s);

                    }

                    @Override
                    public void Fail() {

                    }
                });
            }
        });

        Button save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * 桩号范围
     */
    private void show(RouteCode routeCode) {

        // The range line shows only when both stakes are present, and it is hidden otherwise so no
        // half range appears.
        if (!TextUtils.isEmpty(routeCode.getStartStake()) && !TextUtils.isEmpty(routeCode.getEndStake())) {
            tv_zhuanghaofanwei.setText("桩号范围" + "(" + TransformUtils.getZhuanHuan(routeCode.getStartStake()) + "~" + TransformUtils.getZhuanHuan(routeCode.getEndStake()) + ")");
            tv_zhuanghaofanwei.setVisibility(View.VISIBLE);
        } else {
            tv_zhuanghaofanwei.setVisibility(View.GONE);
        }
    }

    //////////////////////计算桩号开始///////////////////
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(LocEventBusEvent event) {
        // Runs on the main thread and only stores the coordinates; the stake is recomputed only
        // when the user taps a stake field.
        mCurrentLat = event.mCurrentLat;
        mCurrentLon = event.mCurrentLon;
    }

    /**
     * Returns the stake as "k" plus kilometres, "+" and hundreds of metres; for example, 1234
     * steps of 100 m give d=123 and n=4, which is "k123+400". Any exception leaves zh unchanged,
     * so the previous result, or null, is returned.
     */
    public String getZh() {
        try {
            String type = tv_emergency_is_happened.getText().toString();
            RouteCode mRouteCode = routeCodeList.get(lastposition);
            int finialzh;
            // The comparison uses the displayed direction text, so any text other than the first
            // direction takes the end-point branch.
            if ("上行".equals(type)) {
                LatLng start = new LatLng(mRouteCode.getStartLatitude(),
                        mRouteCode.getStartLongitude());
                LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
                // DistanceUtil returns metres, and the cast below truncates to whole 100 m steps;
                // for example, 1290 m gives 12.
                Double dis = DistanceUtil.getDistance(gp2, start);
                int currentzh = (int) (dis / 100);
                int zhStart = 0;
                try {
                    // A stake that does not parse leaves zhStart at 0, so the count starts from
                    // zero.
                    zhStart = Integer.parseInt(mRouteCode.getStartStake()) / 100;
                } catch (Exception e) {
                }

                // Route stakes are in metres and count here in 100 m units. A start stake of 5000
                // plus 12 steps gives 62, which prints as k6+200.
                finialzh = currentzh + zhStart;
            } else {
                // A missing end coordinate is replaced by 0, so the distance is then measured to
                // that point rather than throwing.
                LatLng end = new LatLng(mRouteCode.getEndLatitude() == null ? 0 : mRouteCode.getEndLatitude(),
                        mRouteCode.getEndLongitude() == null ? 0 : mRouteCode.getEndLongitude());
                LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
                Double dis = DistanceUtil.getDistance(gp2, end);
                int currentzh = (int) (dis / 100);
                int zhEnd = 0;
                try {

                    zhEnd = Integer.parseInt(mRouteCode.getEndStake()) / 100;
                } catch (Exception e) {
                }
                // In the other directions the stake counts down from the end stake, in 100 m units.
                // An end stake of 3000 with 42 steps gives -12, which the next step makes 12.
                finialzh = zhEnd - currentzh;

            }

            if (finialzh < 0) {
                // The value is made positive so the formatting below never prints a minus sign.
                finialzh = -finialzh;
            }

            // The tens split the count into kilometres and hundreds of metres; for example, 62
            // gives d=6 and n=2.
            int d = finialzh / 10;
            int n = finialzh % 10;
            String lx = d + "";
            // The kilometre part is cut to its first four characters; for example, 12345 would
            // print as k1234.
            if (lx.length() > 4)
                lx = lx.substring(0, 4);
            zh = "k" + lx + "+" + n + "00";

        } catch (Exception e) {

        }
        return zh;
    }

    /////////////////////计算桩号结束///////////////////

    /**
     * 线路发生变化，行政区域跟随着变化
     */
    private void getXingZhengQuYuArr(int position, TextView tv_xingzhengquyu) {
        // Both lists are cleared first so a new route never keeps the previous route's regions.
        areaIdList.clear();
        areaNameList.clear();
        routeSections = routeCodeList.get(position).getRouteSections();
        if (null != routeSections) {
            for (int i = 0; i < routeSections.size(); i++) {
                String areaId = routeSections.get(i).getAreaId();
                // Only ids with a name in Constant.gsCityMap are kept, and when two ids share a
                // name the first id wins, so the name list and the id list stay the same length
                // and in step.
                String s = Constant.gsCityMap.get(areaId);
                if (!TextUtils.isEmpty(s) && !areaNameList.contains(s)) {
                    areaIdList.add(areaId);
                    areaNameList.add(s);
                }
            }
            xingzhengquyuArr = new String[areaNameList.size()];
            for (int i1 = 0; i1 < areaNameList.size(); i1++) {
                xingzhengquyuArr[i1] = areaNameList.get(i1);
            }
            if (xingzhengquyuArr.length > 0) {
                // The first region is shown, which matches xingzhengquyuPosition being 0.
                tv_xingzhengquyu.setText(xingzhengquyuArr[0]);
            }
        } else {
            // A route without sections clears the lists, so save refuses it for want of an area
            // id.
            routeSections = new ArrayList<>();
        }
    }


    /**
     * 提交数据
     */
    private void save() {
        String yingjishijianmingcheng = et_emergency_name.getText().toString().trim();
        String luxianleixing = et_luxianleixing.getText().toString().trim();
        // Checks run in order, and the first failing check shows its toast and returns before any
        // request is built.
        if (routeCodeList.size() < 1) {
            ToastManage.s(UpoApplication.getInstance(), "获取路线编码失败");
            return;
        }

        if (TextUtils.isEmpty(yingjishijianmingcheng)) {
            ToastManage.s(UpoApplication.getInstance(), "请输入应急事件名称");
            return;
        }
        if (TextUtils.isEmpty(luxianleixing)) {
            ToastManage.s(UpoApplication.getInstance(), "请输入路线类型");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        RequestBean bean = new RequestBean();
        bean.setEmergencyReportName(yingjishijianmingcheng);
        bean.setRouteId(routeCodeList.get(lastposition).getRouteId());
        bean.setRouteCode(routeCodeList.get(lastposition).getRouteCode());

        bean.setRouteName(routeCodeList.get(lastposition).getRouteName());
        bean.setRoadType(et_luxianleixing.getText().toString().trim());
        String shijian_qian = et_shijian_qian.getText().toString().trim();
        String shijian_hou = et_shijian_hou.getText().toString().trim();
        String start_qian = et_start_qian.getText().toString().trim();
        String start_hou = et_start_hou.getText().toString().trim();
        String end_qian = et_end_qian.getText().toString().trim();
        String end_hou = et_end_hou.getText().toString().trim();
        if (TextUtils.isEmpty(shijian_qian) || TextUtils.isEmpty(shijian_hou)) {
            ToastUtil.showToast("请输入事件位置");
            return;
        }

        if (TextUtils.isEmpty(start_qian) || TextUtils.isEmpty(start_hou)) {
            ToastUtil.showToast("请输入起点桩号");
            return;
        }

        if (TextUtils.isEmpty(end_qian) || TextUtils.isEmpty(end_hou)) {
            ToastUtil.showToast("请输入终点桩号");
            return;
        }

        // Each stake is built from its two input parts by TransformUtils.getZhuangHao and sent as
        // a string.
        bean.setEventLocation(String.valueOf(TransformUtils.getZhuangHao(shijian_qian, shijian_hou)));
        bean.setStartStake(String.valueOf(TransformUtils.getZhuangHao(start_qian, start_hou)));
        bean.setEndStake(String.valueOf(TransformUtils.getZhuangHao(end_qian, end_hou)));

        bean.setDrivingDirection(tv_emergency_is_happened.getText().toString().trim());
        // A route with no mapped area cannot be saved, because the area id is required.
        if (areaIdList.isEmpty()) {
            ToastManage.s(UpoApplication.getInstance(), "获取行政区域失败");
            return;
        }
        // This works because the region sheet was built from areaNameList, which is index-parallel
        // to areaIdList.
        bean.setAreaId(areaIdList.get(xingzhengquyuPosition));
        // The management unit and reporter both come from the logged-in user stored in SharedUtil.
        bean.setManagementUnit(SharedUtil.getAccperUser().getDepartmentId());
        bean.setManagementUnitName(SharedUtil.getAccperUser().getDepartmentName());

        // The neighbouring area is sent exactly as the picker wrote it, so an untouched field
        // sends an empty string.
        bean.setNeighboringAreaId(tv_xianglindiqu.getText().toString().trim());
        // After the picker is used the text is in yyyy-MM-dd HH:mm form; before that it is
        // whatever TimeUtils.getDataNow returned.
        bean.setHappenTime(tv_fashengshijian.getText().toString().trim());

        bean.setEventCategory(tv_shijianfenlei.getText().toString().trim());
        bean.setEventType(tv_shijianleibie.getText().toString().trim());

        //操作人
        bean.setReportingUser(SharedUtil.getAccperUser().getRealName());
        // A new report starts with the bill state and both finish flags set to "0".
        bean.setBillState("0");

        bean.setIsFinishContinue("0");
        bean.setIsFinishFinal("0");
        // The request body is operationType 1 plus the bean under the emergencyReport key.
        map.put("operationType", 1);
        map.put("emergencyReport", bean);
        NetUtils.addXinZengYingJiChuBao(map, new NetUtils.AddXinZengYingJiChuBaoCallBack() {
            @Override
            public void addXinZengYingJiChuBaoSuccess() {
                ToastManage.s(UpoApplication.getInstance(), "新增成功");
                //跳到之前的界面，通知刷新
                Intent data = new Intent();
                // RESULT_OK tells the calling screen to refresh its list.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void addXinZengYingJiChuBaoFail(String msg_fail) {
                // On failure the activity stays open with every input kept, so the user can retry.
                ToastManage.s(UpoApplication.getInstance(), msg_fail);

            }
        });
    }

    //沉浸式状态栏
    @Override
    protected boolean isFillBar() {
        // Makes the base activity draw the immersive status bar.
        return true;
    }

    //获取事件分类
    public void getShiJianFenLei() {
        // Uses the things_type resource string as the lookup term; each returned name becomes a
        // category choice.
        NetUtils.getAndroidDiti(getResources().getString(R.string.things_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                shijianfenleiArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    shijianfenleiArr[i] = list.get(i).getName();
                }
                if (shijianfenleiArr.length > 1) {
                    tv_shijianfenlei.setText(shijianfenleiArr[0]);
                    getShiJianLeiBie(shijianfenleiArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                ToastManage.s(UpoApplication.getInstance(), msg_fail);
            }
        });
    }

    //获取事件类别
    public void getShiJianLeiBie(String searchContent) {
        // Types are cleared before the request so stale types from the previous category cannot be
        // picked while it runs.
        shijianleibieArr = new String[]{};
        tv_shijianleibie.setText("");
        NetUtils.getAndroidDiti(searchContent, new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                // Replaces the whole array, so the type sheet shows exactly the names from this
                // response.
                shijianleibieArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    shijianleibieArr[i] = list.get(i).getName();
                }
                if (shijianleibieArr.length > 1) {
                    tv_shijianleibie.setText(shijianleibieArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                ToastManage.s(UpoApplication.getInstance(), msg_fail);
            }
        });
    }

    /**
     * 时间选择器
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * The shared calendar remembers the last chosen time, so the picker reopens on it instead of
     * today.
     */
    private void showPickerDate(final TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Seconds are not shown in the picker, and this pattern drops them from the text
                // as well.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Stores the choice so the next setDate call starts from it.
                calendar.setTime(date);
                textView.setText(sdf.format(date));
            }
        })
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDate(calendar)
                .setType(new boolean[]{true, true, true, true, true, false})//分别对应年月日时分秒
                .build();
        // Showing the picker changes nothing; the text updates only when a time is confirmed.
        pvTime.show();
    }
}
