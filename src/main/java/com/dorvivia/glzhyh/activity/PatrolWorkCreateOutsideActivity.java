/*
 * Runs a form screen that builds one outside patrol work record from a chosen route, a stake
 * range, disease and facility types, lane, quantity with unit, a remark and up to eight photos.
 * The picker screens for route, unit, lane, remark and photos are opened with
 * startActivityForResult, and onActivityResult writes each result back into the form. The last
 * location posted on the EventBus is kept in two fields. On save, the inputs are checked in a
 * fixed order. The photo paths are then uploaded, the returned paths are split into image and
 * video lists and stored as JSON, and the assembled map is sent with createWorkRecord.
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

import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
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

/**
 * 外部：巡查工作创建
 */

public class PatrolWorkCreateOutsideActivity extends BaseActivity {

    /**
     * Holds the remark text. The label is filled only through FeedBackActivity (request 123) and
     * is sent as existingProblem.
     */
    private TextView tv_remark;//备注、现状
    private Button save;
    /**
     * Serializes the RequestImgVideoBean into the diseasePicture string just before submit.
     */
    private Gson gson = new Gson();
    private TextView tv_route_code;//示例：S305线
    private LinearLayout ll_route_code;
    private LinearLayout ll_disease_type;//病害类型-----按钮
    private TextView tv_disease_type;//类型
    private LinearLayout ll_work_content;//设施类型
    private TextView tv_work_content;
    private EditText et_start_qian;
    private EditText et_start_hou;
    private EditText et_end_qian;
    private EditText et_end_hou;
    /**
     * Start and end stake text typed by the user. On save, TransformUtils.getZhuangHaoPoint
     * converts each one to an int before it is checked against the route's range.
     */
    private EditText et_start_Point;
    private EditText et_end_Point;
    private EditText et_measure;
    private LinearLayout ll_lane;//车道位置
    private TextView tv_lane;

    private RecyclerView picRecyclerView;//上传图片、视频
    private GridImageAdapter picAdapter;
    /**
     * 0.0 means no location event has arrived yet. On save, a value that prints as "0.0" is sent
     * as an empty string instead of a coordinate.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Both arrays start empty, so an action sheet opened before initData's callbacks have run has
     * no items to show. A failed request leaves its array empty.
     */
    private String[] diseaseTypeArr = {};
    private String[] facilitiesTypeArr = {};
    /**
     * Stays null until a route comes back under request 1205. Save refuses to go on while it is
     * null, and show() does nothing while it is null.
     */
    private RouteCode routeCodeBean;//路线编号
    private TextView tv_zhuanghaofanwei;
    private TextView tv_measure_unit;

    /**
     * Because the subscription is sticky, the last posted location is delivered as soon as
     * register() runs in onCreate. Delivery is on the main thread, so the coordinates are written
     * from that thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(LocEventBusEvent event) {
        this.mCurrentLat = event.mCurrentLat;
        this.mCurrentLon = event.mCurrentLon;
    }

    /**
     * initView must run first, because show(), initPicRecyclerView() and initListener() all use
     * the views it looks up. At this point routeCodeBean is still null, so the call to show()
     * leaves the range label in its layout state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_work_create_outside);
        EventBus.getDefault().register(this);
        initView();
        show();
        initPicRecyclerView();
        initListener();
        initData();

    }

    /**
     * When both of the route's stakes are non-empty, shows them as "桩号范围(start~end)" after
     * formatting each with TransformUtils.getZhuanHuan. If either stake is empty, the label is
     * hidden. It is called again after each route selection.
     */
    private void show() {
        //没有情况：		 没有数据	  隐藏
        //有情况：	获取起始桩号 和 结束桩号	 汉字显示	显示
        if (routeCodeBean != null) {
            boolean empty = TextUtils.isEmpty(routeCodeBean.getStartStake());
            boolean empty1 = TextUtils.isEmpty(routeCodeBean.getEndStake());
            if (!empty && !empty1) {
                tv_zhuanghaofanwei.setText("桩号范围(" + TransformUtils.getZhuanHuan(routeCodeBean.getStartStake()) + "~" + TransformUtils.getZhuanHuan(routeCodeBean.getEndStake()) + ")");
                tv_zhuanghaofanwei.setVisibility(View.VISIBLE);
            } else {
                tv_zhuanghaofanwei.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register() call in onCreate so the bus stops delivering events to a
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts two independent lookups, keyed by the disease type and facility type string
     * resources. Each success callback fills its own array and preselects the first name. Both
     * fail callbacks do nothing, which leaves the arrays empty and the labels unchanged.
     */
    private void initData() {
        NetUtils.getAndroidDiti(getResources().getString(R.string.disease_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list_diseaseType) {
                List<PreliminaryReportResponse.Data.ListBean> diseaseList = new ArrayList<>();

                // Keeps only entries whose isDefault is exactly "1". For example, entries with
                // isDefault "1", "0" and null keep only the first. The isEmpty check comes first
                // so that a null isDefault is skipped before equals is called on it.
                for (int i = 0; i < list_diseaseType.size(); i++) {
                    PreliminaryReportResponse.Data.ListBean data = list_diseaseType.get(i);
                    //只保留isDefault为"1"的项
                    String defaults = data.getIsDefault();
                    if (!TextUtils.isEmpty(defaults)) {
                        if (defaults.equals("1")) {
                            diseaseList.add(data);
                        }
                    }

                }
                // The array is sized after filtering, so it has no null slots and its indexes
                // match the action sheet positions.
                diseaseTypeArr= new String[diseaseList.size()];
                for (int j = 0; j < diseaseList.size(); j++) {
                    diseaseTypeArr[j] = diseaseList.get(j).getName();
                }
                if (diseaseTypeArr.length > 0) {
                    tv_disease_type.setText(diseaseTypeArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });
        NetUtils.getAndroidDiti(getResources().getString(R.string.facilities_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list_facilitiesType) {
                // Facility types are used unfiltered, in the order the server returned them.
                facilitiesTypeArr = new String[list_facilitiesType.size()];
                for (int j = 0; j < list_facilitiesType.size(); j++) {
                    facilitiesTypeArr[j] = list_facilitiesType.get(j).getName();
                }
                if (facilitiesTypeArr.length > 0) {
                    tv_work_content.setText(facilitiesTypeArr[0]);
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
                finish();
            }
        });
        final ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setImageResource(R.mipmap.icon_menu);
        // The list shortcut icon is shown only when showButton returns true for the
        // work-record-list key. The click listener is attached either way.
        if (showButton("工作记录列表"))
            right_img.setVisibility(View.VISIBLE);
        else right_img.setVisibility(View.GONE);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolWorkCreateOutsideActivity.this, PatrolWorkListActivity.class);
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
        et_start_Point = (EditText) findViewById(R.id.et_start_point);
        et_end_Point = (EditText) findViewById(R.id.et_end_point);
        et_end_qian = (EditText) findViewById(R.id.et_end_qian);
        et_end_hou = (EditText) findViewById(R.id.et_end_hou);
        ll_lane = (LinearLayout) findViewById(R.id.ll_lane);
        tv_lane = (TextView) findViewById(R.id.tv_lane);
        save = (Button) findViewById(R.id.save);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        et_measure = (EditText) findViewById(R.id.et_measure);
        tv_zhuanghaofanwei = (TextView) findViewById(R.id.tv_zhuanghaofanwei);
        tv_measure_unit = (TextView) findViewById(R.id.tv_measure_unit);
    }

    /**
     * Each request code used here (1310 unit, 1205 route, 1126 lane, 123 remark) is paired with a
     * case in onActivityResult. Changing a code on one side only means the result is silently
     * dropped.
     */
    private void initListener() {
        // Applies TransformUtils.setEditTextContent to the two "hou" stake fields.
        TransformUtils.setEditTextContent(et_start_hou);
        TransformUtils.setEditTextContent(et_end_hou);
        //实际计量单位
        tv_measure_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolWorkCreateOutsideActivity.this, SingleSelectActivity.class);
                intent.putExtra("desc", "实际单位");
                intent.putExtra("search", "实际计量单位");
                startActivityForResult(intent, 1310);
            }
        });
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgListVis starts true, matching a visible photo grid. Each tap flips the grid's
                // visibility and swaps the arrow icon to match.
                if (imgListVis) {
                    //如果图片列表是显示的就将其隐藏
                    picRecyclerView.setVisibility(View.GONE);
                    imgListVis = false;
                    iv_img.setImageResource(R.drawable.icon_to_top);
                } else {
                    picRecyclerView.setVisibility(View.VISIBLE);
                    imgListVis = true;
                    iv_img.setImageResource(R.drawable.icon_to_botton);
                }
            }
        });
        ll_route_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PatrolWorkCreateOutsideActivity.this, RoutesCodeListActivity.class), 1205);

            }
        });
        ll_work_content.setOnClickListener(new View.OnClickListener() {//设施类型
            @Override
            public void onClick(View v) {
                // The sheet is built from whatever facilitiesTypeArr holds at tap time. A position
                // of -1 is skipped, and any other value indexes that same array.
                new AlertView(null, null, getResources().getString(R.string.cancel), null, facilitiesTypeArr,
                        PatrolWorkCreateOutsideActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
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
                // Works the same way as the facility sheet, but over diseaseTypeArr. This is the
                // list filtered down to entries whose isDefault is "1".
                new AlertView(null, null, getResources().getString(R.string.cancel), null, diseaseTypeArr,
                        PatrolWorkCreateOutsideActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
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
                //跳转车道位置，多选页面
                Intent intent = new Intent(PatrolWorkCreateOutsideActivity.this, MultipleSelectActivity.class);
                // The current lane text is sent under "content" with the lane type. The chosen
                // text comes back under "content" for request 1126.
                intent.putExtra("content", tv_lane.getText().toString().trim());
                intent.putExtra("type", getResources().getString(R.string.lane_location));
                startActivityForResult(intent, 1126);
            }
        });
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolWorkCreateOutsideActivity.this, FeedBackActivity.class);
                // The existing remark is passed in so it can be edited there. The edited text
                // returns under request 123.
                intent.putExtra("content", tv_remark.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 123);
            }
        });
        //点击保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: quantity, unit, route, start stake text, end stake
                // text, then each stake against the route range. The first failure shows a message
                // and returns, so nothing is uploaded or sent.
                String measure = et_measure.getText().toString().trim();
                if (TextUtils.isEmpty(measure)) {
                    ToastManage.s(PatrolWorkCreateOutsideActivity.this, "请输入数量");
                    return;
                }
                String measure_unit = tv_measure_unit.getText().toString().trim();
                if (TextUtils.isEmpty(measure_unit)) {
                    ToastManage.s(PatrolWorkCreateOutsideActivity.this, "请选择单位");
                    return;
                }
                if (routeCodeBean == null) {
                    ToastManage.s(PatrolWorkCreateOutsideActivity.this, "请选择路线");
                    return;
                }

                String start_point = et_start_Point.getText().toString().trim();
                if (TextUtils.isEmpty(start_point)) {
                    dismissLoadingDialog();
                    ToastUtil.showToast("请输入病害起始桩号");
                    return;
                }
                String end_point = et_end_Point.getText().toString().trim();
                if (TextUtils.isEmpty(end_point)) {
                    dismissLoadingDialog();
                    ToastUtil.showToast("请输入病害终点桩号");
                    return;
                }
                // The check is inclusive on both ends and uses getZhuangHao on the route's stakes.
                // For example, if the route converts to 1000..5000, a start value of 6000 shows
                // the alert, while 1000 or 5000 passes. The two endpoints are checked separately
                // against the route. Their order relative to each other is not compared.
                int startStake = TransformUtils.getZhuangHaoPoint(start_point);
                String startStakeStr = routeCodeBean.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(routeCodeBean.getStartStake()) + ",结束桩号是" + TransformUtils.getZhuanHuan(routeCodeBean.getEndStake()) + ",请重新输入";
                if (TransformUtils.getZhuangHao(routeCodeBean.getStartStake()) > startStake || startStake > TransformUtils.getZhuangHao(routeCodeBean.getEndStake())) {
                    showAlert(startStakeStr);
                    return;
                }
                int endStake = TransformUtils.getZhuangHaoPoint(end_point);

                String endStakeStr = routeCodeBean.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(routeCodeBean.getStartStake()) + ",结束桩号是" + TransformUtils.getZhuanHuan(routeCodeBean.getEndStake()) + ",请重新输入";
                if (TransformUtils.getZhuangHao(routeCodeBean.getStartStake()) > endStake || endStake > TransformUtils.getZhuangHao(routeCodeBean.getEndStake())) {
                    showAlert(endStakeStr);
                    return;
                }

                // Several fields are sent as fixed values ("0", and "无" for diseaseName). The
                // stakes are sent as their converted integers in string form, not as the raw text
                // that was typed.
                Map<String, Object> map = new HashMap<>();
                map.put("startStake", String.valueOf(startStake));
                map.put("endStake", String.valueOf(endStake));
                map.put("diseaseLocation", "0");
                map.put("rowCode", "0");
                map.put("inspectRecordNumber", "0");
                map.put("routeId", routeCodeBean.getRouteId());
                map.put("routeCode", routeCodeBean.getRouteCode());
                map.put("routeName", routeCodeBean.getRouteName());
                map.put("drivingDirectionCode", "0");
                map.put("facilityType", tv_work_content.getText().toString().trim());
                map.put("measure", et_measure.getText().toString().trim());
                map.put("measureUnit", measure_unit);
                map.put("diseaseType", tv_disease_type.getText().toString().trim());
                map.put("diseaseName", "无");
                map.put("existingProblem", tv_remark.getText().toString().trim());
                map.put("lane", tv_lane.getText().toString().trim());
                map.put("latitude", String.valueOf(mCurrentLat).equals("0.0") ? "" : String.valueOf(mCurrentLat));
                map.put("longitude", String.valueOf(mCurrentLon).equals("0.0") ? "" : String.valueOf(mCurrentLon));
                // From here on, every outcome dismisses the loading dialog: upload failure here,
                // and success or failure inside submit.
                showLoadingDialog();
                // Uploads the paths in picList. On success, path is the comma-joined list of
                // stored paths, or empty when nothing was uploaded.
                NetUtils.upLoadFile(picList, new NetUtils.UpdateCallBack() {
                    @Override
                    public void success(String path) {
                        RequestImgVideoBean bean = new RequestImgVideoBean();
                        if (TextUtils.isEmpty(path)) {
                            bean.setImg("");
                            bean.setVideo("");
                        } else {
                            // Each non-empty entry ending in .png, .jpg or .jpeg goes to img, and
                            // anything else goes to video. Entries are prepended with a trailing
                            // comma, which reverses their order. For example, "a.jpg,b.mp4,c.png"
                            // gives img "c.png,a.jpg," and video "b.mp4,". The suffix match is
                            // case-sensitive, so "x.JPG" is counted as video.
                            String[] split = path.split(",");
                            String img = "";
                            String video = "";
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    if (split[i].endsWith(".png") || split[i].endsWith(".jpg") || split[i].endsWith(".jpeg")) {
                                        img = split[i] + "," + img;
                                    } else {
                                        video = split[i] + "," + video;
                                    }
                                }
                            }
                            bean.setImg(img);
                            bean.setVideo(video);
                        }

                        // The map handed to submit gets the media lists as a JSON string, not as
                        // separate fields.
                        map.put("diseasePicture", gson.toJson(bean));
                        submit(map);
                    }

                    @Override
                    public void fail(String err_msg) {
                        dismissLoadingDialog();
                        ToastManage.s(PatrolWorkCreateOutsideActivity.this, err_msg);
                    }
                });
            }
        });
    }

    /**
     * Shows a one-button dialog whose callbacks only close it. It also dismisses any loading
     * dialog, so an out-of-range stake never leaves a spinner up.
     */
    private void showAlert(String s) {
        final CustomDialog dialog1 = new CustomDialog(this);
        dialog1.setMessage(s).setTitle("提示")
                .setSingle(true).setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog1.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog1.dismiss();
            }
        }).show();
        dismissLoadingDialog();

    }

    /**
     * On success, shows the server message and closes the screen. On failure, shows the message
     * and keeps the form, so the user can save again; that repeats the upload.
     */
    private void submit(Map<String, Object> map) {
        NetUtils.createWorkRecord(map, new NetUtils.CreateWorkRecordCallBack() {
            @Override
            public void createWorkRecordSuccess(String successMsg) {
                dismissLoadingDialog();
                ToastManage.s(PatrolWorkCreateOutsideActivity.this, successMsg);
                finish();
            }

            @Override
            public void createWorkRecordFail(String failMsg) {
                dismissLoadingDialog();
                ToastManage.s(PatrolWorkCreateOutsideActivity.this, failMsg);
            }
        });
    }


    @Override
    protected boolean isFillBar() {
        return true;
    }

    //*************************图片视频相关***************************

    private List<LocalMedia> picSelectedList = new ArrayList<>();
    /**
     * The local file paths that are uploaded on save. Each index must match the same item in
     * picSelectedList, because deletion removes the same position from both lists.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Passed both to the selector and to the adapter, so neither can go past eight photos.
     */
    private int picZhongMaxNum = 8;
    private ImageView iv_img;
    /**
     * True while the photo grid is visible. It is toggled by the iv_img click handler.
     */
    boolean imgListVis = true;

    /**
     * A four-column grid. Its add cell opens the picture selector for images only, with the
     * current selection and request code 101.
     */
    private void initPicRecyclerView() {
        picRecyclerView = (RecyclerView) findViewById(R.id.pic_recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //选择拍照或者相册
                PictureSelectUtils.setPictureSelectConfig(PatrolWorkCreateOutsideActivity.this, PictureMimeType.ofImage(),
                        picZhongMaxNum, picSelectedList, 101);
            }
        });
        // The adapter is given the list object itself. onActivityResult replaces picSelectedList
        // with a new list, so it must call setList again, as it does.
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                //查看大图和视频
                PictureSelectUtils.previewPicture(PatrolWorkCreateOutsideActivity.this, position, picSelectedList);
            }
        });

        picAdapter.setOnItemDeleteListener(new GridImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {

                // Removes the same index from both lists to keep them aligned, then refreshes the
                // grid.
                picSelectedList.remove(position);
                picList.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so the data extras are read only when the picker
        // reported success.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // 图片选择结果回调
                    picSelectedList = PictureSelector.obtainMultipleResult(data);
                    picAdapter.setList(picSelectedList);
                    picList.clear();
                    for (int i = 0; i < picSelectedList.size(); i++) {
                        picList.add(picSelectedList.get(i).getPath());
                    }
                    picAdapter.notifyDataSetChanged();
                    break;

                case 123:
                    String content = data.getStringExtra("content");
                    tv_remark.setText(content);
                    break;

                case 1205:
                    // The route arrives as a Serializable under "bean". show() runs even when the
                    // route is null; in that case it leaves the range label unchanged.
                    routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                    if (routeCodeBean != null) {
                        tv_route_code.setText(getContent(routeCodeBean.getRouteCode()));
                    }
                    show();
                    break;

                case 1126:
                    // content was declared in case 123. All cases of a switch share one scope, so
                    // later cases reuse that variable by assigning to it instead of declaring it
                    // again.
                    content = data.getStringExtra("content");
                    tv_lane.setText(content);
                    break;
                case 1310:
                    content = data.getStringExtra("content");
                    tv_measure_unit.setText(getContent(content));
                    break;
            }
        }
    }
}
