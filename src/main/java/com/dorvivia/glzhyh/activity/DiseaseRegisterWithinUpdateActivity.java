/*
 * Lets the user edit one saved inspection record (an InspectionSublist passed in the "bean" extra,
 * with a RouteCode in the "code" extra) and write it back to the local table through FRSHelper.
 * onCreate runs a fixed order: register for sticky location events, read the extras (which set
 * bean and type), build the views and both media lists, start two network lookups that fill the
 * picker arrays, then attach listeners. The record's stored media string is split on
 * Constant.pexfix into pictures and ".mp4" videos on load, and save rebuilds it the same way after
 * validating the stakes. Results from the picker, feedback and image activities come back through
 * onActivityResult, dispatched by request code.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.entity.req.InspectionSublist;
import com.dorvivia.glzhyh.entity.resp.DiseaseBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.MyPicCompare;
import com.dorvivia.glzhyh.utils.MyUtils;
import com.dorvivia.glzhyh.utils.PictureUtils;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.luck.picture.lib.PictureSelector;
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
 * 页内病害更新
 */
public class DiseaseRegisterWithinUpdateActivity extends BaseActivity {

    /**
     * Passed to playVideo by the video row click handler; playVideo does not read its view
     * argument.
     */
    public View TopLine;


    /**
     * Each stake (start, end, middle) is edited as a qian/hou pair; initView fills a pair from one
     * stored stake string and save turns the pair back into an integer with
     * TransformUtils.getZhuangHao.
     */
    private EditText et_start_qian, et_start_hou, et_end_qian, et_end_hou, et_middle_qian, et_middle_hou;
    /**
     * The start and end rows are always visible; showLocation shows ll_middle only for the two
     * facility types that need a middle stake.
     */
    private LinearLayout ll_start, ll_end, ll_middle;

    private RelativeLayout rl_binghaileixing;
    private TextView tv_binghaileixing;//病害类型

    private EditText et_binghaishuliang;
    private Button save;
    private EditText et_jiliang;
    private TextView tv_location;
    public LocationClient mLocationClient = null;
    /**
     * Both stay 0.0 until the first LocEventBusEvent arrives; save writes an empty string for a
     * coordinate that still equals 0.0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * The record being edited; save updates the table row whose id is bean.getId().
     */
    private InspectionSublist bean;

    /**
     * Because the subscription is sticky, the last LocEventBusEvent posted before this screen
     * opened is delivered as soon as onCreate registers, so the coordinates can be set before any
     * new fix arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(LocEventBusEvent event) {
        mCurrentLat = event.mCurrentLat;
        mCurrentLon = event.mCurrentLon;
    }


    /**
     * Read from bean in initIntentData; initView, initVideoRecyclerVIew and save call type.equals,
     * so bean must carry a non-null type before they run.
     */
    String type; // "0" 工作记录，其他为问题记录


    /**
     * Derives a "k<d>+<n>00" stake label from the current position and the route endpoints,
     * counting in 100 m steps. Example for the start-based branch: distance to the route start
     * 1250 m and start stake "20" gives dis 2150, currentzh 21, final 41, result "k4+100". With
     * "下行", end stake "100" and the same distance, 100 - 21 = 79 gives "k7+900". Any exception
     * returns an empty string.
     */
    public String getZh() {
        String zh = "";
        try {

            int finialzh = 0;

            // Only the exact string "下行" takes the end-based branch; any other value, null
            // included, counts from the route start.
            if ("下行".equals(xcfx)) {
                // A null end latitude or longitude is replaced by 0 before the distance is
                // measured.
                LatLng end = new LatLng(mRouteCode.getEndLatitude() == null ? 0 : mRouteCode.getEndLatitude(), mRouteCode.getEndLongitude() == null ? 0 : mRouteCode.getEndLongitude());
                LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
                // 900 m is added before dividing by 100, so a distance of 0 already counts as 9
                // steps and 150 m counts as 10.
                Double dis = 900 + DistanceUtil.getDistance(gp2, end);
                int currentzh = (int) (dis / 100);
                int endzh = 0;
                // An end stake that is not an integer leaves endzh at 0.
                try {
                    endzh = Integer.parseInt(mRouteCode.getEndStake());
                } catch (Exception e) {

                }
                finialzh = endzh - currentzh;

            } else {// 默认上行,算的桩号大于current
                // The start coordinates are unboxed directly, so a null one throws and the outer
                // catch makes the method return an empty string.
                LatLng start = new LatLng(mRouteCode.getStartLatitude(), mRouteCode.getStartLongitude());
                LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
                Double dis = 900 + DistanceUtil.getDistance(gp2, start);
                int currentzh = (int) (dis / 100);
                int startzh = 0;
                try {
                    startzh = Integer.parseInt(mRouteCode.getStartStake());
                } catch (Exception e) {

                }
                finialzh = startzh + currentzh;
            }


            // A negative result, possible when the end-based branch subtracts past zero, is made
            // positive before formatting.
            if (finialzh < 0) {
                finialzh = -finialzh;
            }
            // finialzh is in 100 m units, so d is the whole-kilometre part and n the hundreds
            // digit; only the first four digits of d are kept.
            int d = finialzh / 10;
            int n = finialzh % 10;
            String lx = d + "";
            if (lx.length() > 4) {
                lx = lx.substring(0, 4);
            }
            zh = "k" + lx + "+" + n + "00";
        } catch (Exception e) {

        }

        return zh + "";
    }


    /**
     * Filled together by setbhmc, so a name and its unit share an index; onActivityResult reads
     * jiliangdanweiArr by the position the picker returns.
     */
    String[] binghaimingchengArr, jiliangdanweiArr;

    TextView tv_binghaimingcheng, tv_jiliangdanwei;

    TextView tv_chedao;
    private ImageView iv_img, iv_video;
    TextView tv_sheshileixing;

    /**
     * Empty until the facility type lookup succeeds; FacilityTypeItemClickListener reads it by the
     * selected position.
     */
    String[] sheshileixingStrArr = {};

    TextView tv_jianyichulifangan;
    TextView tv_cunzaiwenti;


    private RecyclerView picRecyclerView;


    private RecyclerView mVideoRecycleView;

    private LinearLayout mVideoLayout;
    /**
     * mNeedPic and mBitmaps grow in pairs from the request 1001 result: each compressed bitmap and
     * the path of the file it was written to.
     */
    ArrayList<String> mNeedPic = new ArrayList<>();
    ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    ArrayList<String> mGetPic = new ArrayList<>();
    ArrayList<String> mDeletePic = new ArrayList<>();


    /**
     * Backing list of the video adapter; real video paths come first and the ADD_VIDEO placeholder
     * is kept as the last entry. Index i here matches thumbnail i in mVidepPicData, which is why
     * the row binder reads the thumbnail at the row's position.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    private ArrayList<String> mDeleteVideoUrl = new ArrayList<>();

    BaseItemDraggableAdapter mVieroAdapter;
    /**
     * Placeholder value for the add-video cell; any entry equal to it is drawn as the add button
     * and skipped when save builds the media string.
     */
    private String ADD_VIDEO = "add_video";
    /**
     * From the "code" extra; getZh uses its endpoints and save puts its route code into the
     * out-of-range messages.
     */
    RouteCode mRouteCode;

    String xcfx;

    /**
     * The order matters: initIntentData must set bean and type before initView reads them, and
     * initView must build the adapters before it fills them from the record.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_register_within_update);
        // Registering first lets the sticky location event arrive before the form is used.
        EventBus.getDefault().register(this);
        initIntentData();
        initView();
        initData();
        initListener();
    }


    /**
     * A missing "bean" extra makes bean.getType() throw, so this screen needs both extras to open.
     */
    private void initIntentData() {
        Intent i = getIntent();
        bean = (InspectionSublist) i.getSerializableExtra("bean");
        mRouteCode = (RouteCode) i.getExtras().getSerializable("code");
        type = bean.getType();
        // Logs the incoming record as JSON.
        Log.i("oiihsafiohsddiuh", new Gson().toJson(bean));
    }

    /**
     * Sets the title by type, binds views, builds both media lists and, when bean is present,
     * copies every stored field into the form.
     */
    public void initView() {
        if (type.equals("0")) {
            initTitleBar("编辑工作记录");
        } else {
            initTitleBar("编辑问题记录");
        }

        /********
         * 加载页面
         ****************/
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
        et_end_hou = (EditText) findViewById(R.id.et_end_hou);
        et_middle_qian = (EditText) findViewById(R.id.et_middle_qian);
        et_middle_hou = (EditText) findViewById(R.id.et_middle_hou);

        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ll_end = (LinearLayout) findViewById(R.id.ll_end);
        ll_middle = (LinearLayout) findViewById(R.id.ll_middle);
        et_binghaishuliang = (EditText) findViewById(R.id.et_binghaishuliang);

        tv_binghaileixing = (TextView) findViewById(R.id.tv_binghaileixing);//选择病害类型
        rl_binghaileixing = (RelativeLayout) findViewById(R.id.rl_binghaileixing);


        tv_jianyichulifangan = (TextView) findViewById(R.id.tv_jianyichulifangan);//建议处理方案
        tv_cunzaiwenti = (TextView) findViewById(R.id.tv_cunzaiwenti);//存在问题


        save = (Button) findViewById(R.id.save);

        tv_location = (TextView) findViewById(R.id.tv_location);//位置


        // Both lists are built before the record is copied in, because the media branch below adds
        // to mVieroAdapter and picAdapter and relies on the video list already holding its
        // placeholder.
        initVideoRecyclerVIew();
        initPicZhongRecyclerView();

        if (bean != null) {
            // The facility type text is set before showLocation, which reads it from
            // tv_sheshileixing to decide whether the middle row is shown.
            tv_sheshileixing.setText(getContent(bean.getFacilityType()));
            showLocation();


            tv_binghaimingcheng.setText(getContent(bean.getDiseaseName()));


            tv_chedao.setText(getContent(bean.getLane()));
            et_binghaishuliang.setText(getContent(bean.getDiseaseNumber()));
            tv_jiliangdanwei.setText(getContent(bean.getMeasureUnit()));
            tv_cunzaiwenti.setText(getContent(bean.getExistingProblem()));
            tv_jianyichulifangan.setText(getContent(bean.getAdviseDisposeScheme()));
            tv_binghaileixing.setText(getContent(bean.getDiseaseType()));
            et_jiliang.setText(getContent(bean.getMeasure()));

            // The location view shows the record's driving direction code.
            tv_location.setText(getContent(bean.getDrivingDirectionCode()));


            String middleStake = getContent(bean.getDiseaseLocation());
            String stattStake = getContent(bean.getStartStake());

            String endStake = getContent(bean.getEndStake());

            // Each stored stake string is split by TransformUtils into its qian/hou pair of
            // fields.
            TransformUtils.setEditTextContent(et_middle_qian, et_middle_hou, middleStake);
            TransformUtils.setEditTextContent(et_start_qian, et_start_hou, stattStake);
            TransformUtils.setEditTextContent(et_end_qian, et_end_hou, endStake);


            // The stored media paths form one string joined by Constant.pexfix, the same format
            // save writes.
            String diseasePic = bean.getLocalImageAddress();
            if (!TextUtils.isEmpty(diseasePic)) {
                // Without the separator the string is treated as one path.
                if (diseasePic.contains(Constant.pexfix)) {
                    String[] diseasePaths = diseasePic.split(Constant.pexfix);
                    for (int i = 0; i < diseasePaths.length; i++) {
                        // Only a case-sensitive ".mp4" ending marks a video; every other path
                        // becomes a picture.
                        if (diseasePaths[i].endsWith(".mp4")) {
                            // The placeholder is removed and re-added after the new path so it
                            // stays last, and the video gets a thumbnail at the matching index;
                            // the thumbnail is null if extraction failed.
                            if (mVideoUrlData.contains(ADD_VIDEO)) {
                                mVideoUrlData.remove(ADD_VIDEO);
                            }
                            mVideoUrlData.add(diseasePaths[i]);
                            mVideoUrlData.add(ADD_VIDEO);
                            listFile.add(diseasePaths[i]);
                            mVidepPicData.add(getVideoThumb(diseasePaths[i], "Location"));
                            mVieroAdapter.notifyDataSetChanged();

                        } else {
                            LocalMedia mLocalMedia = new LocalMedia();
                            mLocalMedia.setPath(diseasePaths[i]);
                            mLocalMedia.setCutPath(diseasePaths[i]);
                            // picList is rebuilt from picSelectedList after each added picture,
                            // since save joins picList rather than picSelectedList.
                            picSelectedList.add(mLocalMedia);
                            picAdapter.setList(picSelectedList);
                            picList.clear();
                            for (int j = 0; j < picSelectedList.size(); j++) {
                                picList.add(picSelectedList.get(j).getPath());
                            }
                            picAdapter.notifyDataSetChanged();

                        }


                    }
                } else {
                    // A single path goes through the same video or picture handling as each split
                    // entry above.
                    if (diseasePic.endsWith(".mp4")) {
                        if (mVideoUrlData.contains(ADD_VIDEO)) {
                            mVideoUrlData.remove(ADD_VIDEO);
                        }
                        mVideoUrlData.add(diseasePic);
                        mVideoUrlData.add(ADD_VIDEO);
                        listFile.add(diseasePic);
                        mVidepPicData.add(getVideoThumb(diseasePic, "Location"));
                        mVieroAdapter.notifyDataSetChanged();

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
    }


    /**
     * Both lookups finish asynchronously, so until their callbacks run the disease type picker and
     * the facility type arrays are empty.
     */
    private void initData() {


        getCheDao();
        getSheShiLeiXing();
    }


    public void initListener() {
        TransformUtils.setEditTextContent(et_start_hou);
        TransformUtils.setEditTextContent(et_end_hou);
        TransformUtils.setEditTextContent(et_middle_hou);

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgListVis starts true to match a visible list; each tap flips the list and
                // swaps the arrow icon.
                if (imgListVis) {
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
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListVis) {
                    mVideoRecycleView.setVisibility(View.GONE);
                    videoListVis = false;
                    iv_video.setImageResource(R.drawable.icon_to_top);
                } else {
                    mVideoRecycleView.setVisibility(View.VISIBLE);
                    videoListVis = true;
                    iv_video.setImageResource(R.drawable.icon_to_botton);

                }

            }
        });

        rl_binghaileixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action sheet lists binghaileixingArr, which stays empty until getCheDao's
                // lookup succeeds.
                new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        binghaileixingArr,
                        DiseaseRegisterWithinUpdateActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position -1 is ignored, so the current disease type text is kept.
                        if (position != -1) {

                            tv_binghaileixing.setText(binghaileixingArr[position]);
                        }
                    }
                }).show();
            }
        });

        findViewById(R.id.rl_cd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        tv_jianyichulifangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current text is handed to FeedBackActivity; request code 123 sends the
                // edited text back to tv_jianyichulifangan in onActivityResult, and 125 below
                // sends it to tv_cunzaiwenti.
                Intent intent = new Intent(DiseaseRegisterWithinUpdateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_jianyichulifangan.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 123);
            }
        });
        tv_cunzaiwenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DiseaseRegisterWithinUpdateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_cunzaiwenti.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 125);
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        findViewById(R.id.rl_sslx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        findViewById(R.id.rl_bhmc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Start and end rows are always shown. The middle row is shown only when the facility type is
     * exactly "桥涵" or "隧道".
     */
    final void showLocation() {
        //桥涵和隧道显示中心桩号布局，其他隐藏
        String workContent = tv_sheshileixing.getText().toString().trim();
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
     * Both start true because both lists start visible.
     */
    boolean imgListVis = true, videoListVis = true;

    /**
     * The request 101 result replaces this list object, so picAdapter is given the new list
     * through setList each time.
     */
    private List<LocalMedia> picSelectedList = new ArrayList<>();// 图片路径列表
    /**
     * Paths taken from picSelectedList, rebuilt after each change; save joins these with
     * Constant.pexfix.
     */
    private List<String> picList = new ArrayList<>();// 图片路径列表
    private GridImageAdapter picAdapter;
    /**
     * Passed to the adapter as the most pictures it allows.
     */
    private int picZhongMaxNum = 8;


    /**
     * Pictures are shown in a four-column vertical grid.
     */
    private void initPicZhongRecyclerView() {
        picRecyclerView = (RecyclerView) findViewById(R.id.pic_recycle);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
            }
        });
        // 把list传递给适配器 配置适配器
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        // Preview opens at the tapped position within picSelectedList.
        picAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片 集合<LocalMedia>
                PictureSelectUtils.previewPicture(DiseaseRegisterWithinUpdateActivity.this, position, picSelectedList);
            }
        });

        picAdapter.setOnItemDeleteListener(new GridImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
            }
        });
    }

    /**
     * Sets the section labels by type and builds the horizontal video list seeded with only the
     * placeholder.
     */
    private void initVideoRecyclerVIew() {
        mVideoRecycleView = (RecyclerView) findViewById(R.id.video_recycle);

        mVideoLayout = (LinearLayout) findViewById(R.id.video_layout);

        /********
         * 加载页面
         ****************/
        TextView pic_name = (TextView) findViewById(R.id.pic_name);
        TextView video_name = (TextView) findViewById(R.id.video_name);
        TextView work_content = (TextView) findViewById(R.id.work_content);
        TextView tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        // Type "0" hides the whole video section, so the video label is only set in the other
        // branch.
        if (type.equals("0")) {
            mVideoLayout.setVisibility(View.GONE);

            pic_name.setText("工作图片");
            work_content.setText("工作内容");
            tv_project_name.setText("项目名称");

        } else {
            mVideoLayout.setVisibility(View.VISIBLE);
            pic_name.setText("问题图片");
            video_name.setText("问题视频");
            work_content.setText("存在问题");
            tv_project_name.setText("项目名称");
        }
        // Clearing first makes the list start with exactly one entry, the placeholder.
        mVideoUrlData.clear();
        mVideoUrlData.add(ADD_VIDEO);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(linearLayoutManager2);
        // The adapter holds mVideoUrlData itself, so later adds and removes show up after
        // notifyDataSetChanged.
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView mAdd = (ImageView) helper.getView(R.id.im_add);
                RelativeLayout mPicLayout = (RelativeLayout) helper.getView(R.id.pic_layout);
                ImageView mPic = (ImageView) helper.getView(R.id.im_pic);
                ImageView mDelete = (ImageView) helper.getView(R.id.delete);
                // The placeholder row shows only the add button; real rows show the thumbnail and
                // delete icon.
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });


                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.VISIBLE);
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    // The position is read when the thumbnail is tapped, so the URL and thumbnail
                    // match the row as it is at that moment.
                    mPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //播放视频
                            playVideo(TopLine, mVideoUrlData.get(helper.getAdapterPosition()), mVidepPicData.get(helper.getAdapterPosition()));
                        }
                    });


                }
                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


            }
        };
        mVideoRecycleView.setAdapter(mVieroAdapter);
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }


    /**
     * Requests the list named by the disease_type resource string and keeps only entries whose
     * isDefault is empty or "0"; their names fill binghaileixingArr. Example: entries with
     * isDefault "0", "1" and null give an array of two names, the first and third.
     */
    public void getCheDao() {
        NetUtils.getAndroidDiti(getResources().getString(R.string.disease_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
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
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                // On failure binghaileixingArr keeps its previous value, empty at first.
                ToastUtil.showToast(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Fills the name and unit arrays in parallel from Utils.getBh(id). A null or empty result
     * leaves one name "未知" and one null unit, which shows as empty text when isFirst is true.
     */
    public void setbhmc(String id, boolean isFirst) {
        List<DiseaseBean> list = Utils.getBh(id);

        if (list != null && list.size() > 0) {
            binghaimingchengArr = new String[list.size()];
            jiliangdanweiArr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                binghaimingchengArr[i] = list.get(i).getDiseaseType();
                jiliangdanweiArr[i] = list.get(i).getMeasureUnit();
            }
        } else {
            binghaimingchengArr = new String[1];
            binghaimingchengArr[0] = "未知";
            jiliangdanweiArr = new String[1];
        }
        // Only a true isFirst overwrites the shown name and unit; getSheShiLeiXing passes false so
        // the loaded record keeps its values, while FacilityTypeItemClickListener passes true
        // after a new facility pick.
        if (isFirst) {
            tv_binghaimingcheng.setText(binghaimingchengArr[0]);
            tv_jiliangdanwei.setText(jiliangdanweiArr[0]);
        }


    }


    /**
     * The raw facility type entries, index-aligned with sheshileixingStrArr.
     */
    List<PreliminaryReportResponse.Data.ListBean> listSSLX;

    /**
     * The loading dialog is dismissed on both success and failure.
     */
    public void getSheShiLeiXing() {
        showLoadingDialog();
        NetUtils.getAndroidDiti(getResources().getString(R.string.facilities_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                listSSLX = list;
                dismissLoadingDialog();
                sheshileixingStrArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    sheshileixingStrArr[i] = list.get(i).getName();
                }
                // Preloads the name and unit arrays for the first facility type without changing
                // what the form shows.
                if (list.size() > 0) {
                    setbhmc(list.get(0).getName(), false);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                dismissLoadingDialog();
                ToastUtil.showToast(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Each video path added, whether from the record or from request 1021, is appended here too.
     */
    List<String> listFile = new ArrayList<>();

    /**
     * Empty until getCheDao's lookup succeeds.
     */
    private String[] binghaileixingArr = {};


    /**
     * Checks the fields in order and stops at the first failure with a toast or alert, writing
     * nothing; only when all pass does it build the column map and update the row.
     */
    private void save() {
        String mc = tv_binghaimingcheng.getText().toString();
        String jiliang = et_jiliang.getText().toString();
        String binghaishuliang = et_binghaishuliang.getText().toString();
        String chedao = tv_chedao.getText().toString().trim();
        String workContent = tv_sheshileixing.getText().toString().trim();


        // An empty measure is refused before parsing.
        if (TextUtils.isEmpty(jiliang)) {
            ToastUtil.showToast("单位不能为空");
            return;
        }


        // Checking for an empty string does not cover non-numeric text, so such text is treated
        // as 0 and rejected by the check below.
        double jiliangNum;
        try {
            jiliangNum = Double.parseDouble(jiliang);
        } catch (NumberFormatException e) {
            jiliangNum = 0;
        }

        // Example: "0.5" passes, while "0", "-3" and "abc" are all refused here.
        if (jiliangNum <= 0) {
            ToastUtil.showToast("单位不能为0");
            return;
        }
        // The lane must have text.
        if (TextUtils.isEmpty(chedao)) {
            ToastUtil.showToast("请选择车道");
            return;
        }

        // Pictures are joined with Constant.pexfix and no trailing separator, e.g. two paths a and
        // b give a, separator, b.
        StringBuffer sb = new StringBuffer();
        if (picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                sb.append(picList.get(i));
                if (i < picList.size() - 1) {
                    sb.append(Constant.pexfix);
                }
            }
        }

        // When the list holds at least one real video plus the placeholder, every video path is
        // appended after the pictures.
        if (mVideoUrlData.size() >= 2) {
            // A separator goes between the last picture and the first video only when there are
            // pictures. Example: pictures [a] and videos [v1, v2, placeholder] give a, v1 and v2
            // separated by Constant.pexfix.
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

        // Stays 0 for facility types without a middle stake, and 0 is saved then.
        int middleStake = 0;
        // The middle stake is required for "桥涵" and "隧道", the types showLocation shows it for;
        // otherwise 0 is saved.
        if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
            TransformUtils.setEditContent(et_middle_qian, et_middle_hou);
            String middle_qian = et_middle_qian.getText().toString().trim();
            String middle_hou = et_middle_hou.getText().toString().trim();
            // Either half empty stops the save.
            if (TextUtils.isEmpty(middle_qian) || TextUtils.isEmpty(middle_hou)) {
                dismissLoadingDialog();
                ToastUtil.showToast("请输入病害中心桩号");
                return;
            } else {
                // The pair becomes one integer stake, accepted only within SharedUtil's start and
                // end stakes inclusive; the alert shows the route code and both bounds converted
                // by getZhuanHuan.
                middleStake = TransformUtils.getZhuangHao(middle_qian, middle_hou);
                String middleStakeStr = mRouteCode.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake())) + ",结束桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake())) + ",请重新输入";
                if (SharedUtil.getStartStake() <= middleStake && middleStake <= SharedUtil.getEndStake()) {

                } else {
                    showAlert(middleStakeStr);
                    return;
                }
            }

        }

        // Start and end are each read after the same setEditContent call as the middle pair and
        // must have both halves filled.
        TransformUtils.setEditContent(et_start_qian, et_start_hou);
        String start_qian = et_start_qian.getText().toString().trim();
        String start_hou = et_start_hou.getText().toString().trim();
        if (TextUtils.isEmpty(start_qian) || TextUtils.isEmpty(start_hou)) {
            dismissLoadingDialog();
            ToastUtil.showToast("请输入病害起始桩号");
            return;
        }

        TransformUtils.setEditContent(et_end_qian, et_end_hou);
        String end_qian = et_end_qian.getText().toString().trim();
        String end_hou = et_end_hou.getText().toString().trim();

        if (TextUtils.isEmpty(end_qian) || TextUtils.isEmpty(end_hou)) {
            dismissLoadingDialog();
            ToastUtil.showToast("请输入病害终点桩号");
            return;
        }

        // Each stake is checked on its own against the same inclusive SharedUtil bounds.
        int startStake = TransformUtils.getZhuangHao(start_qian, start_hou);
        String startStakeStr = mRouteCode.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake())) + ",结束桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake())) + ",请重新输入";
        if (SharedUtil.getStartStake() <= startStake && startStake <= SharedUtil.getEndStake()) {

        } else {
            showAlert(startStakeStr);
            return;
        }

        int endStake = TransformUtils.getZhuangHao(end_qian, end_hou);
        String endStakeStr = mRouteCode.getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake())) + ",结束桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake())) + ",请重新输入";
        if (SharedUtil.getStartStake() <= endStake && endStake <= SharedUtil.getEndStake()) {

        } else {
            showAlert(endStakeStr);
            return;
        }

        map.put("startStake", String.valueOf(startStake));
        map.put("endStake", String.valueOf(endStake));

        // Written for every type; 0 when no middle stake was asked for.
        map.put("diseaseLocation", String.valueOf(middleStake));

        map.put("diseaseName", mc);
        map.put("measureUnit", tv_jiliangdanwei.getText().toString());
        // An empty disease count is saved as "0".
        if (TextUtils.isEmpty(binghaishuliang)) {
            binghaishuliang = "0";
        }

        map.put("diseaseNumber", binghaishuliang);
        map.put("measure", jiliang);
        map.put("diseaseType", tv_binghaileixing.getText().toString().trim());
        // The lane text is stored under the "image_md5" key.
        map.put("image_md5", tv_chedao.getText().toString().trim());
        map.put("localImageAddress", sb.toString());
        // The problem text goes under "question" and the suggested handling under "remark".
        map.put("question", tv_cunzaiwenti.getText().toString().trim());
        map.put("remark", tv_jianyichulifangan.getText().toString().trim());
        // String.valueOf of 0.0 is "0.0", so a coordinate never set by a location event is saved
        // as an empty string.
        map.put("latitude", String.valueOf(mCurrentLat).equals("0.0") ? "" : String.valueOf(mCurrentLat));
        map.put("longitude", String.valueOf(mCurrentLon).equals("0.0") ? "" : String.valueOf(mCurrentLon));

        String saveType;
        // Type "0" is saved as "0" and every other type as "1".
        if (type.equals("0")) {
            saveType = "0";//表示工作内容
        } else {
            saveType = "1";//表示存在问题
        }
        map.put("saveType", saveType);

        // Updates the row with bean's id, then confirms and closes the screen.
        FRSHelper.getInstance().UpdateIntoTable(map, bean.getId());
        showToast("保存成功");
        finish();

    }


    /**
     * Shows a single-button dialog; both buttons dismiss it, and any loading dialog is dismissed
     * too.
     */
    private void showAlert(String s) {
        CustomDialog dialog = new CustomDialog(DiseaseRegisterWithinUpdateActivity.this);
        dialog.setMessage(s).setTitle("提示").setSingle(true).setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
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

    /**
     * Only url and the local type reach PlayVideoActivity; the view and loading arguments are not
     * read.
     */
    public void playVideo(View view, String url, Bitmap loading) {

        Intent intent = new Intent(DiseaseRegisterWithinUpdateActivity.this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", PlayVideoActivity.local);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }


    /**
     * Grabs one frame with MediaMetadataRetriever and compresses it with MyPicCompare. Type
     * "InterNet" uses the overload with a header map, any other type reads a local path; any
     * exception returns null, and the retriever is released in every case.
     */
    public Bitmap getVideoThumb(String path, String type) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Log.e("sxl", "path= " + path);
        try {
            if (type.equals("InterNet")) {
                media.setDataSource(path, new Hashtable<String, String>());
            } else {
                media.setDataSource(path);
            }
            bitmap = media.getFrameAtTime();
            bitmap = new MyPicCompare().comp(bitmap);
            Log.e("sxl", "正常执行");
        } catch (Exception ex) {
            Log.e("sxl", "抛异常");
            ex.printStackTrace();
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
     * Opens GridImageActivity; its result arrives under request code 1001.
     */
    @Override
    public void setPermissonsStorage() {
        Intent intent = new Intent(DiseaseRegisterWithinUpdateActivity.this, GridImageActivity.class);
        startActivityForResult(intent, 1001);
    }


    /**
     * Only RESULT_OK results are handled; the request code picks which field or list is updated,
     * and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The picked name is shown, and the unit at the returned position, default 0, is shown
            // if that index exists; otherwise the unit text is left unchanged.
            if (requestCode == 1111) {
                String m = data.getStringExtra("data");
                int position = data.getIntExtra("position", 0);
                tv_binghaimingcheng.setText(m);
                try {
                    tv_jiliangdanwei.setText(jiliangdanweiArr[position]);
                } catch (Exception e) {

                }
            } else if (requestCode == 1021) {
                // Same placeholder handling as on load: the new path goes before the placeholder,
                // into listFile, and gets a thumbnail at the matching index.
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(data.getStringExtra("url"));
                mVideoUrlData.add(ADD_VIDEO);
                listFile.add(data.getStringExtra("url"));
                mVidepPicData.add(getVideoThumb(data.getStringExtra("url"), "Location"));
                mVieroAdapter.notifyDataSetChanged();

            } else if (requestCode == 101) {
                // The picker's result replaces the whole picture selection, so picList is rebuilt
                // from it.
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 1001) {
                // The returned value may hold several paths separated by commas; each is scaled
                // through getSmallBitmap with 480 and 320, compressed, written to a file, and
                // added to mBitmaps and mNeedPic. An image that fails is skipped and the rest
                // still load.
                String url = data.getStringExtra("imageUrl");
                if (url != null && !"".equals(url)) {
                    if(url.contains(",")){
                        String[] arrImage=url.split(",");
                        for(int i=0;i<arrImage.length;i++){
                            String urlSingle=arrImage[i];
                            try {
                                Bitmap bitmap= PictureUtils.getSmallBitmap(this,urlSingle,480,320);
                                Bitmap mbitmap=  new MyPicCompare().comp(bitmap);
                                mBitmaps.add(mbitmap);
                                mNeedPic.add(new MyUtils(this).getFileFromBitmap(mbitmap).getPath());
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                }
                            }
                        }
                    }else{
                        try {
                            Bitmap bitmap= PictureUtils.getSmallBitmap(this,url,480,320);
                            Bitmap mbitmap=  new MyPicCompare().comp(bitmap);
                            mBitmaps.add(mbitmap);
                            mNeedPic.add(new MyUtils(this).getFileFromBitmap(mbitmap).getPath());
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }


            } else if (requestCode == 1126) {
                // Request 1126 sets the lane text.
                String content = data.getStringExtra("content");
                tv_chedao.setText(content);
            } else if (requestCode == 123) {
                String content = data.getStringExtra("content");
                // Null or empty content clears the field.
                tv_jianyichulifangan.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 125) {
                String content = data.getStringExtra("content");
                tv_cunzaiwenti.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        }
    }


    /**
     * Unregistering stops location events from reaching a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Formats a stake in 100 m units the same way getZh does. Example: 1234 gives "k123+400";
     * 123456 gives d 12345, cut to "1234", so "k1234+600"; -57 is made 57 and gives "k5+700".
     */
    public String getformatzh(int finialzh) {
        if (finialzh < 0) {
            finialzh = -finialzh;
        }
        int d = finialzh / 10;
        int n = finialzh % 10;
        String lx = d + "";
        if (lx.length() > 4) {
            lx = lx.substring(0, 4);
        }
        String zh2 = "k" + lx + "+" + n + "00";
        return zh2;
    }
}
