/*
 * Records one road-maintenance entry, either a work record or a problem report depending on the
 * "type" intent extra, and writes it as one map through FRSHelper.insertIntoTable. onCreate
 * registers for sticky location events, reads the route, direction and mode from the intent, finds
 * the views, fills the pick lists from dictionaries cached in UserMessage, then wires the
 * listeners. Pick screens started for a result send their answers back through onActivityResult,
 * which updates the text views and the shared photo and video lists. save() then reads those views
 * and lists, checks quantity, unit, lane and stake numbers against the route's stake range, stores
 * the row and closes the screen.
 */
package com.dorvivia.glzhyh.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.MyPicCompare;
import com.dorvivia.glzhyh.utils.MyUtils;
import com.dorvivia.glzhyh.utils.PermissionsUtils;
import com.dorvivia.glzhyh.utils.PictureUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared state lives in fields. The coordinates come from EventBus, the route and mode come from
 * the intent, and the photo and video path lists are filled by onActivityResult and read by
 * save().
 */
public class DiseaseRegisterWithinActivity extends BaseActivity {

    TextView tv_binghaimingcheng;
    /**
     * The subscription is sticky, so the last LocEventBusEvent posted before registration in
     * onCreate arrives at once on the main thread. Later events overwrite both coordinates, and
     * until the first one arrives both stay 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(LocEventBusEvent event) {
            mCurrentLat=event.mCurrentLat;
            mCurrentLon=event.mCurrentLon;
    }
    private TextView tv_location,tv_measure_unit;
    BDLocation newLocation;

    /**
     * Builds a stake label from the current coordinates and the route's stake numbers. It measures
     * to the route end when xcfx is "下行" and to the route start otherwise. The distance plus 900
     * is divided by 100. Example: start stake 120 and a distance of 1234 give 2134 / 100 = 21,
     * then 120 + 21 = 141, so d = 14, n = 1 and the label is "k14+100". Any exception returns "".
     */
    public String getZh() {
        String zh = "";
        try {
            if ("下行".equals(xcfx)) {
                // Null end coordinates are replaced by 0 so the LatLng can still be built. The
                // distance is then measured to that point.
                LatLng end = new LatLng(mRouteCode.getEndLatitude() == null ? 0 : mRouteCode.getEndLatitude(), mRouteCode.getEndLongitude() == null ? 0 : mRouteCode.getEndLongitude());
                LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
                Double dis = 900 + DistanceUtil.getDistance(gp2, end);//距离终起点的距离
                int currentzh = (int) (dis / 100);//当前桩号的千米标识
                int finialzh;
                int zhend = 0;
                try {
                    // If the end stake text does not parse as an int, zhend stays 0, and the
                    // subtraction below yields the negated count.
                    zhend = Integer.parseInt(mRouteCode.getEndStake());
                } catch (Exception e) {

                }
                finialzh = zhend - currentzh;//距离终点的桩号数
                // A negative difference is made positive. Example: end stake 30 and count 41 give
                // -11, which becomes 11 and the label "k1+100".
                if (finialzh < 0) {
                    finialzh = -finialzh;
                }
                int d = finialzh / 10;
                int n = finialzh % 10;
                String lx = d + "";
                // Keeps only the first four digits of the kilometre part, so a value of 123456
                // becomes "1234".
                if (lx.length() > 4) {
                    lx = lx.substring(0, 4);
                }
                zh = "k" + lx + "+" + n + "00";
            } else {
                // These start coordinates have no null check. A failure while unboxing them is
                // caught by the outer catch, and the method returns "".
                LatLng start = new LatLng(mRouteCode.getStartLatitude(), mRouteCode.getStartLongitude());
                LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
                Double dis = 900 + DistanceUtil.getDistance(gp2, start);//距离终起点的距离
                int currentzh = (int) (dis / 100);//当前桩号的千米标识
                int finialzh;
                int zhstart = 0;
                try {
                    zhstart = Integer.parseInt(mRouteCode.getStartStake());
                } catch (Exception e) {

                }
                // In this direction the count is added to the start stake instead of subtracted
                // from the end stake.
                finialzh = currentzh + zhstart;//从起点算起的桩号数
                if (finialzh < 0) {
                    finialzh = -finialzh;
                }
                int d = finialzh / 10;
                int n = finialzh % 10;
               String lx = d + "";
                if (lx.length() > 4) {
                    lx = lx.substring(0, 4);
                }
                zh = "k" + lx + "+" + n + "00";
            }
        } catch (Exception e) {

        }
        return zh + "";
    }

    TextView tv_sheshileixing;
    private EditText et_jiliang, et_binghaishuliang, et_start_qian, et_start_hou, et_end_qian, et_end_hou, et_start_Point, et_end_Point, et_middle_qian, et_middle_hou;
    TextView tv_chedao;
    private LinearLayout ll_start, ll_end, ll_middle;
    private TextView tv_binghaileixing;
    private RelativeLayout rl_binghaileixing;
    TextView tv_jianyichulifangan;
    EditText tv_cunzaiwenti;

    private Button save;
    private RecyclerView mVideoRecycleView;
    BaseItemDraggableAdapter mVieroAdapter;
    /**
     * Paths of compressed image files written by the 1001 result branch. Each entry has its bitmap
     * at the same index in mBitmaps.
     */
    ArrayList<String> mNeedPic = new ArrayList<>();
    ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    private LinearLayout mVideoLayout;

    private ImageView iv_img, iv_video;

    RouteCode mRouteCode;

    /**
     * Video paths shown by the video adapter. The ADD_VIDEO marker is kept as the last entry so
     * the adapter draws an add button in that slot, and save() skips it.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    /**
     * Thumbnails in the same order as the real paths in mVideoUrlData. Because the marker is
     * always last, index i in both lists refers to the same video.
     */
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    /**
     * Collects the path of each video removed with a delete button.
     */
    private ArrayList<String> mDeleteVideoUrl = new ArrayList<>();
    //图片集合中的最后一张添加按钮标识
    private String ADD_VIDEO = "add_video";

    /**
     * "work" selects work-record mode. Any other value gives the problem-report titles and
     * saveType "1", but setExistQuestion accepts only the exact value "question" in that mode.
     */
    String type;
    String[] arrBh;
    String[] arrJldw;
    /**
     * initIntentData must run before initView and initData because both read type and the route.
     * The toggle lambdas in initListener use recycler views that are only created by the two init
     * calls at its end, which run before any click can happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_register_within);
        EventBus.getDefault().register(this);
        initIntentData();
        initView();
        initData();
        initListener();
    }

    /**
     * Reads the route under "code", the direction under "xcfx" and the mode under "type". The
     * intent must carry an extras bundle, or the bundle lookups here fail.
     */
    private void initIntentData() {
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        mRouteCode = (RouteCode) bundle.getSerializable("code");
        xcfx = bundle.getString("xcfx");
        type = i.getStringExtra("type");
    }

    public void initView() {
        // type must be non-null here. "work" gives the work-record title and any other value gives
        // the problem-report title.
        if (type.equals("work")){
            initTitleBar("工作记录");
        }else {
            initTitleBar("问题登记");
        }
        //已登记列表跳转
        ImageView right = (ImageView) findViewById(R.id.right_img);
        right.setVisibility(View.VISIBLE);
        // Opens the saved-entries list for this route with an empty "zh". Only work mode also
        // passes come = "work".
        right.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("zh", "");
            bundle.putSerializable("code", mRouteCode);
            if (type.equals("work")){
                bundle.putString("type", "0");//0 工作记录 1 问题登记
                bundle.putString("come", "work");
            }else {
                bundle.putString("type", "1");
            }
            Intent intent = new Intent(this, DiseaseRegisterListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        tv_binghaimingcheng = (TextView) findViewById(R.id.tv_bhmc);
        tv_jiliangdanwei = (TextView) findViewById(R.id.tv_jldw);
        et_jiliang = (EditText) findViewById(R.id.eeee);
        tv_chedao = (TextView) findViewById(R.id.tv_cd);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        tv_sheshileixing = (TextView) findViewById(R.id.tv_sslx);
        et_start_qian = (EditText) findViewById(R.id.et_start_qian);
        et_start_hou = (EditText) findViewById(R.id.et_start_hou);
        et_end_qian = (EditText) findViewById(R.id.et_end_qian);
        et_start_Point = (EditText) findViewById(R.id.et_start_point);
        et_end_Point = (EditText) findViewById(R.id.et_end_point);
        et_end_hou = (EditText) findViewById(R.id.et_end_hou);
        et_middle_qian = (EditText) findViewById(R.id.et_middle_qian);
        et_middle_hou = (EditText) findViewById(R.id.et_middle_hou);
        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ll_end = (LinearLayout) findViewById(R.id.ll_end);
        ll_middle = (LinearLayout) findViewById(R.id.ll_middle);
        et_binghaishuliang = (EditText) findViewById(R.id.et_binghaishuliang);
        tv_binghaileixing = (TextView) findViewById(R.id.tv_binghaileixing);
        rl_binghaileixing = (RelativeLayout) findViewById(R.id.rl_binghaileixing);
        tv_jianyichulifangan = (TextView) findViewById(R.id.tv_jianyichulifangan);
        tv_cunzaiwenti = (EditText) findViewById(R.id.tv_cunzaiwenti);
        save = (Button) findViewById(R.id.save);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_measure_unit = ((TextView) findViewById(R.id.tv_measure_unit));

    }

    /**
     * Runs after initView because both loaders write their first choices into the views found
     * there.
     */
    private void initData() {
        getCheDao();
        getSheShiLeiXing();
    }

    /**
     * Both coordinates stay 0 until a location event arrives, and save() stores 0.0 as an empty
     * string.
     */
    private double mCurrentLat=0;
    private double mCurrentLon=0;
    public void initListener() {
        TransformUtils.setEditTextContent(et_start_hou);
        TransformUtils.setEditTextContent(et_end_hou);
        TransformUtils.setEditTextContent(et_middle_hou);

        //设施信息
        iv_img.setOnClickListener(v -> {
            // imgListVis starts true to match the initially visible grid. Each tap flips the
            // visibility and swaps the arrow icon.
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
        //视频
        iv_video.setOnClickListener(v -> {
            // Same toggle for the video strip, driven by videoListVis.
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

        // Offers the disease-type names loaded by getCheDao. A position of -1 is ignored, so the
        // current text stays.
        rl_binghaileixing.setOnClickListener(v -> {
            new AlertView(null, null, "取消", null, binghaileixingArr,
                    this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        tv_binghaileixing.setText(binghaileixingArr[position]);
                    }
                }
            }).show();
        });
        tv_location.setOnClickListener(v -> {
            new AlertView(null, null, "取消", null, locationArr,
                    this, AlertView.Style.ActionSheet, (o, position) -> {
                // Only non-negative positions change the chosen problem location. Any other
                // position leaves it as it was.
                if (position >= 0) {
                    tv_location.setText(locationArr[position]);
                }
            }).show();
        });

        //车道
        findViewById(R.id.rl_cd).setOnClickListener(v -> {
            // The current lane text is sent so the multi-select screen can mark it. The answer
            // comes back under request code 1126.
            Intent intent = new Intent(DiseaseRegisterWithinActivity.this, MultipleSelectActivity.class);
            intent.putExtra("content", tv_chedao.getText().toString().trim());//需要的是字典名（选中内容）
            intent.putExtra("type", getResources().getString(R.string.lane_location));//需要的 字典名（列表）
            startActivityForResult(intent, 1126);
        });
        //建议处理方案
        tv_jianyichulifangan.setOnClickListener(v -> {
            // Opens a free-text screen pre-filled with the current proposal. The answer returns
            // under request code 123, and a null reply becomes "".
            Intent intent1 = new Intent(this, FeedBackActivity.class);
            intent1.putExtra("content", tv_jianyichulifangan.getText().toString().trim());
            intent1.putExtra("desc", getResources().getString(R.string.your_desc));
            startActivityForResult(intent1, 123);
        });
        //实际计量单位
        findViewById(R.id.tv_measure_unit).setOnClickListener(v -> {
            // The chosen unit returns under request code 1310 and is passed through getContent
            // before it is shown.
            Intent intent = new Intent(DiseaseRegisterWithinActivity.this, SingleSelectActivity.class);
            //描述
            intent.putExtra("desc", "实际计量单位");
            //搜索内容
            intent.putExtra("search", "实际计量单位");
            startActivityForResult(intent, 1310);
        });
        //保存
        save.setOnClickListener(v -> save());
        findViewById(R.id.rl_sslx)
                .setOnClickListener(v -> {
                    // The text must be set before showLocation, because showLocation reads
                    // tv_sheshileixing. setExistQuestion then rebuilds the disease names for the
                    // chosen project using the same index into workContentDic.
                    new AlertView(null, null, getResources().getString(R.string.cancel), null,
                            projectNameArr, DiseaseRegisterWithinActivity.this,
                            AlertView.Style.ActionSheet,
                            (o, position) -> {
                                if (position != -1) {
                                    tv_sheshileixing.setText(projectNameArr[position]);
                                    showLocation();
                                    setExistQuestion(position);
                                }
                            }).show();
                });


        findViewById(R.id.rl_bhmc)
                .setOnClickListener(v -> {
                    // existQuestionArr and childeWorkContentDic are built together in
                    // setExistQuestion, so the position picked here indexes both lists.
                    new AlertView(null, null, getResources().getString(R.string.cancel), null, existQuestionArr,
                            DiseaseRegisterWithinActivity.this,
                            AlertView.Style.ActionSheet,
                            new OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position != -1) {
                                        tv_binghaimingcheng.setText(existQuestionArr[position]);
                                        tv_cunzaiwenti.setText(getContent(childeWorkContentDic.get(position).getName()));
                                    }
                                }
                            }).show();
                });

        // Both media lists are set up here, after the type-dependent labels exist.
        initVideoRecyclerVIew();
        initPicZhongRecyclerView();

    }

    /**
     * Receives each recorded video path in the 1021 result branch, alongside mVideoUrlData.
     */
    List<String> listFile = new ArrayList<String>();

    /**
     * Shows picked photos in a four-column grid limited to picZhongMaxNum. The add cell reopens
     * the picker under request code 101 and passes the current selection.
     */
    private void initPicZhongRecyclerView() {
        picRecyclerView = (RecyclerView) findViewById(R.id.pic_recycle);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PictureSelectUtils.setPictureSelectConfig(DiseaseRegisterWithinActivity.this,
                        PictureMimeType.ofImage(),
                        picZhongMaxNum, picSelectedList,
                        101);
            }
        });
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((position, v) -> {
            //点击预览图片
            PictureSelectUtils.previewPicture(DiseaseRegisterWithinActivity.this, position, picSelectedList);
        });
        // Removes the same index from picSelectedList and picList, keeping both in step. The 101
        // branch builds picList from picSelectedList one to one, so the indexes match.
        picAdapter.setOnItemDeleteListener(position -> {
            picSelectedList.remove(position);
            picList.remove(position);
            picAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 初始化 video录入
     */
    private void initVideoRecyclerVIew() {
        mVideoRecycleView = (RecyclerView) findViewById(R.id.video_recycle);
        mVideoLayout = (LinearLayout) findViewById(R.id.video_layout);
        TextView pic_name = (TextView) findViewById(R.id.pic_name);
        TextView video_name = (TextView) findViewById(R.id.video_name);
        TextView work_content = (TextView) findViewById(R.id.work_content);
        TextView tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        //从工作记录跳转
        if (type.equals("work")){
            mVideoLayout.setVisibility(View.GONE);
            pic_name.setText("工作图片");
            work_content.setText("存在问题");
            tv_project_name.setText("项目名称");
        }else {
            mVideoLayout.setVisibility(View.VISIBLE);
            pic_name.setText("问题图片");
            video_name.setText("问题视频");
            work_content.setText("存在问题");
            tv_project_name.setText("项目名称");
        }
        // Starts the list with only the marker so the strip first shows just the add button.
        mVideoUrlData.clear();
        mVideoUrlData.add(ADD_VIDEO);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(linearLayoutManager2);

        // Binds each entry. The marker gets the add button, and every other entry gets its
        // thumbnail, a play action and a delete button.
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {

                final ImageView mAdd = helper.getView(R.id.im_add);
                final RelativeLayout mPicLayout = helper.getView(R.id.pic_layout);
                ImageView mPic = helper.getView(R.id.im_pic);
                ImageView mDelete = helper.getView(R.id.delete);
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    // A recorded video comes back under request code 1021. That branch inserts its
                    // path before the marker.
                    mAdd.setOnClickListener(v -> {
                        Intent intent = new Intent(DiseaseRegisterWithinActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 1021);
                    });
                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.VISIBLE);
                    // The adapter position indexes the thumbnail list directly. This works only
                    // because the marker stays after every real path.
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(v -> {
                        playVideo(TopLine, mVideoUrlData.get(helper.getAdapterPosition()),
                                mVidepPicData.get(helper.getAdapterPosition()));
                    });
                }
                // Records the path, then removes it and its thumbnail at the same position so the
                // two lists stay aligned.
                mDelete.setOnClickListener(v -> {
                    mDeleteVideoUrl.add(mVideoUrlData.get(helper.getAdapterPosition()));
                    mVideoUrlData.remove(helper.getAdapterPosition());
                    mVidepPicData.remove(helper.getAdapterPosition());
                    mVieroAdapter.notifyDataSetChanged();

                });
            }
        };
        mVideoRecycleView.setAdapter(mVieroAdapter);
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private String[] binghaileixingArr = new String[0];
    private String[] locationArr = new String[0];

    /**
     * Fills two pick lists from UserMessage: disease types and problem locations. A disease type
     * is kept only when isDefault is empty or "0". Example: entries with isDefault null, "1" and
     * "0" keep the first and third. The first entry of each list becomes the initial choice when
     * the list is not empty.
     */
    public void getCheDao() {
        List<PreliminaryReportResponse.Data.ListBean> list = UserMessage.getInstance().getDiseaseRegisterWithinDiseaseType();
        List<PreliminaryReportResponse.Data.ListBean> diseaseList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PreliminaryReportResponse.Data.ListBean listBean = list.get(i);
            String isDefault = listBean.getIsDefault();
            if (TextUtils.isEmpty(isDefault) || isDefault.equals("0")) {
                diseaseList.add(listBean);
            }
        }

        binghaileixingArr = new String[diseaseList.size()];
        for (int i = 0; i < diseaseList.size(); i++) {
            binghaileixingArr[i] = diseaseList.get(i).getName();
        }
        if (binghaileixingArr.length > 0) {
            tv_binghaileixing.setText(binghaileixingArr[0]);
        }

        List<PreliminaryReportResponse.Data.ListBean> questionLocation = UserMessage.getInstance().getQuestionLocation();

        locationArr = new String[questionLocation.size()];
        for (int i = 0; i < questionLocation.size(); i++) {
            locationArr[i] = questionLocation.get(i).getName();
        }
        if (locationArr.length > 0) {
            tv_location.setText(locationArr[0]);
        }


    }

    String[] projectNameArr = new String[0];
    String[] existQuestionArr = new String[0];

    /**
     * Constant.tab_selected 0 loads the high-speed dictionary, and any other value loads the
     * general one. The list must hold at least one project because entry 0 is read right away.
     * That first project then drives the disease names and the stake-row visibility.
     */
    public void getSheShiLeiXing() {

        if (Constant.tab_selected == 0) {
            workContentDic = UserMessage.getInstance().getWorkContentDicHighSpeed();
        } else {
            workContentDic = UserMessage.getInstance().getWorkContentDic();
        }
        projectNameArr = new String[workContentDic.size()];
        for (int i = 0; i < workContentDic.size(); i++) {
            projectNameArr[i] = workContentDic.get(i).getProjectNum();
        }
        tv_sheshileixing.setText(projectNameArr[0]);
        setExistQuestion(0);
        showLocation();
    }

    private List<WorkContentDicResponse.Data.DataBean> workContentDic, childeWorkContentDic;

    private WorkContentDicResponse.Data.DataBean dataBean;
    /**
     * Keeps the children of the chosen project whose isReport matches the mode: "0" for work, "1"
     * for question. Null children and empty isReport are skipped. The first match's code and name
     * are prefilled, and "无" is shown when nothing matches.
     */
    private void setExistQuestion(int position) {
        dataBean = workContentDic.get(position);
         List<WorkContentDicResponse.Data.DataBean> children = dataBean.getChildren();
        List<WorkContentDicResponse.Data.DataBean> newLists = new ArrayList<>();
        for (int i=0;i<children.size();i++){
            if (children.get(i) == null|| TextUtils.isEmpty(children.get(i).getIsReport()))continue;
            if (type.equals("work") && children.get(i).getIsReport().equals("0")){
                newLists.add(children.get(i));
            }else if (type.equals("question") && children.get(i).getIsReport().equals("1")){
                newLists.add(children.get(i));
            }
        }
        childeWorkContentDic = newLists;

        existQuestionArr = new String[childeWorkContentDic.size()];
        for (int i = 0; i < childeWorkContentDic.size(); i++) {
            existQuestionArr[i] = childeWorkContentDic.get(i).getEnCode();
        }
        if (existQuestionArr.length > 0) {
            tv_binghaimingcheng.setText(existQuestionArr[0]);
        } else {
            tv_binghaimingcheng.setText("无");
        }

        if (childeWorkContentDic.size() > 0) {
            tv_cunzaiwenti.setText(childeWorkContentDic.get(0).getName());
        } else {
            tv_cunzaiwenti.setText("无");
        }
    }

    /**
     * 根据设施类型决定是否显示 中心桩号
     */
    private void showLocation() {
        // The start and end stake rows are shown in every case. The middle row is shown only when
        // getContent of the facility text is "桥涵" or "隧道".
        String workContent = tv_sheshileixing.getText().toString().trim();
        // 设施类型为桥涵或隧道时显示病害中心桩号，其他情况不显示
         if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
            ll_start.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.VISIBLE);
            ll_middle.setVisibility(View.VISIBLE);
        } else {
            ll_start.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.VISIBLE);
            ll_middle.setVisibility(View.GONE);
        }
    }

    /**
     * 保存时将界面中录入的数据，保存到sqlite数据库
     * 关系字段有：设施类型，桩号，病害名称，病害量，病害次数，病害类型，车道、建议处理方案、纬度、经度、问题位置
     */
    private boolean isNotPositive(String s) {
        try {
            return Double.parseDouble(s) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a message and stops: quantity, unit,
     * positive quantity, lane, then the middle stake for bridge or tunnel work, then the start and
     * end stakes. Every stake must lie between SharedUtil's start and end stakes. Only when all
     * pass is the row inserted and the screen finished.
     */
    private void save() {
        String mc = tv_binghaimingcheng.getText().toString();
        String jiliang = et_jiliang.getText().toString();// 病害量
        String binghaishuliang = et_binghaishuliang.getText().toString();//病害次数
        String chedao = tv_chedao.getText().toString().trim();
        String workContent = tv_sheshileixing.getText().toString().trim();
        String measureUnit = tv_measure_unit.getText().toString().trim();
        if (TextUtils.isEmpty(jiliang)) {
            ToastUtil.showToast("数量不能为空");
            return;
        } else if (TextUtils.isEmpty(measureUnit)) {
            ToastUtil.showToast("单位不能为空");
            return;
        }else if (isNotPositive(jiliang)){
            ToastUtil.showToast("单位不能为0");
            return;
        } else if (TextUtils.isEmpty(chedao)) {
            ToastUtil.showToast("请选择车道");
            return;
        }
        // Builds the media path list: photo paths joined by Constant.pexfix, then every recorded
        // video; size >= 2 means a real URL exists besides the marker.
        StringBuffer sb = new StringBuffer();
        if (picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                sb.append(picList.get(i));
                if (i < picList.size() - 1) {
                    sb.append(Constant.pexfix);
                }
            }
        }

        if (mVideoUrlData.size() >= 2) {
            // A separator goes between the last photo and the first video only when photos exist.
            // Example: photos a and b with video v give a, sep, b, sep, v.
            if (picList.size() > 0) {
                sb.append(Constant.pexfix);
            }
            boolean firstVideo = true;
            for (String videoUrl : mVideoUrlData) {
                if (ADD_VIDEO.equals(videoUrl)) {
                    continue;
                }
                if (!firstVideo) {
                    sb.append(Constant.pexfix);
                }
                sb.append(videoUrl);
                firstVideo = false;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("facilityType", workContent);
        // Stays 0 for facility types other than bridge or tunnel, and is stored as diseaseLocation
        // "0".
        int middleStake = 0;
        if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
            TransformUtils.setEditContent(et_middle_qian, et_middle_hou);
            String middle_qian = et_middle_qian.getText().toString().trim();
            String middle_hou = et_middle_hou.getText().toString().trim();
            if (TextUtils.isEmpty(middle_qian) || TextUtils.isEmpty(middle_hou)) {
                dismissLoadingDialog();
                ToastUtil.showToast("请输入病害中心桩号");
                return;
            }
            middleStake = TransformUtils.getZhuangHao(middle_qian, middle_hou);//病害中心桩号
            String middleStakeStr = mRouteCode.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(SharedUtil.getStartStake() + "") + ",结束桩号是" + TransformUtils.getZhuanHuan(SharedUtil.getEndStake() + "") + ",请重新输入";
            // Both bounds are inclusive. With a start of 1000 and an end of 5000, the values 1000
            // and 5000 pass and 5001 shows the alert.
            if (SharedUtil.getStartStake() <= middleStake && middleStake <= SharedUtil.getEndStake()) {
            } else {
                showAlert(middleStakeStr);
                return;
            }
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
       // The start stake is parsed from the point text alone and checked against the same
       // inclusive range.
       int startStake = TransformUtils.getZhuangHaoPoint(start_point);
        String startStakeStr = mRouteCode.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(SharedUtil.getStartStake() + "") + ",结束桩号是" + TransformUtils.getZhuanHuan(SharedUtil.getEndStake() + "") + ",请重新输入";
        if (SharedUtil.getStartStake() <= startStake && startStake <= SharedUtil.getEndStake()) {
        } else {
            showAlert(startStakeStr);
            return;
        }
        // The end stake gets the same range check on its own. Start and end are not compared with
        // each other.
        int endStake = TransformUtils.getZhuangHaoPoint(end_point);
        String endStakeStr = mRouteCode.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(SharedUtil.getStartStake() + "") + ",结束桩号是" + TransformUtils.getZhuanHuan(SharedUtil.getEndStake() + "") + ",请重新输入";
        if (SharedUtil.getStartStake() <= endStake && endStake <= SharedUtil.getEndStake()) {
        } else {
            showAlert(endStakeStr);
            return;
        }

        map.put("startStake", String.valueOf(startStake));

        map.put("endStake", String.valueOf(endStake));
        map.put("diseaseLocation", String.valueOf(middleStake));
        map.put("diseaseName", mc);


        map.put("measureUnit", tv_measure_unit.getText().toString().trim());

        // An empty occurrence count is stored as "0". The quantity was already checked above.
        if (TextUtils.isEmpty(binghaishuliang)) {
            binghaishuliang = "0";
        }
        map.put("diseaseNumber", binghaishuliang);
        map.put("measure", jiliang);
        map.put("diseaseType", tv_binghaileixing.getText().toString().trim());
        map.put("image_md5", tv_chedao.getText().toString().trim());// 车道单独使用map的md5字段
        map.put("localImageAddress", sb.toString());
        map.put("remark", tv_jianyichulifangan.getText().toString().trim());

        map.put("question", tv_cunzaiwenti.getText().toString().trim());

        // A coordinate that is still exactly 0.0, meaning no location event has arrived, is stored
        // as an empty string.
        map.put("latitude", String.valueOf(mCurrentLat).equals("0.0") ? "" : String.valueOf(mCurrentLat));
        map.put("longitude", String.valueOf(mCurrentLon).equals("0.0") ? "" : String.valueOf(mCurrentLon));
        map.put("is_load_face", tv_location.getText().toString().trim());// 问题位置存入is_load_face字段
        String saveType;
        // "0" marks a work record and "1" marks a problem report, the same codes the list screen
        // receives.
        if (type.equals("work")) {
            saveType = "0";
        } else {
            saveType = "1";
        }
        map.put("saveType", saveType);

        // The map is inserted, and the activity finishes without setting a result.
        FRSHelper.getInstance().insertIntoTable(map);
        showToast("保存成功");
        finish();
    }

    /**
     * Shows a single-button dialog with the range message. Both callbacks only dismiss it.
     */
    private void showAlert(String s) {
        CustomDialog dialog1 = new CustomDialog(this);
        dialog1.setMessage(s).setTitle("提示").setSingle(true).setOnClickBottomListener(new CustomDialog
                .OnClickBottomListener() {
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
     * Opens the player with the video path and the local-source flag, using the pop-in and pop-out
     * animations.
     */
    public void playVideo(View view, String url, Bitmap loading) {
        //调用播放器
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", PlayVideoActivity.local);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }


    /**
     * Returns a compressed frame of the video, or null when opening or reading it fails. Type
     * "InterNet" opens the path with an empty header map, and any other value opens it as a local
     * path. The retriever is released in finally on both outcomes.
     */
    public Bitmap getVideoThumb(String path, String type) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Log.e("sxl", "path= " + path);
        try {
            if (type.equals("InterNet")) {//网络视频使用
                media.setDataSource(path, new Hashtable<String, String>());
            } else {
                media.setDataSource(path);
            }
            bitmap = media.getFrameAtTime();
            bitmap = new MyPicCompare().comp(bitmap);
            Log.e("sxl", "正常执行");
        } catch (Exception e) {
            Log.e("sxl", "抛异常");
            e.printStackTrace();
        } finally {
            if (media != null) {
                try {
                    media.release();
                } catch (Exception ex) {
                    // release() declares IOException on newer SDKs.
                    ex.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Runs when the storage-permission step calls back, and opens the image grid screen. Its
     * result returns under request code 1001.
     */
    @Override
    public void setPermissonsStorage() {
        Intent intent = new Intent(DiseaseRegisterWithinActivity.this, GridImageActivity.class);
        startActivityForResult(intent, 1001);
    }

    TextView tv_jiliangdanwei;
    private RecyclerView picRecyclerView;
    private GridImageAdapter picAdapter;
    String xcfx;

    boolean imgListVis = true;

    boolean videoListVis = true;

    /**
     * Upper limit passed to both the picker and the grid adapter.
     */
    private int picZhongMaxNum = 8;

    /**
     * Holds the picker's selection. picList below holds the matching file paths at the same
     * indexes.
     */
    private List<LocalMedia> picSelectedList = new ArrayList<>();
    private List<String> picList = new ArrayList<>();
    // 上浮线
    public View TopLine;

    /**
     * Results other than RESULT_OK are ignored entirely. Each request code updates only the view
     * or list tied to the screen that produced it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The position defaults to 0. A failed unit lookup is swallowed, and the disease name
            // is still updated.
            if (requestCode == 1111) {
                String m = data.getStringExtra("data");
                int position = data.getIntExtra("position", 0);
                tv_binghaimingcheng.setText(m);
                try {
                    tv_jiliangdanwei.setText(arrJldw[position]);
                } catch (Exception e) {
                }
            }else if (requestCode == 1310){
                String content = data.getStringExtra("content");
                tv_measure_unit.setText(getContent(content) );
            }else if (requestCode == 1021) {
                // The marker is removed and added back after the new path so it stays last. The
                // thumbnail is appended in step with the path.
                if (mVideoUrlData.contains(ADD_VIDEO)){
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(data.getStringExtra("url"));
                mVideoUrlData.add(ADD_VIDEO);
                listFile.add(data.getStringExtra("url"));
                mVidepPicData.add(getVideoThumb(data.getStringExtra("url"),"Location"));
                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == 101) {
                // The new selection replaces the old one, and picList is rebuilt from it so the
                // two lists match index for index.
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 1001) {
                // The reply may hold one path or several joined by commas. A null or empty reply
                // is ignored.
                String url = data.getStringExtra("imageUrl");
                if (null == url || "".equals(url)) {
                    return;
                }
                if (url.contains(",")) {
                    String[] arrImage = url.split(",");
                    // Each path is scaled, compressed and written to a file. A failure on one
                    // image is printed and skipped, so the rest still load.
                    for (int i = 0; i < arrImage.length; i++) {
                        try {
                            String urlSingle = arrImage[i];
                            Bitmap bitmap = PictureUtils.getSmallBitmap(this, urlSingle, 480, 320);
                            Bitmap mbitmap = new MyPicCompare().comp(bitmap);
                            mBitmaps.add(mbitmap);//通过此方法获取到一个优化过后的图片
                            mNeedPic.add(new MyUtils(this).getFileFromBitmap(mbitmap).getPath());
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                            }

                        }
                    }
                } else {
                    try {
                        Bitmap bitmap = PictureUtils.getSmallBitmap(this, url, 480, 320);
                        Bitmap mbitmap = new MyPicCompare().comp(bitmap);
                        mBitmaps.add(mbitmap);//通过此方法获取到一个优化过后的图片
                        mNeedPic.add(new MyUtils(this).getFileFromBitmap(mbitmap).getPath());
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }
                }
            }else if (requestCode ==1126){
                // The lane text is stored as returned. save() requires it to be non-empty.
                String content = data.getStringExtra("content");
                tv_chedao.setText(content);
            }
            else if (requestCode ==123){
                // A null or empty reply clears the proposal text.
                String content = data.getStringExtra("content");
                tv_jianyichulifangan.setText(TextUtils.isEmpty(content)?"":content);
            }else if (requestCode ==125){
                String content = data.getStringExtra("content");
                // Same handling for the problem text as for the proposal above.
                tv_cunzaiwenti.setText(TextUtils.isEmpty(content)?"":content);
            }
        }

    }

    /**
     * Forwards the permission result to PermissionsUtils, which handles the follow-up step.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //调用权限申请工具栏
        PermissionsUtils.getInstance().onRequestPermissionsResult(this,
                requestCode, permissions, grantResults);
    }

    /**
     * Pairs with the register call in onCreate so the bus stops holding and calling this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
