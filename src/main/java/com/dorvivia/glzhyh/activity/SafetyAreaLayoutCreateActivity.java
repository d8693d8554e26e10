/*
 * Collects a safety-area layout record on an Android screen and submits it in three network steps.
 * onCreate reads a record name, principal, education text and a list of education file paths from
 * the launching Intent, starts periodic location updates and loads the project and
 * driving-direction choice lists. Pickers and child activities fill the form through
 * onActivityResult, keyed by request code. On submit, sendData validates the form, then upload
 * sends the chosen photos and videos followed by the education files, turning each reply into a
 * JSON image/video bean, and submit posts the assembled RequestBean with the last known
 * coordinates.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.PageProjectResponse;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * showLoadingDialog, dismissLoadingDialog and getContent are inherited from the superclass chain;
 * getContent wraps the Intent extras and picker texts before they are shown or submitted.
 */
public class SafetyAreaLayoutCreateActivity extends BaseActivity {

    /**
     * True while the picture grid is shown; the iv_img click listener flips it together with the
     * grid's visibility and the arrow icon.
     */
    boolean imgListVis = true;
    private EditText et_start_before, et_start_after, et_end_before, et_end_after;
    private TextView tv_route_code, tv_task_start_time, tv_task_end_time,
            tv_job_type, tv_drive_direction, tv_disease_name, tv_project_name,
            tv_zuoyequfenlei;
    /**
     * Set only by the route picker result (1205); sendData refuses to submit while it is null, and
     * the disease picker will not open without it.
     */
    private RouteCode routeCodeBean;
    /**
     * Diseases returned by the 1208 result; reset to null whenever a new route is picked so
     * diseases chosen for the old route are not sent with a different one.
     */
    private ArrayList<DiseaseRecord> diseaseList;
    private ImageView iv_img;
    /**
     * Sub list items returned by SafetyAreaLayoutSubListActivity (1207 result); sent as the
     * request's sublists and handed back to that activity on the next bt_add. Reset to empty when
     * the job type changes.
     */
    private ArrayList<RequestBean> subListBeans = new ArrayList<>();
    /**
     * The res_list companion returned with subListBeans; it is only passed back and forth with the
     * sub list activity and is never put into the request.
     */
    private ArrayList<RequestBean> lists = new ArrayList<>();
    /**
     * Top-level project names, index-aligned with projectsList so a sheet position can look up
     * that project's children.
     */
    private String[] projectsArr = {};
    private List<PageProjectResponse.Data.DataBean> projectsList = new ArrayList<>();
    /**
     * Child names of the last project passed to setAlertData; backs the second project action
     * sheet.
     */
    private String[] projectNameArr = {};
    private String[] drivingDirectionArr = {};
    /**
     * Created with the activity, so it posts to the main thread; used to delay the second project
     * sheet.
     */
    private Handler handler = new Handler();
    private RecyclerView picRecyclerView;
    private GridImageAdapter picAdapter;
    private List<LocalMedia> picSelectedList = new ArrayList<>();
    /**
     * Paths of picSelectedList at the same indices, so a delete can remove the same position from
     * both; these are the photos uploaded in the first pass.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Cap on selectable pictures, given both to the grid adapter and to the picture selector.
     */
    private int picZhongMaxNum = 8;

    private RecyclerView mVideoRecycleView;
    /**
     * Video paths shown in the horizontal strip; holds only the ADD_VIDEO placeholder when empty.
     * Once a recording is added the placeholder is removed, so the add tile comes back only after
     * every video is deleted.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    /**
     * Thumbnails kept at the same indices as mVideoUrlData while no placeholder is present; the
     * adapter reads them by adapter position.
     */
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    BaseItemDraggableAdapter mVieroAdapter;
    /**
     * Sentinel entry that renders as the add tile; sendData skips it when gathering file paths.
     */
    private String ADD_VIDEO = "add_video";
    String tv_record_name, tv_principal, tv_before_work_education;
    /**
     * Local education file paths from the Intent, uploaded in the second upload pass; sendData
     * replaces a missing list with an empty one.
     */
    ArrayList<String> file_path_list;

    /**
     * Seed the start and end pickers; showPickerDate writes the chosen time back, so a reopened
     * picker starts at the last choice.
     */
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    private LocationClient mLocClient;
    /**
     * Latest fix from the location listener; stays 0.0 until the first callback, and submit sends
     * whatever value is current.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_area_layout_create);
        Intent intent = this.getIntent();
        tv_record_name = intent.getStringExtra("tv_record_name");
        tv_principal = intent.getStringExtra("tv_principal");
        tv_before_work_education = intent.getStringExtra("tv_before_work_education");
        file_path_list=  intent.getStringArrayListExtra("file_path_list");
        // initView must run before the two fetches below, because the driving-direction success
        // callback writes to tv_drive_direction, which initView assigns.
        getLocation();
        initView();
        getDrivingDirectionCode();
        getIntegrateDictionaryTree();
    }

    /**
     * Loads the project tree: each top-level node's name fills projectsArr and the node itself is
     * appended to projectsList, then setAlertData(0) prepares the first project's children. A
     * failure leaves projectsArr empty.
     */
    private void getIntegrateDictionaryTree() {
        NetUtils.getIntegrateDictionaryTree(new NetUtils.GetIntegrateDictionaryTreeCallback() {
            @Override
            public void getIntegrateDictionaryTreeSuccess(List<PageProjectResponse.Data.DataBean> list) {
                projectsArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    projectsArr[i] = DataUtils.getContent(list.get(i).getName());
                    projectsList.add(list.get(i));
                }
                setAlertData(0);
            }

            @Override
            public void getIntegrateDictionaryTreeFail(String fail_msg) {
            }
        });
    }

    /**
     * Rebuilds projectNameArr from the children of projectsList entry i. Does nothing while
     * projectsArr is empty, which is the state before the tree fetch succeeds; otherwise i must be
     * a valid index into projectsList.
     */
    private void setAlertData(int i) {
        //第一级
        if (projectsArr.length > 0) {
            //第二级
            List<PageProjectResponse.Data.DataBean> children = projectsList.get(i).getChildren();
            projectNameArr = new String[children.size()];
            for (int j = 0; j < children.size(); j++) {
                projectNameArr[j] = DataUtils.getContent(children.get(j).getName());
            }
        }
    }

    /**
     * Fetches driving-direction names for the category named by the drive_direction string
     * resource and preselects the first one, so the field is filled once the fetch succeeds; on
     * failure the sheet has no options.
     */
    private void getDrivingDirectionCode() {
        NetUtils.getAndroidDiti(getResources().getString(R.string.drive_direction),
                new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                drivingDirectionArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    drivingDirectionArr[i] = list.get(i).getName();
                }
                if (drivingDirectionArr.length > 0) {
                    tv_drive_direction.setText(drivingDirectionArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
            }
        });
    }

    /**
     * Binds the form views and attaches the click handlers; the pickers that return data use
     * startActivityForResult with the request codes that onActivityResult handles.
     */
    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_area_layout_create));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> {
            finish();
        });
        et_start_before = findViewById(R.id.et_start_before);
        et_start_after = findViewById(R.id.et_start_after);
        et_end_before = findViewById(R.id.et_end_before);
        et_end_after = findViewById(R.id.et_end_after);
        Button bt_add = findViewById(R.id.bt_add);
        tv_route_code = findViewById(R.id.tv_route_code);
        tv_task_start_time = findViewById(R.id.tv_task_start_time);
        tv_task_end_time = findViewById(R.id.tv_task_end_time);
        tv_drive_direction = findViewById(R.id.tv_drive_direction);
        tv_disease_name = findViewById(R.id.tv_disease_name);
        iv_img = findViewById(R.id.iv_img);
        tv_zuoyequfenlei = findViewById(R.id.tv_zuoyequfenlei);
        LinearLayout ll_route_code = findViewById(R.id.ll_route_code);
        LinearLayout ll_task_start_time = findViewById(R.id.ll_task_start_time);
        LinearLayout ll_task_end_time = findViewById(R.id.ll_task_end_time);
        LinearLayout ll_drive_direction = findViewById(R.id.ll_drive_direction);
        LinearLayout ll_disease_name = findViewById(R.id.ll_disease_name);
        LinearLayout ll_zuoyequfenlei = findViewById(R.id.ll_zuoyequfenlei);
        LinearLayout ll_job_type = findViewById(R.id.ll_job_type);
        tv_job_type = findViewById(R.id.tv_job_type);
        tv_project_name = findViewById(R.id.tv_project_name);
        // Applied to both after-stake fields here and again in sendData just before they are read.
        TransformUtils.setEditTextContent(et_start_after);
        TransformUtils.setEditTextContent(et_end_after);
        //初始化时间
        tv_task_start_time.setText(TimeUtils.getDataNow());
        tv_task_end_time.setText(TimeUtils.getDataNow());
        initPicRecyclerView();
        initVideoRecyclerView();

        iv_img.setOnClickListener(v -> {
            if (imgListVis) {
                picRecyclerView.setVisibility(View.GONE);
                imgListVis = false;
                iv_img.setImageResource(R.drawable.icon_to_top);
            } else {
                picRecyclerView.setVisibility(View.VISIBLE);
                imgListVis = true;
                iv_img.setImageResource(R.drawable.icon_to_botton);
            }
        });
        ll_task_start_time.setOnClickListener(v -> {
            showPickerDate(tv_task_start_time, startCalendar);
        });
        ll_task_end_time.setOnClickListener(v -> {
            showPickerDate(tv_task_end_time, endCalendar);
        });
        // Two-step pick: the first sheet chooses a project, setAlertData loads its children, and a
        // second sheet opened 500 ms later sets tv_project_name to the chosen child. A negative
        // position from either sheet leaves the field unchanged.
        tv_project_name.setOnClickListener(v -> {
            AlertView alertView = new AlertView(null, null,
                    getResources().getString(R.string.cancel), null, projectsArr,
                    this, AlertView.Style.ActionSheet, (o, position) -> {
                if (position >= 0) {
                    setAlertData(position);
                    handler.postDelayed(() -> {
                        AlertView alView = new AlertView(null, null,
                                getResources().getString(R.string.cancel), null, projectNameArr,
                                this, AlertView.Style.ActionSheet, (o1, position1) -> {
                            if (position1 >= 0) {
                                tv_project_name.setText(projectNameArr[position1]);
                            }
                        });
                        alView.show();
                    }, 500);
                }
            });
            alertView.show();
        });
        ll_zuoyequfenlei.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, SingleSelectActivity.class);
            intent1.putExtra("desc", "作业区分类");
            // The search key depends on Constant.tab_selected: tab 0 sends the first key and any
            // other tab the second; result 1310 fills tv_zuoyequfenlei.
            intent1.putExtra("search", Constant.tab_selected == 0 ? "定量安全区分类" : "普通干线安全区分类");
            startActivityForResult(intent1, 1310);
        });

        ll_job_type.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, SingleSelectActivity.class);
            intent1.putExtra("desc", "安全布设类型");
            // Same tab-based choice of search key as the classification picker; result 1311 sets
            // the job type and resets the sub lists.
            intent1.putExtra("search", Constant.tab_selected == 0 ? "定量安全布设类型" : "普通干线安全布设类型");
            startActivityForResult(intent1, 1311);

        });

        ll_drive_direction.setOnClickListener(v -> {
            AlertView alertView = new AlertView(null, null,
                    getResources().getString(R.string.cancel), null, drivingDirectionArr,
                    this, AlertView.Style.ActionSheet, (o, position) -> {
                if (position >= 0) {
                    tv_drive_direction.setText(drivingDirectionArr[position]);
                }
            });
            alertView.show();
        });
        ll_route_code.setOnClickListener(v -> {
            // Result 1205 carries the chosen RouteCode in the extra named bean.
            startActivityForResult(new Intent(this, RoutesCodeListActivity.class), 1205);
        });

        // Passes the current disease list, a marker naming this screen and the chosen route to the
        // picker; result 1208 returns the new list.
        ll_disease_name.setOnClickListener(v -> {
            if (routeCodeBean == null) {
                ToastUtil.showToast("请先选择路线");
                return;
            }
            Intent intent = new Intent(this, SelectedDiseaseListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", diseaseList);
            intent.putExtra("beans", bundle);
            intent.putExtra("come", "SafetyAreaLayoutCreateActivity");
            intent.putExtra("routeCodeBean", routeCodeBean);
            startActivityForResult(intent, 1208);
        });
        // Requires a job type, then opens the sub list editor with the current start and end
        // stakes, the job type and both existing lists; result 1207 brings the lists back.
        bt_add.setOnClickListener(v -> {
            String job_type = tv_job_type.getText().toString().trim();
            if (TextUtils.isEmpty(job_type)) {
                ToastUtil.showToast("请先选择作业区类型");
                return;
            }
            String start_qian = et_start_before.getText().toString().trim();
            String start_hou = et_start_after.getText().toString().trim();

            String end_qian = et_end_before.getText().toString().trim();
            String end_hou = et_end_after.getText().toString().trim();

            int startStake = TransformUtils.getZhuangHao(start_qian, start_hou);
            int endStake = TransformUtils.getZhuangHao(end_qian, end_hou);
            Intent intent = new Intent(this, SafetyAreaLayoutSubListActivity.class);
            intent.putExtra("start", String.valueOf(startStake));
            intent.putExtra("end", String.valueOf(endStake));
            intent.putExtra("job_type", String.valueOf(tv_job_type.getText().toString().trim()));
            Bundle bundle = new Bundle();
            bundle.putSerializable("beanList", subListBeans);
            bundle.putSerializable("res_list", lists);
            intent.putExtra("beans", bundle);
            startActivityForResult(intent, 1207);

        });

        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(v -> {
            sendData();
        });

    }

    /**
     * Sets up a four-column picture grid capped at picZhongMaxNum. The add tile opens the picture
     * selector with the current selection under request 101, tapping an item previews from that
     * position, and deleting removes the same index from picSelectedList and picList so the two
     * stay aligned.
     */
    private void initPicRecyclerView() {
        picRecyclerView = findViewById(R.id.pic_recycle);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new GridImageAdapter(this, () -> {
            PictureSelectUtils.setPictureSelectConfig(this,
                    PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101);
        });
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((position, v) -> {
            PictureSelectUtils.previewPicture(this, position, picSelectedList);
        });
        picAdapter.setOnItemDeleteListener(position -> {
            picSelectedList.remove(position);
            picList.remove(position);
            picAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds the horizontal video strip over mVideoUrlData, starting it with only the ADD_VIDEO
     * placeholder.
     */
    public void initVideoRecyclerView() {
        mVideoRecycleView = findViewById(R.id.video_recyclerView);
        mVideoUrlData.clear();
        mVideoUrlData.add(ADD_VIDEO);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(manager);
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView mAdd = helper.getView(R.id.im_add);
                RelativeLayout mPicLayout = helper.getView(R.id.pic_layout);
                ImageView mPic = helper.getView(R.id.im_pic);
                ImageView mDelete = helper.getView(R.id.delete);

                // The placeholder shows only the add tile, which launches VideoCameraActivity for
                // result 1021; any other item shows its thumbnail, and tapping it plays that path
                // through DataUtils.playVideo.
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(v -> {
                        Intent intent = new Intent(SafetyAreaLayoutCreateActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 1021);
                    });
                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.VISIBLE);
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(v -> {
                        DataUtils.playVideo(SafetyAreaLayoutCreateActivity.this, mVideoUrlData.get(helper.getAdapterPosition()));
                    });

                }
                // Deleting removes the entry at this position from both the path and thumbnail
                // lists, then restores the placeholder when the list becomes empty so the add tile
                // returns.
                mDelete.setOnClickListener(v -> {
                    mVideoUrlData.remove(helper.getAdapterPosition());
                    mVidepPicData.remove(helper.getAdapterPosition());
                    if (mVideoUrlData.size() == 0) {
                        mVideoUrlData.add(ADD_VIDEO);
                    }
                    mVieroAdapter.notifyDataSetChanged();
                });

            }
        };
        mVideoRecycleView.setAdapter(mVieroAdapter);
    }


    /**
     * Shows a picker with year, month, day, hour and minute (no seconds) starting at the given
     * calendar; on confirm it writes the date back into that calendar and shows it as yyyy-MM-dd
     * HH:mm.
     */
    private void showPickerDate(TextView textView,Calendar calendar) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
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

    /**
     * Starts a LocationClient with GPS on, the bd09ll coordinate type and a 10000 ms scan span;
     * each callback overwrites mCurrentLat and mCurrentLon. The client is stopped in onDestroy.
     */
    public void getLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mCurrentLat = bdLocation.getLatitude();
                mCurrentLon = bdLocation.getLongitude();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        mLocClient.stop();
        super.onDestroy();
    }

    /**
     * Gathers photo paths followed by each non-placeholder video path, then validates in order:
     * project name, route, diseases, start stake, end stake, work-area classification. The first
     * failure shows a prompt and returns before any upload; only when all pass is the loading
     * dialog shown and the upload chain started.
     */
    private void sendData() {
        List<String> filePath = new ArrayList<>();
        filePath.addAll(picList);
        //添加视频地址
        for (int i = 0; i < mVideoUrlData.size(); i++) {
            if (!ADD_VIDEO.equals(mVideoUrlData.get(i))) {
                filePath.add(mVideoUrlData.get(i));
            }
        }
        // Logs the gathered local paths as JSON before validation runs.
        Log.i("图片和视频的本地路径", new Gson().toJson(filePath));
        TransformUtils.setEditTextContent(et_start_after);
        TransformUtils.setEditTextContent(et_end_after);
        String start_qian = et_start_before.getText().toString().trim();
        String start_hou = et_start_after.getText().toString().trim();

        String end_qian = et_end_before.getText().toString().trim();
        String end_hou = et_end_after.getText().toString().trim();
        String project_name = tv_project_name.getText().toString().trim();
        if (TextUtils.isEmpty(project_name)) {
            ToastUtil.showToast("请选择项目名称");
            return;
        }
        if (routeCodeBean == null) {
            ToastUtil.showToast("请选择路线编码");
            return;
        }
        if (diseaseList == null || diseaseList.isEmpty()) {
            ToastUtil.showToast("请选择病害");
            return;
        }
        if (TextUtils.isEmpty(start_qian) || TextUtils.isEmpty(start_hou)) {
            dismissLoadingDialog();
            ToastUtil.showToast("请输入起点桩号");
            return;
        }
        int startStake = TransformUtils.getZhuangHao(start_qian, start_hou);
        if (TextUtils.isEmpty(end_qian) || TextUtils.isEmpty(end_hou)) {
            dismissLoadingDialog();
            ToastUtil.showToast("请输入终点桩号");
            return;
        }
        int endStake = TransformUtils.getZhuangHao(end_qian, end_hou);
        String zuoyequfenlei = tv_zuoyequfenlei.getText().toString().trim();
        if (TextUtils.isEmpty(zuoyequfenlei)) {
            ToastUtil.showToast("请选择作业区分类");
            return;
        }
        showLoadingDialog();
        // Makes sure the second upload pass gets a list even when the Intent carried no education
        // files.
        if (file_path_list == null) {
            file_path_list = new ArrayList<>();
        }
        // filePath is created as an ArrayList, so the raw cast to upload's ArrayList parameter
        // holds.
        upload(startStake, endStake, (ArrayList) filePath, "", "安全区布设");
    }

    /**
     * Two-pass upload. Each pass sends filePath and turns the returned comma-separated path string
     * into a RequestImgVideoBean. The first pass (type 安全区布设) carries its bean's JSON as urls into
     * a second pass over file_path_list with type 安全教育, and the second pass calls submit with its
     * own bean JSON and the carried urls. Any failure closes the dialog, shows the error and ends
     * the chain.
     */
    private void upload(int startStake, int endStake, ArrayList filePath, String urls, String type) {
        NetUtils.upLoadFile(filePath, new NetUtils.UpdateCallBack() {
            @Override
            public void success(String path) {
                RequestImgVideoBean bean = new RequestImgVideoBean();
                // An empty reply yields a bean whose image and video fields are both empty
                // strings.
                if (TextUtils.isEmpty(path)) {
                    bean.setImg("");
                    bean.setVideo("");
                } else {
                    //不为空
                    String[] split = path.split(",");
                    String imgUrl = "";
                    String videoUrl = "";
                    // Entries ending in .png, .jpg or .jpeg go to imgUrl and all others to
                    // videoUrl, each prepended with a trailing comma; for a.jpg,b.mp4,c.png this
                    // gives imgUrl c.png,a.jpg, and videoUrl b.mp4, with empty entries skipped.
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            if (split[i].endsWith(".png") || split[i].endsWith(".jpg") || split[i].endsWith(".jpeg")) {
                                imgUrl = split[i] + "," + imgUrl;
                            } else {
                                //其他 --当视频
                                videoUrl = split[i] + "," + videoUrl;
                            }
                        }

                    }

                    bean.setImg(imgUrl);
                    bean.setVideo(videoUrl);
                }

                // The type string is the only thing that tells the two passes apart, so this
                // literal must match the one sendData starts with.
                if (type.equals("安全区布设")) {
                    upload(startStake, endStake, file_path_list, new Gson().toJson(bean), "安全教育");
                } else {
                    submit(startStake, endStake, new Gson().toJson(bean), urls);
                }

            }

            @Override
            public void fail(String err_msg) {
                dismissLoadingDialog();
                ToastUtil.showToast(err_msg);
            }


        });

    }

    /**
     * Builds and posts the record. The third argument is the education upload's JSON and the
     * fourth the photo and video JSON, matching the order upload passes them. The other fields
     * come from the form, the Intent extras, the logged-in user's department, the chosen route and
     * the last location fix, and the bean is sent under the key safetyFacility.
     */
    private void submit(int startStake, int endStake, String beforeWorkEducationUrl, String picBean) {
        String rowCode = "";
        // Joins the row codes of non-null diseases that have a disease number; for example, two
        // qualifying records with row codes R1 and R2 give R1,R2 once the trailing comma is cut,
        // and if none qualify the field stays an empty string.
        for (int i = 0; i < diseaseList.size(); i++) {
            if (diseaseList.get(i) != null) {
                if (!TextUtils.isEmpty(diseaseList.get(i).getDiseaseNo())) {
                    rowCode += diseaseList.get(i).getRowCode() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(rowCode)) {
            rowCode = rowCode.substring(0, rowCode.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        // A null sub list, which a 1207 result can leave, is sent as an empty list.
        if (subListBeans == null) {
            subListBeans = new ArrayList<>();
        }
        RequestBean bean = new RequestBean();
        bean.setMinorReportCode("");

        bean.setJobType(tv_job_type.getText().toString().trim());
        bean.setJobClassify(tv_zuoyequfenlei.getText().toString().trim());
        bean.setRecordName(getContent(tv_record_name));
        bean.setDiseases(rowCode);
        bean.setCustodyUnit(SharedUtil.getAccperUser().getDepartmentId());
        bean.setStartStake(String.valueOf(startStake));
        bean.setEndStake(String.valueOf(endStake));
        bean.setDrivingDirectionCode(tv_drive_direction.getText().toString().trim());
        bean.setRouteCode(routeCodeBean.getRouteCode());
        bean.setRouteName(routeCodeBean.getRouteName());
        bean.setEventsStartTime(tv_task_start_time.getText().toString().trim());
        bean.setEventsEndTime(tv_task_end_time.getText().toString().trim());
        bean.setPrincipal(getContent(tv_principal));
        bean.setBeforeWorkEducation(beforeWorkEducationUrl);
        bean.setArrangedPhotoVideo(picBean);
        bean.setEventsOperation(tv_project_name.getText().toString().trim());
        bean.setBeforeWorkEducationContent(getContent(tv_before_work_education));
        bean.setSublists(subListBeans);
        bean.setLongitude(String.valueOf(mCurrentLon));
        bean.setLatitude(String.valueOf(mCurrentLat));
        map.put("safetyFacility", bean);
        NetUtils.createAnQuanQuBuShe(map, new NetUtils.CreateAnQuanQuBuSheCallBack() {
            @Override
            public void createAnQuanQuBuSheSuccess(String successMessage) {
                dismissLoadingDialog();
                ToastManage.s(SafetyAreaLayoutCreateActivity.this, successMessage);
                // On success, posts event 19091401 with an empty PostEvent, returns RESULT_OK to
                // the caller and closes; on failure the form stays open with its data so it can be
                // sent again.
                EventManager.post(19091401, new PostEvent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void createAnQuanQuBuSheFail(String failMessage) {
                dismissLoadingDialog();
                ToastManage.s(SafetyAreaLayoutCreateActivity.this, failMessage);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK; a cancelled child leaves the form untouched.
        if (resultCode == RESULT_OK) {

            // Request 100 closes this screen as well.
            if (requestCode == 100) {
                finish();
            } else if (requestCode == 101) {
                // The selector's result replaces the whole selection, so picList is rebuilt from
                // scratch rather than appended to.
                picSelectedList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }

                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 1021) {
                //视频拍摄
                String url = data.getStringExtra("url");
                // The placeholder is dropped before adding, so mVideoUrlData and mVidepPicData
                // stay index-aligned for the adapter.
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(url);
                mVidepPicData.add(DataUtils.getVideoThumb(url, "Location"));
                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == 1205) {
                // A new route makes the chosen diseases and the stake range derived from them
                // stale, so both are cleared.
                routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean != null) {
                    diseaseList = null;
                    tv_route_code.setText(getContent(routeCodeBean.getRouteCode()));
                    tv_disease_name.setText("");
                    et_start_before.setText("");
                    et_start_after.setText("");
                    et_end_before.setText("");
                    et_end_after.setText("");
                }

            } else if (requestCode == 1208) {
                Bundle bundle = data.getBundleExtra("beanList");
                // Derives the stake window from the chosen diseases: records of type 桥涵 or 隧道
                // contribute their disease location, and the others contribute their start and end
                // stakes with .0 removed; values that fail to parse count as 0.
                diseaseList = (ArrayList<DiseaseRecord>) bundle.getSerializable("list");
                if (diseaseList != null) {
                    String diseaseNames = "";
                    List<Integer> integerList = new ArrayList<>();
                    for (int i = 0; i < diseaseList.size(); i++) {
                        DiseaseRecord diseaseRecord = diseaseList.get(i);

                        String middleStake = diseaseRecord.getDiseaseLocation();
                        String startStake = diseaseRecord.getStartStake();
                        String endStake = diseaseRecord.getEndStake();
                        String workContent = diseaseRecord.getFacilityType();
                        if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                            int mStake = 0;
                            try {
                                mStake = Integer.parseInt(middleStake);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            integerList.add(mStake);
                        } else {
                            int mStartStake = 0, mEndStake = 0;
                            try {
                                startStake = startStake.replace(".0", "");
                                endStake = endStake.replace(".0", "");
                                mStartStake = Integer.parseInt(startStake);
                                mEndStake = Integer.parseInt(endStake);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            integerList.add(mStartStake);
                            integerList.add(mEndStake);
                        }
                        // The displayed text lists each disease's start stake through
                        // TransformUtils.getZhuanHuan, even for records whose window value came
                        // from the location stake.
                        if (!TextUtils.isEmpty(startStake)) {
                            diseaseNames += TransformUtils.getZhuanHuan(startStake) + ",";
                        }

                    }

                    if (!TextUtils.isEmpty(diseaseNames)) {
                        diseaseNames = diseaseNames.substring(0, diseaseNames.length() - 1);
                    }
                    // The window is padded by 100 on each side, with the start floored at 0:
                    // stakes 1200 to 1350 plus a location of 1500 give start 1100 and end 1600,
                    // while a minimum of 80 gives start 0.
                    if (!integerList.isEmpty()) {
                        Integer min = Collections.min(integerList);
                        Integer max = Collections.max(integerList);
                        TransformUtils.setEditTextContent(et_start_before,
                                et_start_after, min <= 100 ? "0" : String.valueOf(min - 100));
                        TransformUtils.setEditTextContent(et_end_before,
                                et_end_after, String.valueOf(max + 100));
                    } else {
                        et_start_before.setText("");
                        et_start_after.setText("");
                        et_end_before.setText("");
                        et_end_after.setText("");
                    }

                    tv_disease_name.setText(diseaseNames);
                }
            } else if (requestCode == 1207) {
                Bundle bundle = data.getBundleExtra("beanList");
                // Both lists come back in a bundle named beanList, and either may be null.
                subListBeans = (ArrayList<RequestBean>) bundle.getSerializable("list");
                lists = (ArrayList<RequestBean>) bundle.getSerializable("res_list");
                // The stake fields lock while the sub list holds items placed between them; a
                // null or empty sub list leaves them editable.
                if (subListBeans != null && !subListBeans.isEmpty()) {
                    et_start_before.setEnabled(false);
                    et_start_after.setEnabled(false);
                    et_end_before.setEnabled(false);
                    et_end_after.setEnabled(false);
                } else {
                    et_start_before.setEnabled(true);
                    et_start_after.setEnabled(true);
                    et_end_before.setEnabled(true);
                    et_end_after.setEnabled(true);
                }

            } else if (requestCode == 1310) {
                // The chosen classification text is stored only in the view; sendData checks it
                // and submit reads it from there.
                String content = data.getStringExtra("content");
                tv_zuoyequfenlei.setText(getContent(content));
            } else if (requestCode == 1311) {
                String content = data.getStringExtra("content");
                tv_job_type.setText(getContent(content));
                // A new job type discards the sub lists built for the previous one, since bt_add
                // passes the job type to the sub list editor.
                subListBeans = new ArrayList<>();
                lists = new ArrayList<>();
            }

        }
    }

    /**
     * Answers BaseActivity's isFillBar hook with true.
     */
    @Override
    protected boolean isFillBar() {
        return true;
    }
}
