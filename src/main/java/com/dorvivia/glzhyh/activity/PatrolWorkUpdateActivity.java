/*
 * Lets the user edit one saved patrol work record and write the changes back to the local
 * database. The record arrives as a serialized InspectionSublist in the launching intent, together
 * with a RouteCode; initView copies its fields into the form and rebuilds its photo list, while
 * initData fetches the facility and disease type choices over the network. The route code, lane,
 * measure unit and remark pickers run as sub-activities, and their results come back through
 * onActivityResult by request code. The two type pickers are action sheets over the fetched
 * arrays. The save button checks the unit and stake numbers against the route range kept in
 * SharedUtil, builds a column map and updates the row by the record's id, using the latest
 * coordinates from a sticky location event.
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
import com.dorvivia.glzhyh.entity.req.InspectionSublist;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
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

public class PatrolWorkUpdateActivity extends BaseActivity {
    private EditText et_measure;
    private TextView tv_measure_unit;
    private LinearLayout ll_work_content;
    private TextView tv_work_content;

    private EditText et_start_qian;
    private EditText et_start_hou;
    private EditText et_end_qian;
    private EditText et_end_hou;
    private TextView tv_lane;
    private LinearLayout ll_lane;
    private LinearLayout ll_route_code;
    private LinearLayout ll_disease_type;
    private TextView tv_disease_type;
    private TextView tv_route_code;
    private TextView tv_remark;
    private Button save;

    /**
     * Record being edited, taken from the "bean" extra; its id picks the database row that save
     * updates, so the form cannot be saved without it.
     */
    private InspectionSublist bean;

    /**
     * 0.0 means no location event has arrived yet; save turns this value into an empty string
     * rather than storing a zero coordinate.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Both choice arrays start empty and are replaced only when initData's network callbacks
     * succeed, so tapping a type row before then shows a sheet with no entries.
     */
    private String[] diseaseTypeArr = new String[]{};
    private String[] facilitiesTypeArr = new String[]{};
    private RecyclerView picRecyclerView;//照片
    private GridImageAdapter picAdapter;//照片
    //添加照片部分
    private List<LocalMedia> picSelectedList = new ArrayList<>();//照片
    private List<String> picList = new ArrayList<>();//照片
    /**
     * Upper bound passed both to the grid adapter and to the picture selector, so the two agree on
     * how many photos may be attached.
     */
    private int picZhongMaxNum = 8;//可上传数量
    /**
     * Set only by the route code picker result, and used there only to show the chosen code in
     * tv_route_code.
     */
    private RouteCode routeCodeBean;
    /**
     * Route taken from the "code" extra; the save handler puts its code into the out-of-range
     * stake messages.
     */
    RouteCode mRouteCode;

    /**
     * Because the subscription is sticky, registering in onCreate delivers the most recent
     * LocEventBusEvent at once, so coordinates can be filled before any new fix is posted.
     * ThreadMode.MAIN keeps the field writes on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(LocEventBusEvent event) {
        this.mCurrentLat = event.mCurrentLat;
        this.mCurrentLon = event.mCurrentLon;
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_work_update);
        // Registration comes before the init calls so a sticky location is in place early. The
        // init order matters: initView must find the views and build the photo adapter before
        // initListener attaches handlers to them.
        EventBus.getDefault().register(this);
        initIntentData();
        initView();

        initListener();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initIntentData() {
        Intent i = getIntent();
        // Both extras are expected from the caller, because getExtras() is dereferenced here and
        // the save handler dereferences bean and mRouteCode.
        bean = (InspectionSublist) i.getSerializableExtra("bean");
        mRouteCode = (RouteCode) i.getExtras().getSerializable("code");
    }

    private void initData() {
        // The two requests run independently and either may finish first. Failures are ignored,
        // which leaves the matching array empty.
        NetUtils.getAndroidDiti(getResources().getString(R.string.disease_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                List<PreliminaryReportResponse.Data.ListBean> diseaseList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    PreliminaryReportResponse.Data.ListBean listBean = list.get(i);
                    String isDefault = listBean.getIsDefault();
                    // Only entries whose isDefault is exactly "1" become disease choices. For
                    // example, with three entries flagged "1", "0" and null, only the first one's
                    // name goes into diseaseTypeArr.
                    if (!TextUtils.isEmpty(isDefault) && isDefault.equals("1")) {
                        diseaseList.add(listBean);
                    }
                }
                diseaseTypeArr = new String[diseaseList.size()];
                for (int i = 0; i < diseaseList.size(); i++) {
                    diseaseTypeArr[i] = diseaseList.get(i).getName();
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });


        // Unlike disease types, every returned facility type is offered, in the order the server
        // gives.
        NetUtils.getAndroidDiti(getResources().getString(R.string.facilities_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                facilitiesTypeArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    facilitiesTypeArr[i] = list.get(i).getName();
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });


    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.patrol_work));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatrolWorkUpdateActivity.this.finish();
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

        et_measure = (EditText) findViewById(R.id.et_measure);
        tv_measure_unit = (TextView) findViewById(R.id.tv_measure_unit);


        // Must run before the record's photos are loaded below, since that code calls picAdapter.
        initPicRecyclerView();//初始化照片


        // With no record passed, the form stays blank, but saving would still need bean.
        if (bean != null) {

            tv_work_content.setText(getContent(bean.getFacilityType()));

            tv_disease_type.setText(getContent(bean.getDiseaseType()));

            tv_lane.setText(getContent(bean.getLane()));


            tv_remark.setText(getContent(bean.getExistingProblem()));

            et_measure.setText(getContent(bean.getMeasure()));
            tv_measure_unit.setText(getContent(bean.getMeasureUnit()));

            String startStake = getContent(bean.getStartStake());
            String endStake = getContent(bean.getEndStake());


            // Each stored stake is split by TransformUtils into the two edit boxes of its pair;
            // save later joins the pair back into one int.
            TransformUtils.setEditTextContent(et_start_qian, et_start_hou, startStake);
            TransformUtils.setEditTextContent(et_end_qian, et_end_hou, endStake);


            // Photo paths are stored as one string joined by Constant.pexfix, the same separator
            // save uses. A string with no separator is treated as a single path.
            String diseasePic = bean.getLocalImageAddress();
            if (!TextUtils.isEmpty(diseasePic)) {
                if (diseasePic.contains(Constant.pexfix)) {
                    String[] paths = diseasePic.split(Constant.pexfix);
                    for (int i = 0; i < paths.length; i++) {
                        LocalMedia mLocalMedia = new LocalMedia();
                        mLocalMedia.setPath(paths[i]);
                        mLocalMedia.setCutPath(paths[i]);
                        picSelectedList.add(mLocalMedia);
                        picAdapter.setList(picSelectedList);

                        // picList is rebuilt from picSelectedList after each addition, so it
                        // always holds the same paths in the same order. Delete relies on this
                        // when it removes the same index from both lists.
                        picList.clear();
                        for (int j = 0; j < picSelectedList.size(); j++) {
                            picList.add(picSelectedList.get(j).getPath());
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                } else {
                    LocalMedia mLocalMedia = new LocalMedia();
                    mLocalMedia.setPath(diseasePic);
                    mLocalMedia.setCutPath(diseasePic);
                    picSelectedList.add(mLocalMedia);
                    picAdapter.setList(picSelectedList);

                    picList.clear();
                    for (int j = 0; j < picSelectedList.size(); j++) {
                        picList.add(picSelectedList.get(j).getPath());
                    }
                    picAdapter.notifyDataSetChanged();
                }


            }


        }
    }


    private void initListener() {

        // Applied to the second box of each stake pair once at setup; how TransformUtils handles
        // that box is up to that helper.
        TransformUtils.setEditTextContent(et_start_hou);
        TransformUtils.setEditTextContent(et_end_hou);


        ll_route_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolWorkUpdateActivity.this, RoutesCodeListActivity.class);
                // Request code 1205 must match the branch in onActivityResult that reads the
                // chosen RouteCode from the "bean" extra.
                startActivityForResult(intent, 1205);
            }
        });

        ll_work_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, facilitiesTypeArr, PatrolWorkUpdateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position -1 is skipped, since it cannot index the array; any other
                        // position is taken as an index into facilitiesTypeArr as it stands when
                        // the sheet is shown.
                        if (position != -1) {
                            tv_work_content.setText(facilitiesTypeArr[position]);
                        }
                    }
                }).show();
            }
        });

        tv_measure_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(PatrolWorkUpdateActivity.this, SingleSelectActivity.class);
                // The "desc" and "search" extras are fixed strings passed to the single-select
                // screen; its reply arrives under request code 1310.
                intent1.putExtra("desc", "\u5b9e\u9645\u5355\u4f4d");
                intent1.putExtra("search", "\u5b9e\u9645\u8ba1\u91cf\u5355\u4f4d");
                startActivityForResult(intent1, 1310);
            }
        });

        ll_disease_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null, diseaseTypeArr, PatrolWorkUpdateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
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
                Intent intent = new Intent(PatrolWorkUpdateActivity.this, MultipleSelectActivity.class);
                // The current lane text is passed in so the multiple-select screen can start from
                // it; the new selection returns under request code 1126 as "content".
                intent.putExtra("content", tv_lane.getText().toString().trim());
                intent.putExtra("type", getResources().getString(R.string.lane_location));
                startActivityForResult(intent, 1126);
            }
        });

        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent8 = new Intent(PatrolWorkUpdateActivity.this, FeedBackActivity.class);
                intent8.putExtra("content", tv_remark.getText().toString().trim());
                intent8.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent8, 123);
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order: unit, start stake boxes, end stake boxes, start in
                // range, end in range. Each failure shows a message and returns before anything is
                // written.
                Map<String, String> map = new HashMap<>();

                String measureUnit = tv_measure_unit.getText().toString().trim();
                if (TextUtils.isEmpty(measureUnit)) {
                    ToastManage.s(PatrolWorkUpdateActivity.this, "\u8bf7\u9009\u62e9\u5355\u4f4d");
                    return;
                }

                // Run on each pair before its text is read, so the emptiness checks see whatever
                // TransformUtils leaves in the fields.
                TransformUtils.setEditContent(et_start_qian, et_start_hou);
                String start_qian = et_start_qian.getText().toString().trim();
                String start_hou = et_start_hou.getText().toString().trim();
                int startStake;
                if (TextUtils.isEmpty(start_qian) || TextUtils.isEmpty(start_hou)) {
                    dismissLoadingDialog();
                    ToastUtil.showToast("\u8bf7\u8f93\u5165\u75c5\u5bb3\u8d77\u59cb\u6869\u53f7");
                    return;
                }

                TransformUtils.setEditContent(et_end_qian, et_end_hou);
                String end_qian = et_end_qian.getText().toString().trim();
                String end_hou = et_end_hou.getText().toString().trim();
                int endStake;
                if (TextUtils.isEmpty(end_qian) || TextUtils.isEmpty(end_hou)) {
                    dismissLoadingDialog();
                    ToastUtil.showToast("\u8bf7\u8f93\u5165\u75c5\u5bb3\u7ec8\u70b9\u6869\u53f7");
                    return;
                }

                // The two boxes are combined into one int stake. The route bounds from SharedUtil
                // are inclusive; with bounds 1000 and 5000, a start of 1000 passes but 5001 opens
                // the alert.
                startStake = TransformUtils.getZhuangHao(start_qian, start_hou);
                String startStakeStr = mRouteCode.getRouteCode() + "\u7ebf\u8def\u7684\u8d77\u59cb\u6869\u53f7\u662f" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake())) + ",\u7ed3\u675f\u6869\u53f7\u662f" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake())) + ",\u8bf7\u91cd\u65b0\u8f93\u5165";
                if (SharedUtil.getStartStake() > startStake || startStake > SharedUtil.getEndStake()) {
                    showAlert(startStakeStr);
                    return;
                }

                endStake = TransformUtils.getZhuangHao(end_qian, end_hou);
                String endStakeStr = mRouteCode.getRouteCode() + "\u7ebf\u8def\u7684\u8d77\u59cb\u6869\u53f7\u662f" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake())) + ",\u7ed3\u675f\u6869\u53f7\u662f" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake())) + ",\u8bf7\u91cd\u65b0\u8f93\u5165";
                // The end stake is range-checked the same way, but nothing requires it to be at or
                // after the start stake.
                if (SharedUtil.getStartStake() > endStake || endStake > SharedUtil.getEndStake()) {
                    showAlert(endStakeStr);
                    return;
                }

                map.put("startStake", String.valueOf(startStake));
                map.put("endStake", String.valueOf(endStake));


                // Location, disease name and disease number are written as fixed values on every
                // save, not taken from the form.
                map.put("diseaseLocation", "0");

                StringBuffer sb = new StringBuffer();
                // Paths are joined with Constant.pexfix between items and none at the ends. For
                // example, paths a and b give a, the separator, then b, which initView can split
                // back into two entries; an empty list gives an empty string.
                if (picList.size() > 0) {
                    for (int i = 0; i < picList.size(); i++) {
                        sb.append(picList.get(i));
                        if (i < picList.size() - 1) {
                            sb.append(Constant.pexfix);
                        }
                    }
                }

                map.put("facilityType", tv_work_content.getText().toString().trim());
                map.put("diseaseName", "\u65e0");
                // Work items are saveType "0" and problems "1", as DiseaseRegisterWithinActivity writes them.
                map.put("saveType", "0");
                map.put("diseaseNumber", "0");
                map.put("measure", et_measure.getText().toString().trim());
                map.put("measureUnit", measureUnit);
                map.put("diseaseType", tv_disease_type.getText().toString().trim());
                // The lane lives in column image_md5, as in DiseaseRegisterWithinActivity.
                map.put("image_md5", tv_lane.getText().toString().trim());
                map.put("localImageAddress", sb.toString());
                map.put("remark", tv_remark.getText().toString().trim());
                // The remark text is written to both the remark and question columns.
                map.put("question", tv_remark.getText().toString().trim());
                // String.valueOf(0.0) is "0.0", so a coordinate still at its initial value is
                // saved as empty. A real value such as 30.5 is saved as "30.5".
                map.put("latitude", String.valueOf(mCurrentLat).equals("0.0") ? "" : String.valueOf(mCurrentLat));
                map.put("longitude", String.valueOf(mCurrentLon).equals("0.0") ? "" : String.valueOf(mCurrentLon));

                // Updates the existing row keyed by the record id instead of inserting; the
                // activity then closes without returning a result.
                FRSHelper.getInstance().UpdateIntoTable(map, bean.getId());
                showToast("\u4fdd\u5b58\u6210\u529f");
                finish();
            }
        });

    }

    private void showAlert(String s) {
        // Single-button dialog, and both callbacks only dismiss it, so the user stays on the form
        // to correct the stake.
        CustomDialog dialog = new CustomDialog(PatrolWorkUpdateActivity.this);
        dialog.setMessage(s)
                .setTitle("\u63d0\u793a")
                .setSingle(true)
                .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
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
        picRecyclerView = (RecyclerView) findViewById(R.id.pic_recyclerView);
        // Four columns with the limit of 8 photos gives at most two full rows.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The current selection is passed to the selector with request code 101, which
                // onActivityResult uses to replace the photo lists.
                PictureSelectUtils.setPictureSelectConfig(PatrolWorkUpdateActivity.this, PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101);
            }
        });
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The listeners read the picSelectedList field when they run, so they see the new
                // list after onActivityResult reassigns it.
                PictureSelectUtils.previewPicture(PatrolWorkUpdateActivity.this, position, picSelectedList);
            }
        });
        picAdapter.setOnItemDeleteListener(new GridImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Removes the same index from both lists, which holds only while picList mirrors
                // picSelectedList one to one.
                picSelectedList.remove(position);
                picList.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so cancelled pickers leave the form unchanged.
        if (resultCode == -1) {

            if (requestCode == 101) {
                // The selector's result replaces the whole list rather than adding to it, and
                // picList is then rebuilt to match.
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);

                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }

                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 123) {
                String content = data.getStringExtra("content");
                tv_remark.setText(content);
            } else if (requestCode == 1205) {
                // A null bean in the reply leaves the shown route code unchanged.
                routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean != null) {
                    tv_route_code.setText(getContent(routeCodeBean.getRouteCode()));
                }
            } else if (requestCode == 1126) {
                String content = data.getStringExtra("content");
                tv_lane.setText(content);
            } else if (requestCode == 1310) {
                String content = data.getStringExtra("content");
                // The unit goes through getContent before display, so save's unit check sees the
                // displayed text.
                tv_measure_unit.setText(getContent(content));
            }

        }
    }


}
