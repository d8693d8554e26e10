/*
 * Lets the user record one patrol work item for a road section and save it as a row in local
 * storage. The route passed in by the launching intent is used for the out-of-range stake messages
 * and handed on to the list screen. `initData` fills the disease-type and facility-type pickers
 * from the `UserMessage` lists. The unit, lane and remark each come back from a separate screen
 * through `onActivityResult`, keyed by request code, and photos come back from the picture
 * selector the same way. A sticky location event keeps the latest latitude and longitude in two
 * fields. On save, the input is checked in a fixed order, every column is gathered into a string
 * map, and the map goes to `FRSHelper.insertIntoTable` before the screen closes.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.req.Inspection;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives only in the view fields and the members below; nothing is written to storage
 * until the save button passes every check.
 */
public class PatrolWorkCreateActivity extends BaseActivity {
    private TextView tv_remark,tv_route_code, tv_disease_type, tv_work_content, tv_lane, tv_measure_unit;
    private EditText et_start_qian, et_start_hou, et_end_qian, et_end_hou, et_measure;
    private Button save;
    private ImageView iv_img;
    private LinearLayout ll_work_content, ll_disease_type, ll_lane, ll_route_code;
    private double mCurrentLat = 0.0;//纬度
    private double mCurrentLon = 0.0;//经度
    /**
     * Set only when a result with request code 1205 comes back, and then used just to refresh the
     * route code text; save reads `mRouteCode`, not this field.
     */
    private RouteCode routeCodeBean;
    /**
     * Read from the "code" extra in `initIntentData`; the save handler calls `getRouteCode()` on
     * it for its messages, so the launcher must supply it.
     */
    RouteCode mRouteCode;
    /**
     * Both start empty and are replaced in `initData`; the action-sheet listeners index into them
     * with the chosen position, so the arrays must match what the sheets showed.
     */
    private String[] diseaseTypeArr = {}, facilitiesTypeArr = {};
    /**
     * True while the photo grid is shown; `iv_img` flips it together with the grid visibility and
     * arrow icon.
     */
    boolean imgListVis  = true;

    private RecyclerView picRecyclerView;
    private GridImageAdapter picAdapter;
    /**
     * Kept parallel to `picList`: index i here is the media whose path is `picList` index i, which
     * is why deletion removes the same index from both.
     */
    private List<LocalMedia> picSelectedList = new ArrayList<>();
    private List<String> picList = new ArrayList<>();
    /**
     * Used both as the picker's selection limit and as the adapter's maximum, so the grid and the
     * picker agree on eight.
     */
    private int picZhongMaxNum = 8;

    //接收定位更新，记录当前经纬度
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(LocEventBusEvent event) {
        // Because the subscription is sticky, registering in `onCreate` delivers the last posted
        // location at once; if no event has ever arrived, both stay 0.0, which save writes as
        // empty strings.
        mCurrentLat = event.mCurrentLat;
        mCurrentLon = event.mCurrentLon;
    }

    /**
     * Order matters: the intent data and views must exist before `initData` sets picker texts, and
     * `picRecyclerView` is created before `initListener` wires the toggle that hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_work_create);
        EventBus.getDefault().register(this);
        initIntentData();
        initView();
        initPicRecyclerView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in `onCreate` so the bus stops delivering to a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initIntentData() {
        Intent i = getIntent();
        // `getExtras()` must be non-null and hold a `RouteCode` under "code"; a missing bundle
        // fails here.
        mRouteCode = (RouteCode)i.getExtras().getSerializable("code");
    }

    private void initData() {
        // Only disease types whose `isDefault` is exactly "1" are offered. For entries with "1",
        // null and "0", only the first is kept; the `isEmpty` check keeps null from reaching
        // `equals`.
        List<PreliminaryReportResponse.Data.ListBean> list = UserMessage.getInstance().getDiseaseRegisterWithinDiseaseType();
        List<PreliminaryReportResponse.Data.ListBean> diseaseList = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            PreliminaryReportResponse.Data.ListBean listBean = list.get(i);
            String isDefault = listBean.getIsDefault();
            if(!TextUtils.isEmpty(isDefault) && isDefault.equals("1")){
                diseaseList.add(listBean);
            }
        }
        diseaseTypeArr = new String[diseaseList.size()];
        for(int i = 0; i < diseaseList.size(); i++){
            diseaseTypeArr[i] = diseaseList.get(i).getName();
        }
        // The first entry is preselected so save has a disease type even if the user never opens
        // the sheet; with no entries the text keeps its layout value.
        if(diseaseTypeArr.length > 0){
            tv_disease_type.setText(diseaseTypeArr[0]);
        }
        // Facility types are not filtered, unlike disease types; every entry's name becomes a
        // choice.
        List<PreliminaryReportResponse.Data.ListBean> diseaseRegisterWithinFacilitiesType = UserMessage.getInstance().getDiseaseRegisterWithinFacilitiesType();
        facilitiesTypeArr = new String[diseaseRegisterWithinFacilitiesType.size()];
        for(int i = 0; i < diseaseRegisterWithinFacilitiesType.size(); i++){
            facilitiesTypeArr[i] = diseaseRegisterWithinFacilitiesType.get(i).getName();
        }
        if(facilitiesTypeArr.length > 0){
            tv_work_content.setText(facilitiesTypeArr[0]);
        }
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.patrol_work));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.mipmap.icon_menu);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens the register list for this route with "zh" empty, "type" "0" and
                // "come" set to "work".
                Bundle bundle = new Bundle();
                bundle.putString("zh","");
                bundle.putSerializable("code",mRouteCode);
                bundle.putString("type","0");
                Intent intent = new Intent(PatrolWorkCreateActivity.this,DiseaseRegisterListActivity.class);
                intent.putExtra("come","work");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_route_code = (TextView) findViewById(R.id.tv_route_code);
        ll_route_code = (LinearLayout) findViewById(R.id.ll_route_code);
        ll_disease_type = (LinearLayout) findViewById(R.id.ll_disease_type);
        tv_disease_type = (TextView) findViewById(R.id.tv_disease_type);
        ll_work_content = (LinearLayout) findViewById(R.id.ll_work_content);
        tv_work_content = (TextView) findViewById(R.id.tv_work_content);
        et_start_qian = (EditText) findViewById(R.id.et_start_qian);
        et_start_hou = (EditText) findViewById(R.id.et_start_hou);
        et_end_qian = (EditText) findViewById(R.id.et_end_qian);
        et_end_hou = (EditText) findViewById(R.id.et_end_hou);
        ll_lane = (LinearLayout) findViewById(R.id.ll_lane);
        tv_lane = (TextView) findViewById(R.id.tv_lane);
        save = (Button) findViewById(R.id.save);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        et_measure = (EditText) findViewById(R.id.et_measure);
        tv_measure_unit = (TextView) findViewById(R.id.tv_measure_unit);
        TransformUtils.setEditTextContent(et_start_hou);
        TransformUtils.setEditTextContent(et_end_hou);
        // The visible route code comes from the stored `Inspection` when one exists, while the
        // stake messages on save use `mRouteCode`.
        Inspection inspection = SharedUtil.getInspection();
        if(inspection!=null){
            tv_route_code.setText(inspection.getRouteCode());
        }
    }

    private void initListener() {

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imgListVis) {
                    picRecyclerView.setVisibility(View.GONE);
                    imgListVis = false;
                    iv_img.setImageResource(R.drawable.icon_to_top);
                }else{
                    picRecyclerView.setVisibility(View.VISIBLE);
                    imgListVis = true;
                    iv_img.setImageResource(R.drawable.icon_to_botton);
                }
            }
        });
        tv_measure_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolWorkCreateActivity.this, SingleSelectActivity.class);
                intent.putExtra("desc", "实际单位");
                intent.putExtra("search", "实际计量单位");
                // The chosen unit comes back through `onActivityResult` under 1310 and is written
                // to `tv_measure_unit`.
                startActivityForResult(intent, 1310);
            }
        });
        ll_route_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_work_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, facilitiesTypeArr,
                        PatrolWorkCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // A position of -1 is ignored, so the text changes only when a real row is
                        // picked.
                        if (position != -1) {
                            tv_work_content.setText(facilitiesTypeArr[position]);
                        }
                    }
                }).show();
            }
        });
        ll_disease_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, diseaseTypeArr,
                        PatrolWorkCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            tv_disease_type.setText(diseaseTypeArr[position]);
                        }
                    }
                }).show();
            }
        });
        ll_lane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolWorkCreateActivity.this, MultipleSelectActivity.class);
                // The current lane text is sent along so the multi-select screen can start from
                // it; the result returns under 1126.
                intent.putExtra("content", tv_lane.getText().toString().trim());
                intent.putExtra("type", getResources().getString(R.string.lane_location));
                startActivityForResult(intent, 1126);
            }
        });
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolWorkCreateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_remark.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                // The remark editor gets the current text and returns the new one under 123.
                startActivityForResult(intent, 123);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and each failure shows its message and stops:
                // quantity, unit, start stake, end stake, start range, end range.
                String measure = et_measure.getText().toString().trim();
                if(TextUtils.isEmpty(measure)){
                    ToastManage.s(PatrolWorkCreateActivity.this, "请输入数量");
                }else {
                    String measureUnit = tv_measure_unit.getText().toString().trim();
                    if(TextUtils.isEmpty(measureUnit)){
                        ToastManage.s(PatrolWorkCreateActivity.this, "请选择单位");
                    }else{
                        Map<String,String> map = new HashMap<>();
                        TransformUtils.setEditContent(et_start_qian, et_start_hou);
                        String start_qian = et_start_qian.getText().toString().trim();
                        String start_hou = et_start_hou.getText().toString().trim();
                        if(TextUtils.isEmpty(start_qian) || TextUtils.isEmpty(start_hou)){
                            dismissLoadingDialog();
                            ToastUtil.showToast("请输入病害起始桩号");
                        }else{
                            TransformUtils.setEditContent(et_end_qian, et_end_hou);
                            String end_qian = et_end_qian.getText().toString().trim();
                            String end_hou = et_end_hou.getText().toString().trim();
                            if(TextUtils.isEmpty(end_qian) || TextUtils.isEmpty(end_hou)){
                                dismissLoadingDialog();
                                ToastUtil.showToast("请输入病害终点桩号");
                            }else{
                                // The two parts of the start stake become one int, which is
                                // compared inclusively with the bounds from `SharedUtil`. With
                                // bounds 1000 to 5000, a start of 5000 passes and 5001 shows the
                                // alert.
                                int startStake = TransformUtils.getZhuangHao(start_qian, start_hou);
                                // Built before the check but shown only when the stake is out of
                                // range; it names the route and both bounds converted back to
                                // display form.
                                String startStakeStr = mRouteCode.getRouteCode()+"线路的起始桩号是"+ TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake()))+",结束桩号是"+
                                        TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake()))+",请重新输入";
                                // The empty branch means the value is in range and save goes on;
                                // otherwise the alert is shown and the handler returns with
                                // nothing written and all fields kept.
                                if(SharedUtil.getStartStake() <= startStake && startStake <= SharedUtil.getEndStake()){

                                }else{
                                    showAlert(startStakeStr);
                                    return;
                                }
                                int endStake = TransformUtils.getZhuangHao(end_qian, end_hou);
                                String endStakeStr = mRouteCode.getRouteCode()+"线路的起始桩号是"+TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake()))+",结束桩号是"+
                                        TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake()))+",请重新输入";
                                // The end stake is checked against the same bounds on its own, in
                                // the same way as the start stake.
                                if(SharedUtil.getStartStake() <= endStake && endStake <= SharedUtil.getEndStake()){

                                }else{
                                    showAlert(endStakeStr);
                                    return;
                                }
                                map.put("startStake",String.valueOf(startStake));
                                map.put("endStake",String.valueOf(endStake));
                                // Location, name and number are fixed for work items; only the
                                // fields below come from the form.
                                map.put("diseaseLocation","0");
                                // Photo paths are joined with `Constant.pexfix` between them and
                                // not after the last. Paths a, b and c give a, sep, b, sep, c; no
                                // photos give an empty string.
                                StringBuffer sb = new StringBuffer();
                                if(picList.size()>0){
                                    for(int i=0;i<picList.size();i++){
                                        sb.append(picList.get(i));
                                        if(i<picList.size()-1){
                                            sb.append(Constant.pexfix);
                                        }
                                    }
                                }
                                map.put("diseaseName","无");
                                // Work items are saveType "0" and problems "1", as DiseaseRegisterWithinActivity writes them.
                                map.put("saveType","0");
                                map.put("diseaseNumber","0");
                                map.put("measure",et_measure.getText().toString().trim());
                                map.put("measureUnit",measureUnit);
                                map.put("diseaseType",tv_disease_type.getText().toString().trim());
                                // The lane lives in column image_md5 and the facility type in facilityType, as in
                                // DiseaseRegisterWithinActivity.
                                map.put("image_md5",tv_lane.getText().toString().trim());
                                map.put("facilityType",tv_work_content.getText().toString().trim());
                                map.put("localImageAddress",sb.toString());
                                // The remark text is written to both the remark and question
                                // columns.
                                map.put("remark",tv_remark.getText().toString().trim());
                                map.put("question",tv_remark.getText().toString().trim());
                                // A value of exactly 0.0 is taken to mean no fix was received and
                                // is stored as an empty string; any other value is stored as its
                                // decimal text.
                                map.put("latitude",String.valueOf(mCurrentLat).equals("0.0") ? "": String.valueOf(mCurrentLat));
                                map.put("longitude",String.valueOf(mCurrentLon).equals("0.0") ? "": String.valueOf(mCurrentLon));
                                // After the insert call the toast is shown and the screen finishes
                                // without setting a result.
                                FRSHelper.getInstance().insertIntoTable(map);
                                showToast("保存成功");
                                finish();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a one-button dialog in which both callbacks only dismiss it, then closes any loading
     * dialog so a failed check leaves no spinner behind.
     */
    private void showAlert(String message){
        CustomDialog dialog = new CustomDialog(PatrolWorkCreateActivity.this);
        dialog.setMessage(message).setTitle("提示")
                .setSingle(true).setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
        dismissLoadingDialog();
    }

    private void initPicRecyclerView() {
        //设置图片地址集合
        picRecyclerView = (RecyclerView) findViewById(R.id.pic_recyclerView);
        // Four columns per row; this manager is used in place of the stock grid manager for the
        // picture grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        //初始化布局
        picAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Opens the image picker limited to `picZhongMaxNum` with the current selection
                // passed in; the result returns under request code 101.
                PictureSelectUtils.setPictureSelectConfig(PatrolWorkCreateActivity.this,
                        PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101);
            }
        });
        //设置初始化数据
        picAdapter.setList(picSelectedList);
        //设置最大选择的图片数目
        picAdapter.setSelectMax(picZhongMaxNum);
        //设置recyclerview加载数据
        picRecyclerView.setAdapter(picAdapter);
        //设置每条布局的点击事件
        picAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews the whole current selection starting at the tapped position.
                PictureSelectUtils.previewPicture(PatrolWorkCreateActivity.this, position, picSelectedList);
            }
        });
        //设置每条布局图片的删除点击事件
        picAdapter.setOnItemDeleteListener(new GridImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Removing the same index from both lists keeps `picList` aligned with
                // `picSelectedList` before the grid redraws.
                picSelectedList.remove(position);
                picList.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with `RESULT_OK` are handled, so a cancelled sub-screen leaves every field
        // as it was; the branches below then read `data` without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                //图片选择结果回调
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 123) {
                // The remark screen returns its text under "content", replacing the old remark
                // even when the new text is empty.
                String content = data.getStringExtra("content");
                tv_remark.setText(content);
            } else if (requestCode == 1205) {
                routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean != null) {
                    tv_route_code.setText(getContent(routeCodeBean.getRouteCode()));
                }
            } else if (requestCode == 1126) {
                // The lane screen's "content" string is shown as is and later saved into the
                // image_md5 column.
                String content = data.getStringExtra("content");
                tv_lane.setText(content);
            } else if (requestCode == 1310) {
                String content = data.getStringExtra("content");
                tv_measure_unit.setText(getContent(content));
            }
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
