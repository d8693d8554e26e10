/*
 * Builds and submits a new repair record. Network requests load dictionary lists (project tree,
 * repair plans, driving directions, repair types) into arrays that back the action-sheet pickers.
 * Child screens supply the route, disease record, machinery, remark, photos and videos, and
 * onActivityResult writes them back by request code. Submitting uploads the local photo and video
 * files, then sendData merges the returned paths with the disease record's own media, sorts them
 * into image and video strings by file extension, and posts one maintain request. A route must be
 * chosen before the disease location, and picking a new route clears the disease record.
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
import android.widget.Toast;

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
import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;
import com.dorvivia.glzhyh.entity.resp.RoadRepairPlanBean;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 维修记录新增
 */
public class RepairRecordCreateActivity extends BaseActivity {

    /**
     * Both editors start with the logged-in user's role name and are sent as principal and
     * statisrician.
     */
    EditText et_fzr;
    EditText et_tjy;
    /**
     * Adapter over mVideoUrlData; every add or delete refreshes it with notifyDataSetChanged
     * rather than item-level updates.
     */
    BaseItemDraggableAdapter mVieroAdapter;
    TextView tv_remark;
    private EditText tv_xffa_desc;
    /**
     * True while the matching list is visible; the arrow icon listeners in initListener flip these
     * flags together with the visibility.
     */
    boolean imgListVis = true;
    boolean videoListVis = true;


    private TextView tv_project_name;
    private TextView tv_xcfx;
    private TextView tv_luxianbianma;

    //视频图片展示
    private RecyclerView mVideoRecycleView;
    /**
     * Holds recorded video paths, or just the ADD_VIDEO placeholder while no video is held;
     * mVidepPicData keeps one thumbnail per real video with no placeholder entry, so index i
     * refers to the same video in both lists once the placeholder is gone.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    /**
     * Sentinel entry that makes the adapter draw the add tile instead of a thumbnail; it is never
     * uploaded.
     */
    private String ADD_VIDEO = "add_video";

    //机械设备列表
    private ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mechineUseList = new ArrayList<>();

    /**
     * projectsArr and projectsList are parallel top-level entries of the project tree;
     * projectNameArr holds the child names of whichever parent setAlertData last expanded.
     */
    private String[] projectsArr = new String[]{};
    private List<PageProjectResponse.Data.DataBean> projectsList = new ArrayList<>();
    private String[] projectNameArr = new String[]{};
    /**
     * Keeps the last picked date, so the date picker reopens at the previous choice; it starts at
     * the current time.
     */
    Calendar calendar = Calendar.getInstance();
    private Gson gson = new Gson();

    private DiseaseRecord diseaseRecord;
    /**
     * Posts delayed action sheets so a follow-up sheet appears after a 500 ms pause instead of at
     * once.
     */
    private Handler handler = new Handler();
    //图片展示
    private RecyclerView picRecyclerView;
    private GridImageAdapter picAdapter;
    /**
     * picSelectedList and picList stay index-aligned: picList holds the file path of each selected
     * media item in the same order and is what gets uploaded.
     */
    private List<LocalMedia> picSelectedList = new ArrayList<>();
    private List<String> picList = new ArrayList<>();
    /**
     * Upper bound passed both to the grid adapter and to the picture selector.
     */
    private int picZhongMaxNum = 8;
    private TextView tv_rq;
    private TextView tv_wxlx;
    private String[] wxlxarr = new String[]{};
    /**
     * Sub-item rows rebuilt from Constant.gcsbList on every resume and sent as the request's
     * sublists.
     */
    private ArrayList<RequestBean> list = new ArrayList<>();
    private TextView tv_bhwz;
    private String[] xffaarr = new String[]{};
    /**
     * xffaList/xffaarr describe the plan level currently being browsed and are replaced when
     * drilling down; xffaListWai/xffaarrWai keep the top level so each tap on ll_xffa restarts
     * from the root.
     */
    private List<RoadRepairPlanBean.DataBean.ListBean> xffaList = new ArrayList<>();
    private String[] xffaarrWai = new String[]{};
    private List<RoadRepairPlanBean.DataBean.ListBean> xffaListWai = new ArrayList<>();
    private TextView tv_xffa;
    /**
     * Currently chosen repair plan; getXFFAList resets it to the first entry of each level it
     * loads, and a leaf pick overwrites it.
     */
    private RoadRepairPlanBean.DataBean.ListBean xffaBean = new RoadRepairPlanBean.DataBean.ListBean();

    /**
     * Null until a route is returned with request code 1205; both the disease-location row and
     * submit refuse to continue without it.
     */
    private RouteCode routeCodeBean;
    private String[] drivingDirectionArr = new String[]{};

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_record_create);
        // The three dictionary loads are asynchronous; until they answer, the backing arrays are
        // empty and their sheets open with no entries.
        getIntegrateDictionaryTree();
        initView();
        initPicZhongRecyclerView();
        initVideoRecyclerView();
        initListener();
        getRepairPlan();
        getDrivingDirectionCode();
        getWeiXiuLeiXing();
    }

    private void getWeiXiuLeiXing() {
        // Repair types come from a dictionary whose type name is a string resource; the names fill
        // the sheet behind rl_wxlx and can preset tv_wxlx to the first name.
        NetUtils.getAndroidDiti(getResources().getString(R.string.repair_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                wxlxarr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    wxlxarr[i] = list.get(i).getName();
                }
                if (wxlxarr.length > 1) {
                    tv_wxlx.setText(wxlxarr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });
    }

    private ImageView iv_img;
    private ImageView iv_video;

    /**
     * Wires the two collapse arrows that show or hide the picture grid and the video strip
     * independently.
     */
    private void initListener() {
        iv_img = findViewById(R.id.iv_img);
        iv_video = findViewById(R.id.iv_video);

        // Hiding swaps the icon to the up arrow and showing swaps it back, so the icon always
        // tells which way the next tap goes.
        iv_img.setOnClickListener(view -> {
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

        iv_video.setOnClickListener(view -> {
            if (videoListVis) {
                mVideoRecycleView.setVisibility(View.GONE);
                videoListVis = false;
                iv_video.setImageResource(R.drawable.icon_to_top);

            } else {
                mVideoRecycleView.setVisibility(View.VISIBLE);
                videoListVis = true;
                iv_video.setImageResource(R.drawable.icon_to_botton);

            }
        });

    }

    public void initView() {
        // Empties the shared static list so sub-items left from an earlier screen are not sent
        // with this record.
        Constant.gcsbList.clear();
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.repair_create));
        ImageView back = findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        tv_remark = findViewById(R.id.tv_remark);
        et_fzr = findViewById(R.id.et_fzr);
        et_tjy = findViewById(R.id.et_tjy);
        LinearLayout rl_luxianbianma = findViewById(R.id.ll_luxianbianma);
        tv_luxianbianma = findViewById(R.id.tv_luxianbianma);
        LinearLayout ll_xcfx = findViewById(R.id.ll_xcfx);
        tv_xcfx = findViewById(R.id.tv_xcfx);
        tv_project_name = findViewById(R.id.tv_project_name);
        et_fzr.setText(SharedUtil.getAccperUser().getRoleName());
        et_tjy.setText(SharedUtil.getAccperUser().getRoleName());
        Button keep = findViewById(R.id.keep);
        // Opens ProjectListActivity without expecting a result; any change to the shared sub-item
        // list is read back in onResume.
        keep.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(RepairRecordCreateActivity.this, ProjectListActivity.class);
            startActivity(intent);
        });

        // Sheet over the driving directions loaded by getDrivingDirectionCode; a negative position
        // is ignored, so cancelling leaves the current text.
        ll_xcfx.setOnClickListener(view -> new AlertView(null, null, getResources().getString(R.string.cancel), null,
                drivingDirectionArr, RepairRecordCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position >= 0) {
                    tv_xcfx.setText(drivingDirectionArr[position]);
                }
            }
        }).show());

        // Route choice returns through onActivityResult with request code 1205.
        rl_luxianbianma.setOnClickListener(view -> {
            Intent intent = new Intent(RepairRecordCreateActivity.this, RoutesCodeListActivity.class);
            startActivityForResult(intent, 1205);
        });


        Button bt_add_jiexieshebei = findViewById(R.id.bt_add_jiexieshebei);
        // Sends the current machinery list as a Serializable inside a bundle; the edited list
        // comes back under the same key with request code 1127.
        bt_add_jiexieshebei.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, MachineryDeviceListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("mechineUseList", mechineUseList);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 1127);
        });

        // Two-step choice: the first sheet picks a top-level project, setAlertData rebuilds
        // projectNameArr from its children, and a second sheet shows those children 500 ms later;
        // only the child name is written to tv_project_name.
        tv_project_name.setOnClickListener(view -> new AlertView(null, null, getResources().getString(R.string.cancel), null,
                projectsArr, this, AlertView.Style.ActionSheet, (o, position) -> {
            if (position >= 0) {
                setAlertData(position);
                handler.postDelayed(() -> new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        projectNameArr, RepairRecordCreateActivity.this, AlertView.Style.ActionSheet, (o1, position1) -> {
                    if (position1 >= 0) {
                        tv_project_name.setText(projectNameArr[position1]);
                    }
                }).show(), 500);
            }
        }).show());

        LinearLayout rl_wxlx = findViewById(R.id.rl_wxlx);
        tv_wxlx = findViewById(R.id.tv_wxlx);
        rl_wxlx.setOnClickListener(view -> new AlertView(null, null, getResources().getString(R.string.cancel), null,
                wxlxarr, this, AlertView.Style.ActionSheet, (o, position) -> {
            if (position >= 0) {
                tv_wxlx.setText(wxlxarr[position]);
            }
        }).show());

        LinearLayout rl_rq = findViewById(R.id.rl_rq);
        tv_rq = findViewById(R.id.tv_rq);
        tv_rq.setText(TimeUtils.getDataNow());
        rl_rq.setOnClickListener(v -> showPickerDate(tv_rq));

        LinearLayout rl_bhwz = findViewById(R.id.rl_bhwz);
        tv_bhwz = findViewById(R.id.tv_bhwz);
        // The disease list is opened with routeCodeBean attached, so a route must exist first; the
        // chosen record returns with request code 1207.
        rl_bhwz.setOnClickListener(v -> {
            if (routeCodeBean == null) {
                ToastUtil.showToast("请先选择路线");
            } else {
                Intent intent = new Intent(this, SelectedDiseaseListActivity.class);
                intent.putExtra("type", "YES");
                intent.putExtra("come", "RepairRecordCreateActivity");
                intent.putExtra("routeCodeBean", routeCodeBean);
                startActivityForResult(intent, 1207);
            }
        });
        // The remark is edited on a separate screen that receives the current text and returns the
        // new content with request code 123.
        tv_remark.setOnClickListener(v -> {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra("content", tv_remark.getText().toString().trim());
            intent.putExtra("desc", getResources().getString(R.string.your_desc));
            startActivityForResult(intent, 123);
        });

        tv_xffa = findViewById(R.id.tv_xffa);
        LinearLayout ll_xffa = findViewById(R.id.ll_xffa);
        tv_xffa_desc = findViewById(R.id.tv_xffa_desc);

        // Browses the repair-plan tree from its top level; an empty top level only shows a toast.
        ll_xffa.setOnClickListener(v -> {
            if (xffaarrWai.length <= 0) {
                Toast.makeText(RepairRecordCreateActivity.this, "暂无修复方案", Toast.LENGTH_SHORT).show();
            } else {
                new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        xffaarrWai, RepairRecordCreateActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
                    if (position >= 0) {
                        // An entry with a non-empty sblist is a branch: its children become the
                        // current level and showAlert opens the next sheet, which repeats the same
                        // test.
                        List<RoadRepairPlanBean.DataBean.ListBean> sblist = xffaListWai.get(position).getSblist();
                        if (sblist != null && sblist.size() > 0) {
                            getXFFAList(sblist);
                            showAlert();
                        } else {
                            // A leaf picked at the top level sets the bean and title but leaves
                            // tv_xffa_desc unchanged; only leaves reached through showAlert fill
                            // the description.
                            xffaBean = xffaListWai.get(position);
                            tv_xffa.setText(xffaarrWai[position]);
                        }

                    }
                }).show();
            }
        });

        Button submit = findViewById(R.id.submit);
        // Requires a route, a disease record (sendData reads it) and a project name, then uploads
        // picked images and recorded videos together; the add placeholder is left out of the video
        // list.
        submit.setOnClickListener(v -> {
            if (routeCodeBean == null) {
                ToastUtil.showToast("请选择路线");
            } else if (diseaseRecord == null) {
                ToastUtil.showToast("请选择病害位置");
            } else {
                String project_name = tv_project_name.getText().toString().trim();
                if (TextUtils.isEmpty(project_name)) {
                    ToastUtil.showToast("请选择项目名称");
                } else {
                    List<String> fileList = new ArrayList<>();
                    fileList.addAll(picList);
                    for (int i = 0; i < mVideoUrlData.size(); i++) {
                        if (!ADD_VIDEO.equals(mVideoUrlData.get(i))) {
                            fileList.add(mVideoUrlData.get(i));
                        }
                    }
                    Log.i("7890", new Gson().toJson(fileList));
                    showLoadingDialog();

                    // On success the returned path string goes to sendData, which treats it as
                    // comma-separated; the loading dialog stays up until the create call answers,
                    // and only an upload failure closes it here.
                    NetUtils.upLoadFile(fileList, new NetUtils.UpdateCallBack() {
                        @Override
                        public void success(String path) {
                            sendData(path);
                        }

                        @Override
                        public void fail(String err_msg) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(err_msg);
                        }
                    });
                }
            }

        });
    }

    /**
     * 获取集成字典树的数据
     */
    private void getIntegrateDictionaryTree() {
        // Fills projectsArr and projectsList from the dictionary tree and expands the first parent
        // so projectNameArr is ready before any pick.
        NetUtils.getIntegrateDictionaryTree(new NetUtils.GetIntegrateDictionaryTreeCallback() {
            @Override
            public void getIntegrateDictionaryTreeSuccess(List<PageProjectResponse.Data.DataBean> list) {
                projectsArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    projectsArr[i] = DataUtils.getContent(list.get(i).getName());
                    projectsList.add(list.get(i));
                }
                // Preloads the children of entry 0; setAlertData does nothing when the tree came
                // back empty.
                setAlertData(0);
            }

            @Override
            public void getIntegrateDictionaryTreeFail(String fail_msg) {

            }
        });
    }

    /**
     * Expects position to index projectsList; it replaces projectNameArr entirely rather than
     * appending.
     */
    private void setAlertData(int position) {
        if (projectsArr.length > 0) {
            List<PageProjectResponse.Data.DataBean> children = projectsList.get(position).getChildren();
            projectNameArr = new String[children.size()];
            for (int i = 0; i < children.size(); i++) {
                projectNameArr[i] = DataUtils.getContent(children.get(i).getName());
            }
        }
    }

    /**
     * 选择日期
     *
     * @param textView
     */
    private void showPickerDate(TextView textView) {
        // The chosen date is stored in calendar and written to the given view as year-month-day
        // hour:minute.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                calendar.setTime(date);
                textView.setText(sdf.format(date));
            }
        }).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setDate(calendar).setType(new boolean[]{true, true, true, true, true, false}).build();
        pvTime.show();
    }


    /**
     * Shows the current plan level after 500 ms; picking a branch loads its children and calls
     * this method again, so nesting of any depth is walked one sheet at a time until a leaf sets
     * xffaBean, its description and tv_xffa.
     */
    private void showAlert() {
        handler.postDelayed(() -> new AlertView(null, null, getResources().getString(R.string.cancel), null, xffaarr, RepairRecordCreateActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
            if (position >= 0) {
                List<RoadRepairPlanBean.DataBean.ListBean> sblist = xffaList.get(position).getSblist();
                if (sblist != null && sblist.size() > 0) {
                    getXFFAList(sblist);
                    showAlert();
                } else {
                    xffaBean = xffaList.get(position);
                    tv_xffa_desc.setText(xffaBean.getValue_Desc());
                    tv_xffa.setText(xffaarr[position]);
                }
            }
        }).show(), 500);
    }

    /**
     * Called only after a successful upload; diseaseRecord and routeCodeBean are non-null here
     * because the submit checks them first.
     */
    private void sendData(String path) {

        // When the disease record carries media JSON, its image and video strings are appended to
        // the uploaded paths so the new record also lists them.
        String pic = diseaseRecord.getDiseasePicture();
        if (!TextUtils.isEmpty(pic)) {
            RequestImgVideoBean imgVideoBean = gson.fromJson(pic, RequestImgVideoBean.class);
            String img = imgVideoBean.getImg();
            String video = imgVideoBean.getVideo();
            // Strips a fixed server prefix, in both its single-slash and double-slash spellings,
            // from every path in these strings.
            img = img.replace("http:/203.0.113.10:5003/", "").replace("http://203.0.113.10:5003/", "");
            video = video.replace("http:/203.0.113.10:5003/", "").replace("http://203.0.113.10:5003/", "");
            // Example: uploaded "a.jpg,b.mp4" plus disease image "c.png" and empty video gives
            // "a.jpg,b.mp4,c.png,"; the trailing empty piece disappears in the later split.
            path = path + "," + img + "," + video;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.setMinorReportCode("");
        requestBean.setRowCode("0");
        // Fills the header from the signed-in user: flow number, and the user's department as both
        // filling and custody unit.
        requestBean.setFlowNumber(SharedUtil.getLZBH());
        requestBean.setMaintainType(tv_wxlx.getText().toString().trim());
        requestBean.setFillUnit(SharedUtil.getAccperUser().getDepartmentId());
        requestBean.setFillUnitName(SharedUtil.getAccperUser().getDepartmentName());
        requestBean.setCustodyUnit(SharedUtil.getAccperUser().getDepartmentId());
        requestBean.setCustodyUnitName(SharedUtil.getAccperUser().getDepartmentName());
        requestBean.setRouteCode(routeCodeBean.getRouteCode());
        // Driving direction and repair type are sent as the displayed names, not as codes.
        requestBean.setDrivingDirectionCode(tv_xcfx.getText().toString().trim());

        requestBean.setDiseaseId(diseaseRecord.getRowCode());
        requestBean.setDiseaseLocation(diseaseRecord.getDiseaseLocation());
        requestBean.setDiseaseName(getContent(diseaseRecord.getDiseaseName()));
        requestBean.setMeasureUnit(getContent(diseaseRecord.getMeasureUnit()));
        requestBean.setDiseaseNumber(getContent(diseaseRecord.getDiseaseNumber()));
        requestBean.setStartStake(getContent(diseaseRecord.getStartStake()));
        requestBean.setEndStake(getContent(diseaseRecord.getEndStake()));

        // The repair precept is whatever text tv_xffa_desc holds when submitting, which may differ
        // from the chosen xffaBean's description if edited.
        requestBean.setRepairPrecept(tv_xffa_desc.getText().toString().trim());
        requestBean.setMaintainRemark(tv_remark.getText().toString().trim());
        requestBean.setDating(tv_rq.getText().toString().trim());
        requestBean.setPrincipal(et_fzr.getText().toString().trim());
        requestBean.setStatisrician(et_tjy.getText().toString().trim());
        // Fixed values set for every new record created here.
        requestBean.setAuditStatus("5");
        requestBean.setEventsOperation(tv_project_name.getText().toString().trim());
        requestBean.setSublists(list);
        requestBean.setMechineUseList(mechineUseList);

        RequestImgVideoBean bean = new RequestImgVideoBean();
        // Sorts each non-empty piece by extension: .png, .jpg and .jpeg (case-sensitive) go to
        // img, everything else to video. Each piece is prepended with a trailing comma, so
        // "a.jpg,b.mp4,c.png" yields img "c.png,a.jpg," and video "b.mp4,".
        if (TextUtils.isEmpty(path)) {
            bean.setImg("");
            bean.setVideo("");
        } else {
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


        // Media collected here is stored as before-maintenance media; the in-progress and
        // after-maintenance fields get JSON with empty img and video.
        requestBean.setBeforeMaintainPhotoVideo(new Gson().toJson(bean));
        RequestImgVideoBean q = new RequestImgVideoBean();
        q.setImg("");
        q.setVideo("");
        requestBean.setAfterMaintainPhotoVideo(gson.toJson(q));
        requestBean.setInMaintainPhotoVideo(gson.toJson(q));
        // The whole request is sent under the single key "maintain".
        Map<String, Object> map = new HashMap<>();
        map.put("maintain", requestBean);

        // Success closes the loading dialog, shows the server message, posts a PostEvent under a
        // fixed id and closes the screen; failure shows the message and keeps the screen open with
        // all input intact.
        NetUtils.createWeiXiuShangBao(map, new NetUtils.CreateWeiXiuShangBaoCallBack() {
            @Override
            public void createWeiXiuShangBaoSuccess(String successMassage) {
                dismissLoadingDialog();
                ToastManage.s(RepairRecordCreateActivity.this, successMassage);
                EventManager.post(190914002, new PostEvent());
                finish();
            }

            @Override
            public void createWeiXiuShangBaoFail(String failMessage) {
                dismissLoadingDialog();
                ToastManage.s(RepairRecordCreateActivity.this, failMessage);
            }
        });
    }

    /**
     * Four-column picture grid; tapping an item previews the selection and the add tile opens the
     * picture selector, whose result arrives with request code 101.
     */
    private void initPicZhongRecyclerView() {
        picRecyclerView = findViewById(R.id.pic_recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new GridImageAdapter(this, () -> PictureSelectUtils.setPictureSelectConfig(this, PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101));
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((position, v) -> PictureSelectUtils.previewPicture(RepairRecordCreateActivity.this, position, picSelectedList));

        // Removes the same index from both lists to keep picSelectedList and picList aligned.
        picAdapter.setOnItemDeleteListener(position -> {
            picSelectedList.remove(position);
            picList.remove(position);
            picAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Rebuilds list from Constant.gcsbList each time the screen resumes, clearing first so entries
     * are not duplicated across resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each shared entry is mapped to a RequestBean with an empty project number and fixed zero
        // row and maintain ids; its project content fills both eventsOperation and projectContent.
        if (Constant.gcsbList != null) {
            list.clear();
            for (int i = 0; i < Constant.gcsbList.size(); i++) {
                RequestBean requestBean = new RequestBean();
                requestBean.setProjectNumber("");
                requestBean.setEventsOperation(Constant.gcsbList.get(i).getProjectCentent());
                requestBean.setQuantityUint(Constant.gcsbList.get(i).getMeasureUint());
                requestBean.setCompletedQuantity(Constant.gcsbList.get(i).getJiliang());
                requestBean.setProjectWidth(Constant.gcsbList.get(i).getKuan());
                requestBean.setProjectLength(Constant.gcsbList.get(i).getChang());
                requestBean.setProjectAcreage(Constant.gcsbList.get(i).getMianji());
                requestBean.setProjectMaintainType(Constant.gcsbList.get(i).getWxlx());
                requestBean.setRowCode("0");
                requestBean.setMaintainId("0");
                requestBean.setProjectContent(Constant.gcsbList.get(i).getProjectCentent());
                list.add(requestBean);
            }
        }
    }


    /**
     * 获取维修方案
     */
    private void getRepairPlan() {
        // Loads the top level of the repair-plan tree with a Retrofit call; the loading dialog is
        // dismissed on every outcome.
        Map<String, Object> xffaMap = new HashMap<>();
        xffaMap.put("type", getResources().getString(R.string.repair_plan));
        mEngine.getDictionary(JsonUtil.getBody2(xffaMap)).enqueue(new Callback<RoadRepairPlanBean>() {
            @Override
            public void onResponse(Call<RoadRepairPlanBean> call, Response<RoadRepairPlanBean> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Only a body with result code 2000 and non-null data is used; any other
                        // answer leaves the plan arrays empty, so ll_xffa reports no plans.
                        if (response.body().getResultCode() == 2000) {
                            if (response.body().getData() != null) {
                                // The same top-level list becomes both the current level and the
                                // saved root level.
                                getXFFAList(response.body().getData().getList());
                                xffaListWai = response.body().getData().getList();
                                if (xffaListWai != null && xffaListWai.size() > 0) {
                                    xffaarrWai = new String[xffaListWai.size()];
                                    for (int i = 0; i < xffaListWai.size(); i++) {
                                        xffaarrWai[i] = xffaListWai.get(i).getAction();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RoadRepairPlanBean> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 视频资料
     */


    public void initVideoRecyclerView() {
        // Horizontal video strip backed by mVideoUrlData, starting with only the ADD_VIDEO
        // placeholder.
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

                // The placeholder tile starts the camera screen with request code 1021; any other
                // item shows its thumbnail, a delete icon and plays the video on tap.
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(v -> {
                        startActivityForResult(new Intent(RepairRecordCreateActivity.this, VideoCameraActivity.class), 1021);
                    });
                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.VISIBLE);
                    // The thumbnail is read at the adapter position, which matches mVidepPicData
                    // because the placeholder is absent whenever real videos are listed.
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(v -> {
                        DataUtils.playVideo(RepairRecordCreateActivity.this, mVideoUrlData.get(helper.getAdapterPosition()));
                    });
                }

                // Deletes the path and thumbnail at the same position; when the list becomes empty
                // the placeholder is added back so the add tile reappears.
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
     * Makes listBeen the current level and names its entries by action; a null or empty list
     * leaves xffaarr and xffaBean as they were.
     */
    private void getXFFAList(List<RoadRepairPlanBean.DataBean.ListBean> listBeen) {
        xffaList = listBeen;
        if (xffaList != null && xffaList.size() > 0) {
            xffaarr = new String[xffaList.size()];
            xffaBean = xffaList.get(0);
            for (int i = 0; i < xffaList.size(); i++) {
                xffaarr[i] = xffaList.get(i).getAction();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; each branch is keyed by the request code used
        // when the child screen was started.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                tv_remark.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 101) {
                // The selector returns the full selection, which replaces picSelectedList; picList
                // is rebuilt from its paths so both stay aligned.
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 1021) {
                // Removes the placeholder before adding the recorded path, so after the first
                // recording the strip holds only videos until all are deleted.
                String url = data.getStringExtra("url");
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(url);
                // The thumbnail is added in the same step as the path, keeping both video lists
                // the same length.
                mVidepPicData.add(DataUtils.getVideoThumb(url, "Location"));

                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == 1127) {
                Bundle bundleReceive = data.getBundleExtra("bundle");
                ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean> listBeans = (ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean>) bundleReceive.getSerializable("mechineUseList");
                // Refills the existing list in place, so the same instance is sent the next time
                // the machinery screen opens.
                mechineUseList.clear();
                mechineUseList.addAll(listBeans);
                Log.i("8976786786asdsa", new Gson().toJson(mechineUseList));
            } else if (requestCode == 1205) {
                // A new route clears the chosen disease record and its text, because the disease
                // list is opened per route.
                routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean != null) {
                    tv_luxianbianma.setText(getContent(routeCodeBean.getRouteCode()));
                    diseaseRecord = null;
                    tv_bhwz.setText("");
                }
                Log.i("lkashdiosahdoihasiodh", new Gson().toJson(routeCodeBean));
            } else if (requestCode == 1207) {
                // The disease location field shows the record's start stake after
                // TransformUtils.getZhuanHuan converts it.
                diseaseRecord = (DiseaseRecord) data.getSerializableExtra("bean");
                if (diseaseRecord != null) {
                    tv_bhwz.setText(TransformUtils.getZhuanHuan(diseaseRecord.getStartStake()));
                }
                Log.i("lkashdiosahdoihasiodh", new Gson().toJson(diseaseRecord));
            }

        }
    }

    /**
     * Loads the driving-direction names into the sheet used by ll_xcfx and shows the first one as
     * the default when any exist; a failure leaves the array empty.
     */
    private void getDrivingDirectionCode() {
        NetUtils.getAndroidDiti("行车方向", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                drivingDirectionArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    drivingDirectionArr[i] = list.get(i).getName();
                }
                if (drivingDirectionArr.length > 0) {
                    tv_xcfx.setText(drivingDirectionArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });
    }
}
