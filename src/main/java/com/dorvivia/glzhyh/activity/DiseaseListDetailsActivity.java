/*
 * Shows one road-disease record read-only. The DiseaseRecord passed under the "obj" extra fills
 * the facility type, name, location, type, quantity and unit fields. Its diseasePicture JSON
 * supplies comma-separated image and video URLs for two horizontal lists. onCreate first calls
 * initView, which reads intent extras and a cached disease list and then calls init to bind views
 * and build the adapters, so all of that exists before record data is applied. Pictures and videos
 * live in parallel lists (bitmaps with file paths, video URLs with thumbnails) that the adapters
 * and the camera, gallery, recorder and viewer results update together, while voice input
 * configured by setParam fills the measure field.
 */
package com.dorvivia.glzhyh.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.ImageItem;
import com.dorvivia.glzhyh.adapter.ShowPicAdapter;
import com.dorvivia.glzhyh.entity.resp.DiseaseBean;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.utils.AppConfig;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DateUtil;
import com.dorvivia.glzhyh.utils.FucUtil;
import com.dorvivia.glzhyh.utils.JsonParser;
import com.dorvivia.glzhyh.utils.MyPicCompare;
import com.dorvivia.glzhyh.utils.MyUtils;
import com.dorvivia.glzhyh.utils.PermissionAbstractUtils;
import com.dorvivia.glzhyh.utils.PermissionsUtils;
import com.dorvivia.glzhyh.utils.PictureUtils;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseListDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode flag read by init() and by both adapters; initView overwrites whatever the intent
     * carried with "Submit", so init() takes its read-only branch.
     */
    String type = "Submit";
    private TextView mPatrol;
    RecyclerView mRecycleView;

    TextView tv_image_no_desc;
    TextView tv_video_no_desc;
    private ImageView iv_img;
    private ImageView iv_video;
    private ImageView mPatrolIma;

    private RelativeLayout rlLocation1, rlLocation6, rlLocation7, mPatrolLayout;
    TextView mTex1;
    TextView mTex2;
    TextView mTex3;
    TextView mTex4;
    TextView mTex5;
    TextView mTex6;
    TextView mTex7;
    TextView mTex8;
    TextView mTex9;
    TextView mTex10;
    TextView mTex11;
    TextView mTex12;
    TextView mTex13;
    TextView mTex14;
    TextView mTex15;
    TextView mTex16;
    TextView mTex17;
    TextView mTex18;
    ImageView mIma1;
    ImageView mIma2;
    ImageView mIma3;
    ImageView mIma4;
    ImageView mIma5;
    ImageView mIma6;
    ImageView mIma7;
    ImageView mIma8;
    ImageView mIma9;
    ImageView mIma10;
    ImageView mIma11;
    ImageView mIma12;
    ImageView mIma13;
    ImageView mIma14;
    ImageView mIma15;
    ImageView mIma16;
    ImageView mIma18;
    EditText mEdi_remark;
    ShowPicAdapter mShowPicAdapter;
    LinearLayout mPickPicLayout;
    Button mKeep;
    Button mSubmit;

    RelativeLayout mLayout1;
    RelativeLayout mLayout2;
    RelativeLayout mLayout3;
    RelativeLayout mLayout4;
    RelativeLayout mLayout5;
    RelativeLayout mLayout6;
    RelativeLayout mLayout7;
    RelativeLayout mLayout8;
    RelativeLayout mLayout9;
    RelativeLayout mLayout10;
    RelativeLayout mLayout11;
    RelativeLayout mLayout12;
    RelativeLayout mLayout13;
    RelativeLayout mLayout14;
    RelativeLayout mLayout15;
    RelativeLayout mLayout16;
    RelativeLayout mLayout17;
    RelativeLayout mLayout18;
    TextView tvSslx, tvBhmc, tvJldw;
    String diseaseInspectionId;
    /**
     * Parallel arrays built from the cached disease list: arrBh[i] is a disease type and
     * arrJldw[i] its measure unit. When no list is cached both get length 1, so index 0 is always
     * a valid slot.
     */
    String[] arrBh, arrJldw;
    String DiseaseTypeid;
    String ReceiveUserId;
    String ReceiveDepartmentId;

    /**
     * Option arrays for the action-sheet pickers in onClick; a picked position is used directly as
     * an index into the array that was shown.
     */
    String[] maintainOrgList;
    String[] receiveDepartMentList;
    String[] PatrolList;
    String[] receiveUserList;
    String[] bdRouteList;
    String[] drivingDirectionList;
    String[] dictTypeCodeList;
    String[] dictLanePositionList;
    String[] dictWeatherCodeList;
    String[] dictDiseaseTypeList;

    /**
     * Ids and codes chosen in the form, kept separately from the label text; the submit and
     * lane-position checks in onClick read several of these rather than the labels.
     */
    String mChangePatrol;
    String mChangediseaseFormId;
    String mChangediseaseUnitCode;
    String mChangediseaseLevelCode;
    String mChangediseaseTypeCode;
    String mChangerouteId;
    /**
     * The stakes start as empty strings rather than null because the stake dialogs call equals on
     * them and the lane check compares them with "".
     */
    String mChangestartStake = "";
    String mChangeendStake = "";
    String mChangelanePositionCode;
    String mChangedrivingDirectionCode;
    String mChangemaintainUnitId;
    String mChangereceiveUser;
    String mChangereceiveDepartmentId;
    String mChangeinspectionUserName;
    String mChangeinspectionDate;
    String mChangeweatherCode;
    String mChangenum;
    String mChangeRoadStateCode;

    String mCurrentPhotoPath;
    String mPublicPhotoPath;
    String imagePath;
    private SpeechRecognizer mIat;
    private Toast mToast;
    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;
    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * Picture paths to save: server URLs copied from the record plus files written from camera or
     * gallery bitmaps; the keep handler joins this list with commas.
     */
    ArrayList<String> mNeedPic = new ArrayList<>();

    private static final int REQ_GALLERY = 333;
    /**
     * Bitmaps of pictures added on this screen, handed to ShowPicAdapter next to the server URLs
     * in mGetPic and kept in step with the local entries of mNeedPic.
     */
    ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Server picture URLs parsed from the record; the adapter shows them and the full-screen
     * viewer receives them through BaseActivity.
     */
    ArrayList<String> mGetPic = new ArrayList<>();
    ArrayList<String> mDeletePic = new ArrayList<>();
    public View TopLine;
    /**
     * Which location is being resolved: 1 for the route, 6 for the start stake, 7 for the end
     * stake; -1 until one of those location options is tapped.
     */
    private int mWhichLocation = -1;
    /**
     * Video URLs for the video list, possibly ending with the ADD_VIDEO marker; each non-marker
     * entry at index i has its thumbnail at index i of mVidepPicData.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    private ArrayList<String> mDeleteVideoUrl = new ArrayList<>();
    /**
     * Marker entry that the video adapter draws as the add-video tile instead of a thumbnail; it
     * is kept last so thumbnail indices line up with URL indices.
     */
    private String ADD_VIDEO = "add_video";
    private Double Latitude = 0.0;
    private Double Longitude = 0.0;
    private LinearLayout mVideoLayout;
    private RecyclerView mVideoRecycleView;
    BaseItemDraggableAdapter mVieroAdapter;
    public LocationClient mLocationClient = null;
    private EditText mBHwz, tv_jiliang;
    private EditText showContacts;

    private String come;
    /**
     * True while the picture list is expanded; the iv_img arrow flips it together with the list
     * visibility.
     */
    boolean imgListVis = true;
    boolean videoListVis = true;
    DiseaseRecord list;
    int positionBHMC = 0;
    /**
     * File paths and URLs of every picture and video loaded or added on this screen, including the
     * raw camera capture path.
     */
    List<String> listFile = new ArrayList<>();
    RelativeLayout mButtonLayout;
    // 设施类型
    String[] str = {"沥青路面", "水泥路面", "砂石路面", "路基", "桥涵", "隧道", "交安设施", "绿化", "全部"};
    /**
     * Index of the facility type in str; the keep handler sends it as facilityType and also uses
     * it to index arrJldw.
     */
    int positionSSLX = 0;
    /**
     * Return code of the last startListening call; any value other than ErrorCode.SUCCESS means
     * the recognition session did not start.
     */
    int ret = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_list_details);
        // initView, and the init it calls, must run first: they bind mRecycleView,
        // mVideoRecycleView and tvSslx and create mVieroAdapter, all of which the record parsing
        // below touches.
        initView();
        tv_image_no_desc = findViewById(R.id.tv_image_no_desc);
        tv_video_no_desc = findViewById(R.id.tv_video_no_desc);
        iv_img = findViewById(R.id.iv_img);
        iv_video = findViewById(R.id.iv_video);
        // Collapses or expands the picture list and swaps the arrow icon; imgListVis records which
        // state is showing.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgListVis) {
                    mRecycleView.setVisibility(View.GONE);
                    imgListVis = false;
                    iv_img.setImageResource(R.drawable.icon_to_top);
                } else {
                    mRecycleView.setVisibility(View.VISIBLE);
                    imgListVis = true;
                    iv_img.setImageResource(R.drawable.icon_to_botton);
                }
            }
        });
        // Same collapse/expand toggle for the video list, tracked by videoListVis.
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
        // The headless recognizer and its dialog share mInitListener; sentData later uses
        // whichever one the iat-show preference selects.
        mIat = SpeechRecognizer.createRecognizer(DiseaseListDetailsActivity.this, mInitListener);
        // A single reusable Toast, so showTip replaces the text of one toast instead of queuing a
        // new one per call.
        mToast = Toast.makeText(DiseaseListDetailsActivity.this, "", Toast.LENGTH_SHORT);
        mIatDialog = new RecognizerDialog(DiseaseListDetailsActivity.this, mInitListener);
        // 初始化缓存对象.
        mSharedPreferences = getSharedPreferences(PREFER_NAME,
                Activity.MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        // The record arrives as a Serializable under "obj"; everything below reads its fields.
        list = (DiseaseRecord) bundle.getSerializable("obj");
        come = bundle.getString("come");
        // diseasePicture is a JSON object whose "img" and "video" values are comma-separated URL
        // lists; for example {"img":"a.jpg,b.jpg","video":"c.mp4"} yields two pictures and one
        // video.
        String file = list.getDiseasePicture();
        if (file != null && !"".equals(file)) {
            String picUrl = "";
            // A missing "img" key, or text that is not JSON, throws here, leaves picUrl empty and
            // falls into the no-pictures branch below.
            try {
                picUrl = new JSONObject(file).getString("img");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (picUrl != null && !"".equals(picUrl)) {
                // Each URL goes into both mGetPic, which the adapter shows, and mNeedPic, which
                // the keep handler would save.
                if (picUrl.contains(",")) {
                    String[] picUrls = picUrl.split(",");
                    for (int i = 0; i < picUrls.length; i++) {
                        mGetPic.add(picUrls[i]);
                        mNeedPic.add(picUrls[i]);
                    }
                } else {
                    String s = picUrl;
                    mGetPic.add(s);
                    mNeedPic.add(s);
                }
            } else {
                // No picture URLs: the empty-state text is shown and both the list and its toggle
                // arrow are hidden.
                tv_image_no_desc.setVisibility(View.VISIBLE);

                iv_img.setVisibility(View.GONE);
                mRecycleView.setVisibility(View.GONE);
            }
            String videoUrl = "";
            try {
                videoUrl = new JSONObject(file).getString("video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each video URL is appended with its thumbnail at the same index; the ADD_VIDEO
            // marker is removed first so it cannot end up between two videos.
            if (videoUrl != null && !"".equals(videoUrl)) {
                if (videoUrl.contains(",")) {
                    String[] videoUrls = videoUrl.split(",");
                    for (int i = 0; i < videoUrls.length; i++) {
                        if (mVideoUrlData.contains(ADD_VIDEO)) {
                            mVideoUrlData.remove(ADD_VIDEO);
                        }
                        mVideoUrlData.add(videoUrls[i]);
                        listFile.add(videoUrls[i]);
                        // Thumbnails are read synchronously in "Location" mode, which uses
                        // setDataSource(String); when reading fails, getVideoThumb returns null
                        // and null is stored at that index.
                        mVidepPicData.add(getVideoThumb(videoUrls[i], "Location"));
                        mVieroAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mVideoUrlData.contains(ADD_VIDEO)) {
                        mVideoUrlData.remove(ADD_VIDEO);
                    }
                    mVideoUrlData.add(videoUrl);
                    listFile.add(videoUrl);
                    mVidepPicData.add(getVideoThumb(videoUrl, "Location"));
                    mVieroAdapter.notifyDataSetChanged();
                }
            } else {
                mVideoRecycleView.setVisibility(View.GONE);
                iv_video.setVisibility(View.GONE);
                tv_video_no_desc.setVisibility(View.VISIBLE);
            }

        } else {
            // No diseasePicture at all: both the picture and the video sections switch to their
            // empty-state text.
            mVideoRecycleView.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
            tv_video_no_desc.setVisibility(View.VISIBLE);

            tv_image_no_desc.setVisibility(View.VISIBLE);

            iv_img.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
        }
        // facilityType is a numeric index into str or, as the app's forms send it, the type's name,
        // which is shown as it is. A number outside 0..8 keeps the default set in init().
        try {
            int a = Integer.parseInt(list.getFacilityType());
            tvSslx.setText(str[a]);
        } catch (NumberFormatException e) {
            tvSslx.setText(getContent(list.getFacilityType()));
        } catch (Exception e) {

        }
        tvBhmc.setText(list.getDiseaseName());
        // The stored location passes through TransformUtils.getZhuanHuan for display; the keep
        // handler converts the edited text back with Utils.getIntzh.
        mBHwz.setText(TransformUtils.getZhuanHuan(getContent(list.getDiseaseLocation())));
        // 病害类型
        TextView tv_binghaileixing = findViewById(R.id.tv_binghaileixing);
        tv_binghaileixing.setText(list.getDiseaseType());

        TextView tv_binghaishuliang = findViewById(R.id.tv_binghaishuliang);
        // 病害数量
        tv_binghaishuliang.setText(list.getDiseaseNumber());
        // tv_jiliang is the editable measure field, the same one that voice input from sentData
        // fills.
        tv_jiliang.setText(list.getMeasure());
        // 计量单位
        tvJldw.setText(list.getMeasureUnit());
    }

    /**
     * Formats an integer stake as "k<km>+<n>00": the last digit becomes the hundreds of metres and
     * the remaining digits the kilometre part. For "1234": d = 123 and n = 4, giving "k123+400".
     * "-57" is made positive first, giving "k5+700". Any text that is not an integer returns "".
     */
    public String getZh(String text) {
        String zh = "";
        try {
            int finialzh = Integer.parseInt(text);
            if (finialzh < 0) {
                finialzh = -finialzh;
            }
            int d = finialzh / 10;
            int n = finialzh % 10;
            String lx = d + "";
            // The kilometre part is cut to four characters; 123456 gives d = 12345, cut to "1234",
            // so the result is "k1234+600".
            if (lx.length() > 4) {
                lx = lx.substring(0, 4);
            }
            zh = "k" + lx + "+" + n + "00";
        } catch (Exception e) {

        }
        return zh;
    }

    /**
     * Sets the title, builds the disease-type and unit arrays from the cached list, settles type,
     * binds the views via init(), then copies the optional route, direction and patrol extras into
     * their labels and id fields.
     */
    public void initView() {
        come = getIntent().getStringExtra("come");
        String title = "病害详情";
        // A "work" origin switches the title from the disease-details caption to the work-record
        // caption.
        if (getContent(come).equals("work")) {
            title = "工作记录";
        }
        initTitleBar(title);
        // Cached DiseaseBean list stored under "data"/"bookBh"; each entry supplies one disease
        // type and its unit at the same index.
        List<DiseaseBean> list = (List<DiseaseBean>) SharedPreferencesUtil.getIdentifyParamsData("data", "bookBh");
        if (list != null && list.size() > 0) {
            arrBh = new String[list.size()];
            arrJldw = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arrBh[i] = list.get(i).getDiseaseType();
                arrJldw[i] = list.get(i).getMeasureUnit();
            }
        } else {
            arrBh = new String[1];
            arrJldw = new String[1];
        }
        Intent i = getIntent();
        // type is read from the extra and then set to "Submit" regardless; init() depends on this
        // value, so changing it changes which rows become editable and whether the add-video tile
        // appears.
        type = i.getStringExtra("type");
        type = "Submit";
        diseaseInspectionId = i.getStringExtra("diseaseInspectionId");
        // init must run after type is settled and before the extras are applied, because it is
        // what binds mTex1, mTex5 and mPatrol.
        init();


        String roadcode = i.getStringExtra("roadcode");
        // Each label is set together with its id field (mChangerouteId,
        // mChangedrivingDirectionCode, mChangePatrol), so later checks that read the ids see the
        // prefilled selection.
        if (roadcode != null) {
            mTex1.setText(roadcode);
            mChangerouteId = i.getStringExtra("roadid");
        }
        if (i.getStringExtra("drivecode") != null) {
            mTex5.setText(i.getStringExtra("drivecode"));
            mChangedrivingDirectionCode = i.getStringExtra("driveid");
        }
        if (i.getStringExtra("patrol") != null) {
            mPatrol.setText(i.getStringExtra("patrol"));
            mChangePatrol = i.getStringExtra("patrolid");
        }
    }


    /**
     * Binds every view, builds the video and picture adapters and writes default labels. It then
     * either registers this activity as click listener for the form rows or, in "Submit" mode,
     * hides the row arrows, locks the remark field and hides the buttons.
     */
    public void init() {
        tvBhmc = findViewById(R.id.tv_bhmc);
        tvJldw = findViewById(R.id.tv_jldw);
        tv_jiliang = findViewById(R.id.eeee);
        mBHwz = findViewById(R.id.iv_bhwz);
        TextView picName = findViewById(R.id.pic_name);
        picName.setText("现场图片");
        mLayout1 = findViewById(R.id.list_relativelayout1);
        mIma1 = findViewById(R.id.icon_location1);
        mTex1 = findViewById(R.id.tile_content1);

        mLayout2 = findViewById(R.id.list_relativelayout2);
        mIma2 = findViewById(R.id.icon_location2);
        mTex2 = findViewById(R.id.tile_content2);

        mLayout3 = findViewById(R.id.list_relativelayout3);
        mIma3 = findViewById(R.id.icon_location3);
        mTex3 = findViewById(R.id.tile_content3);

        tvSslx = findViewById(R.id.tv_sslx);

        mLayout4 = findViewById(R.id.list_relativelayout4);
        mIma4 = findViewById(R.id.icon_location4);
        mTex4 = findViewById(R.id.tile_content4);

        mLayout5 = findViewById(R.id.list_relativelayout5);
        mIma5 = findViewById(R.id.icon_location5);
        mTex5 = findViewById(R.id.tile_content5);

        mLayout6 = findViewById(R.id.list_relativelayout6);
        mIma6 = findViewById(R.id.icon_location6);
        mTex6 = findViewById(R.id.tile_content6);


        mLayout7 = findViewById(R.id.list_relativelayout7);
        mIma7 = findViewById(R.id.icon_location7);
        mTex7 = findViewById(R.id.tile_content7);


        mLayout8 = findViewById(R.id.list_relativelayout8);
        mIma8 = findViewById(R.id.icon_location8);
        mTex8 = findViewById(R.id.tile_content8);


        mLayout9 = findViewById(R.id.list_relativelayout9);
        mIma9 = findViewById(R.id.icon_location9);
        mTex9 = findViewById(R.id.tile_content9);


        mLayout10 = findViewById(R.id.list_relativelayout10);
        mIma10 = findViewById(R.id.icon_location10);
        mTex10 = findViewById(R.id.tile_content10);


        mLayout11 = findViewById(R.id.list_relativelayout11);
        mIma11 = findViewById(R.id.icon_location11);
        mTex11 = findViewById(R.id.tile_content11);


        mLayout12 = findViewById(R.id.list_relativelayout12);
        mIma12 = findViewById(R.id.icon_location12);
        mTex12 = findViewById(R.id.tile_content12);

        mLayout13 = findViewById(R.id.list_relativelayout13);
        mIma13 = findViewById(R.id.icon_location13);
        mTex13 = findViewById(R.id.tile_content13);

        mLayout14 = findViewById(R.id.list_relativelayout14);
        mIma14 = findViewById(R.id.icon_location14);
        mTex14 = findViewById(R.id.tile_content14);

        mLayout15 = findViewById(R.id.list_relativelayout15);
        mIma15 = findViewById(R.id.icon_location15);
        mTex15 = findViewById(R.id.tile_content15);

        mLayout16 = findViewById(R.id.list_relativelayout16);
        mIma16 = findViewById(R.id.icon_location16);
        mTex16 = findViewById(R.id.tile_content16);

        mLayout17 = findViewById(R.id.list_relativelayout17);
        mTex17 = findViewById(R.id.tile_content17);

        mLayout18 = findViewById(R.id.list_relativelayout18);
        mTex18 = findViewById(R.id.tile_content18);
        mIma18 = findViewById(R.id.icon_location18);

        mPatrol = findViewById(R.id.tile_content40);
        mPatrolLayout = findViewById(R.id.list_relativelayout40);
        mPatrolIma = findViewById(R.id.icon_location40);

        rlLocation1 = findViewById(R.id.rl_location1);
        rlLocation6 = findViewById(R.id.rl_location6);
        rlLocation7 = findViewById(R.id.rl_location7);

        // Row 17 is hidden only in "add" mode.
        if ("add".equals(type)) {
            mLayout17.setVisibility(View.GONE);
        }
        mEdi_remark = findViewById(R.id.ed_remark);
        mPickPicLayout = findViewById(R.id.pic_layout);
        mKeep = findViewById(R.id.keep);
        mSubmit = findViewById(R.id.submit);
        mButtonLayout = findViewById(R.id.button_layout);
        mVideoRecycleView = findViewById(R.id.video_recycle);
        mVideoLayout = findViewById(R.id.video_layout);
        // The video list is reset here; the add tile is appended only outside "Submit" mode, so
        // the read-only screen offers no recording.
        mVideoUrlData.clear();
        if (!"Submit".equals(type)) {
            mVideoUrlData.add(ADD_VIDEO);
        }
        // The iv button starts voice input into the measure field.
        findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sentData();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(DiseaseListDetailsActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(linearLayoutManager2);
        // The adapter is built over the mVideoUrlData list object itself, so changes to that list
        // appear after notifyDataSetChanged.
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {

            @Override
            protected void convert(final BaseViewHolder helper, String item) {

                ImageView mAdd = helper.getView(R.id.im_add);
                RelativeLayout mPicLayout = helper.getView(R.id.pic_layout);
                ImageView mPic = helper.getView(R.id.im_pic);
                ImageView mDelete = helper.getView(R.id.delete);
                // The marker row shows only the add button, which opens VideoCameraActivity under
                // request code 1021; onActivityResult appends the returned video.
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DiseaseListDetailsActivity.this, VideoCameraActivity.class);
                            startActivityForResult(intent, 1021);
                        }
                    });
                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    if (!"Submit".equals(type)) {
                        mDelete.setVisibility(View.VISIBLE);
                    } else {
                        mDelete.setVisibility(View.GONE);
                    }
                    mDelete.setVisibility(View.GONE);
                    // The thumbnail is looked up by adapter position, which works only while
                    // mVidepPicData stays index-aligned with mVideoUrlData.
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not when the row was
                            // bound, so the right URL plays even after earlier rows were removed.
                            playVideo(TopLine, mVideoUrlData.get(helper.getAdapterPosition()), mVidepPicData.get(helper.getAdapterPosition()));
                        }
                    });
                }

                // Deleting records the URL in mDeleteVideoUrl and removes the same index from both
                // parallel lists, keeping them aligned.
                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteVideoUrl.add(mVideoUrlData.get(helper.getAdapterPosition()));
                        mVideoUrlData.remove(helper.getAdapterPosition());
                        mVidepPicData.remove(helper.getAdapterPosition());
                        mVieroAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mVideoRecycleView.setAdapter(mVieroAdapter);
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
        mRecycleView = findViewById(R.id.pic_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiseaseListDetailsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // In the click handler below, position -1 is treated as the add tile and any other value
        // as a picture to open full screen.
        mShowPicAdapter = new ShowPicAdapter(this);
        mShowPicAdapter.setAdapterType("Submit");
        mShowPicAdapter.setOnItemClickListener(new ShowPicAdapter.OnPicRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (position != -1) {
                    Intent i = new Intent(DiseaseListDetailsActivity.this, ShowPicActivity.class);
                    // ShowPicActivity receives the lists through BaseActivity statics rather than
                    // the intent; onActivityResult reads them back under
                    // REQUEST_BIGPIC_NEED_REFRESH.
                    BaseActivity.mNeedGetFromPort = mGetPic;
                    BaseActivity.mNeedBitmap = mBitmaps;
                    BaseActivity.mToSubmitLuJing = mNeedPic;

                    i.putExtra("currentPosition", position);
                    i.putExtra("type", type);
                    startActivityForResult(i, AppConfig.REQUEST_BIGPIC_NEED_REFRESH);
                }
                if (position == -1) {
                    // Action sheet where item 0 takes a photo and item 1 picks from the gallery;
                    // each path first checks its own permissions.
                    new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机相册选择"},
                            DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet,
                            new OnItemClickListener() {

                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        // The camera path also asks for write access because
                                        // startCamera creates the output file in external storage
                                        // before launching the camera.
                                        String[] permissionsCamera = new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        PermissionsUtils.getInstance().chekPermissions(
                                                DiseaseListDetailsActivity.this,
                                                permissionsCamera,
                                                new PermissionAbstractUtils() {
                                                    @Override
                                                    public void PassPermissons() {
                                                        startCamera();
                                                    }

                                                    @Override
                                                    public void ForbitPermissons() {
                                                        ToastUtil.showToast(getString(R.string.lable_open_permission));
                                                    }
                                                });
                                    } else if (position == 1) {
                                        String[] permissionsStorage = new String[]{
                                                Manifest.permission.READ_EXTERNAL_STORAGE};
                                        PermissionsUtils.getInstance().chekPermissions(
                                                DiseaseListDetailsActivity.this,
                                                permissionsStorage,
                                                new PermissionAbstractUtils() {

                                                    @Override
                                                    public void PassPermissons() {
                                                        setPermissonsStorage();
                                                    }

                                                    @Override
                                                    public void ForbitPermissons() {
                                                        ToastUtil
                                                                .showToast(getString(R.string.lable_open_permission));
                                                    }
                                                });
                                    }
                                }
                            }).show();
                }

            }


            @Override
            public void onPicDelete(View view, int position) {
            }
        });

        // Defaults shown before the record is applied; onCreate then overwrites them. Index 0 is
        // always valid because arrBh and arrJldw have at least one slot.
        tvSslx.setText(str[0]);
        tvBhmc.setText(arrBh[0]);
        tvJldw.setText(arrJldw[0]);


        // The adapter receives the mBitmaps and mGetPic list objects, so adding to those lists and
        // calling notifyDataSetChanged shows the new pictures.
        mShowPicAdapter.setPicList(mBitmaps);
        mShowPicAdapter.setPicFromPort(mGetPic);
        mRecycleView.setAdapter(mShowPicAdapter);

        // Editable mode: only the "add" type may change route, unit, department and user; other
        // editable types hide those rows' arrows instead.
        if (!"Submit".equals(type)) {
            if ("add".equals(type)) {
                mLayout1.setOnClickListener(this);
                rlLocation1.setOnClickListener(this);
                mTex1.setOnClickListener(this);

                mLayout2.setOnClickListener(this);

                mLayout3.setOnClickListener(this);

                mLayout4.setOnClickListener(this);
                mIma4.setOnClickListener(this);
            } else {
                rlLocation1.setVisibility(View.GONE);
                mIma2.setVisibility(View.GONE);
                mIma3.setVisibility(View.GONE);
                mIma4.setVisibility(View.GONE);
            }

            mLayout5.setOnClickListener(this);
            mIma5.setOnClickListener(this);
            mTex5.setOnClickListener(this);
            mLayout6.setOnClickListener(this);
            rlLocation6.setOnClickListener(this);
            mTex6.setOnClickListener(this);
            mLayout7.setOnClickListener(this);
            rlLocation7.setOnClickListener(this);
            mTex7.setOnClickListener(this);


            mLayout8.setOnClickListener(this);
            mIma8.setOnClickListener(this);

            mTex8.setOnClickListener(this);

            mLayout9.setOnClickListener(this);

            mLayout10.setOnClickListener(this);

            mIma10.setOnClickListener(this);

            mTex10.setOnClickListener(this);


            mLayout11.setOnClickListener(this);

            mIma11.setOnClickListener(this);

            mTex11.setOnClickListener(this);


            mLayout12.setOnClickListener(this);

            mIma12.setOnClickListener(this);

            mTex12.setOnClickListener(this);

            mLayout13.setOnClickListener(this);

            mIma13.setOnClickListener(this);

            mTex13.setOnClickListener(this);

            mLayout14.setOnClickListener(this);

            mIma14.setOnClickListener(this);

            mTex14.setOnClickListener(this);


            mLayout15.setOnClickListener(this);

            mIma15.setOnClickListener(this);

            mTex15.setOnClickListener(this);


            mLayout16.setOnClickListener(this);

            mIma16.setOnClickListener(this);

            mTex16.setOnClickListener(this);


            mLayout18.setOnClickListener(this);

            mIma18.setOnClickListener(this);

            mTex18.setOnClickListener(this);


            mPatrolLayout.setOnClickListener(this);


            mKeep.setOnClickListener(this);

            mSubmit.setOnClickListener(this);

        } else {
            // Read-only mode: no form row gets a click listener, the arrows are hidden, the remark
            // field cannot be focused or selected and the keep/submit buttons are hidden.
            mIma2.setVisibility(View.GONE);
            mIma3.setVisibility(View.GONE);
            mIma4.setVisibility(View.GONE);

            mIma5.setVisibility(View.GONE);

            mIma8.setVisibility(View.GONE);
            mIma9.setVisibility(View.GONE);

            mIma12.setVisibility(View.GONE);
            mIma13.setVisibility(View.GONE);
            mIma14.setVisibility(View.GONE);
            mIma15.setVisibility(View.GONE);
            mIma16.setVisibility(View.GONE);
            mIma18.setVisibility(View.GONE);
            mPatrolIma.setVisibility(View.GONE);

            mEdi_remark.setFocusable(false);
            mEdi_remark.setLongClickable(false);
            mEdi_remark.setTextIsSelectable(false);
            mEdi_remark.setCursorVisible(false);
            mEdi_remark.setHint("");
            mButtonLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Handles the form rows registered in init(). Each row either opens a picker or an input
     * dialog, or shows a toast while a row it depends on is still empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keep:
                // Keep requires a disease location and a quantity before anything is built.
                String aaa = mBHwz.getText().toString();
                if ("".equals(aaa)) {
                    ToastUtil.showToast("病害位置不能为空");
                    return;
                }

                String aa = tv_jiliang.getText().toString();
                if ("".equals(aa)) {
                    ToastUtil.showToast("病害数量不能为空");
                    return;
                }
                // Joins mNeedPic with commas. With two or more video entries the first video URL
                // fills the slot after the last comma; otherwise the trailing comma is dropped.
                // Pictures a and b with no videos give "a,b"; picture a with videos [v, marker]
                // gives "a,v". With no pictures and fewer than two video entries the string stays
                // empty and the comma removal is skipped.
                StringBuffer sb = new StringBuffer();
                if (mNeedPic.size() > 0) {
                    for (int i = 0; i < mNeedPic.size(); i++) {
                        sb.append(mNeedPic.get(i)).append(",");
                    }
                }
                if (mVideoUrlData.size() >= 2) {
                    sb.append(mVideoUrlData.get(0));
                } else if (mNeedPic.size() > 0) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                }

                Map<String, String> map = new HashMap<>();
                // measureUnit is taken from arrJldw at the facility-type index, and the location
                // text is converted back to its stored form by Utils.getIntzh.
                map.put("facilityType", positionSSLX + "");
                map.put("diseaseName", tvBhmc.getText().toString());
                map.put("diseaseLocation", Utils.getIntzh(mBHwz.getText().toString()));
                map.put("measureUnit", arrJldw[positionSSLX]);
                map.put("diseaseNumber", aa);
                map.put("diseasePicture", sb.toString());
                showToast("修改成功");

                if (TextUtils.isEmpty(mTex1.getText().toString())) {
                    finish();
                } else {
                    finish();
                }
                break;

            case R.id.list_relativelayout1:
                // Picking a route clears everything that depends on it: department, user, both
                // stakes (labels reset to K0+000, values to "") and the lane position.
                new AlertView("路线编码", null, "取消", null, bdRouteList,
                        DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    mTex3.setText("");
                                    mChangereceiveDepartmentId = "";
                                    mTex4.setText("");
                                    mChangereceiveUser = "";
                                    mTex6.setText("K0+000");
                                    mChangestartStake = "";
                                    mTex7.setText("K0+000");
                                    mChangeendStake = "";
                                    mTex12.setText("");
                                    mChangelanePositionCode = "";
                                }
                            }
                        }).show();
                break;
            case R.id.list_relativelayout2:
                new AlertView("养护单位", null, "取消", null, maintainOrgList,
                        DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                            }
                        }).show();
                break;
            case R.id.list_relativelayout3:
                // Department needs a maintenance unit first, and row 4 needs a department; these
                // two rows only enforce that order.
                if (TextUtils.isEmpty(mTex2.getText().toString().trim())) {
                    showToast("请先选择养护单位");
                }
                break;
            case R.id.list_relativelayout4:
                if (TextUtils.isEmpty(mTex3.getText().toString().trim())) {
                    showToast("请先选择接收部门");
                }
                break;
            case R.id.list_relativelayout5:
                new AlertView("行车方向", null, "取消", null, drivingDirectionList,
                        DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                            }
                        }).show();
                break;
            case R.id.list_relativelayout6:
                // The remark field is made unfocusable while the stake dialog is open and
                // focusable again on confirm, so it does not pull focus away from the dialog's
                // input.
                mEdi_remark.setFocusable(false);
                final EditText edt = new EditText(DiseaseListDetailsActivity.this);
                // Numeric keyboard that also allows a decimal point.
                edt.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt.setMinLines(3);
                edt.setText(mChangestartStake);
                AlertDialog.Builder builder = new AlertDialog.Builder(DiseaseListDetailsActivity.this);
                builder.setTitle("请输入起点桩号").setIcon(android.R.drawable.ic_dialog_info).setView(edt)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // A start stake different from the stored one clears the lane
                                // position, which depends on the stake range.
                                if (!(mChangestartStake.equals(edt.getText().toString().toString()))) {
                                    mTex12.setText("");
                                    mChangelanePositionCode = "";
                                }
                                mEdi_remark.setFocusable(true);
                                mEdi_remark.setFocusableInTouchMode(true);
                                mEdi_remark.setCursorVisible(true);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.list_relativelayout7:
                mEdi_remark.setFocusable(false);
                final EditText edt2 = new EditText(DiseaseListDetailsActivity.this);
                edt2.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt2.setMinLines(3);
                edt2.setText(mChangeendStake);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(DiseaseListDetailsActivity.this);
                builder2.setTitle("请输入终点桩号").setIcon(android.R.drawable.ic_dialog_info).setView(edt2)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // A changed end stake likewise clears the lane position;
                                // confirming an empty entry stores "0" as the end stake.
                                if (!(mChangeendStake.equals(edt2.getText().toString().toString()))) {
                                    mTex12.setText("");
                                    mChangelanePositionCode = "";
                                }
                                if (!"".equals(edt2.getText().toString().toString())) {
                                    mChangeendStake = edt2.getText().toString().toString();
                                } else {
                                    mChangeendStake = "0";
                                }
                                mEdi_remark.setFocusable(true);
                                mEdi_remark.setFocusableInTouchMode(true);
                                mEdi_remark.setCursorVisible(true);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.list_relativelayout8:
                new AlertView("损坏类型", null, "取消", null, dictDiseaseTypeList, DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            // Choosing a new damage type clears rows 9 to 11, whose values depend
                            // on the damage form chosen under that type.
                            mTex8.setText(dictDiseaseTypeList[position]);
                            mTex9.setText("");
                            mTex10.setText("");
                            mTex11.setText("");
                        }
                    }
                }).show();
                break;
            case R.id.list_relativelayout9:
                if ("".equals(mTex8.getText().toString())) {
                    showToast("请先选择损坏类型");
                }
                break;
            case R.id.list_relativelayout10:
                showToast("该数值来源于病害形式");
                break;
            case R.id.list_relativelayout11:
                showToast("该数值来源于病害形式");
                break;
            case R.id.list_relativelayout12:
                // Lane position needs route, direction, start stake and end stake, checked in that
                // order; only the first missing one is reported.
                if ("".equals(mTex1.getText().toString())) {
                    showToast("请先选择路线编码");
                } else if (mChangedrivingDirectionCode.equals("")) {
                    showToast("请先选择行车方向");
                } else if ("".equals(mChangestartStake)) {
                    showToast("请先输入起点桩号");
                } else if ("".equals(mChangeendStake)) {
                    showToast("请先输入终点桩号");
                }
                break;
            case R.id.list_relativelayout13:
                mEdi_remark.setFocusable(false);
                final EditText edt3 = new EditText(DiseaseListDetailsActivity.this);
                edt3.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt3.setMinLines(3);
                // The dialog starts from the quantity currently shown; confirming an empty entry
                // sets both the label and mChangenum to "0".
                edt3.setText(mTex13.getText().toString().toString());
                AlertDialog.Builder builder3 = new AlertDialog.Builder(DiseaseListDetailsActivity.this);
                builder3.setTitle("请输入数量").setIcon(android.R.drawable.ic_dialog_info).setView(edt3)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (!"".equals(edt3.getText().toString().toString())) {
                                    mTex13.setText(edt3.getText().toString().toString());
                                    mChangenum = edt3.getText().toString().toString();
                                } else {
                                    mTex13.setText("0");
                                    mChangenum = "0";
                                }
                                mEdi_remark.setFocusable(true);
                                mEdi_remark.setFocusableInTouchMode(true);
                                mEdi_remark.setCursorVisible(true);
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
                break;
            case R.id.list_relativelayout15:
                // The date picker opens on today's date.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(DiseaseListDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, hence month + 1; nothing is zero-padded,
                        // so month index 2 with day 5 yields "<year>-3-5".
                        mChangeinspectionDate = year + "-" + (month + 1) + "-" + dayOfMonth;

                        mTex15.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day);
                dpd.show();
                break;
            case R.id.list_relativelayout16:
                new AlertView("天气", null, getResources().getString(R.string.cancel), null, dictWeatherCodeList, DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mTex16.setText(dictWeatherCodeList[position]);
                        }
                    }
                }).show();
                break;
            case R.id.rl_location1:
                new AlertView(null, null, "取消", null,
                        new String[]{"根据当前位置获取路线", "根据地图选取路线"},
                        DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    // Only the current-position option records which location is
                                    // being resolved (1, the route).
                                    mWhichLocation = 1;
                                }
                            }
                        }).show();
                break;

            case R.id.rl_location6:
                // The target (6 for the start stake, 7 for the end stake) is recorded before the
                // sheet opens, whichever option is then picked.
                mWhichLocation = 6;
                new AlertView(null, null, "取消", null,
                        new String[]{"根据当前位置获取起点桩号", "根据地图选取起点桩号"},
                        DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                            }
                        }).show();
                break;

            case R.id.rl_location7:
                mWhichLocation = 7;
                new AlertView(null, null, "取消", null,
                        new String[]{"根据当前位置获取终点桩号", "根据地图选取终点桩号"},
                        DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                            }
                        }).show();
                break;
            case R.id.list_relativelayout18:
                new AlertView("道路畅通情况", null, getResources().getString(R.string.cancel), null, dictTypeCodeList, DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mTex18.setText(dictTypeCodeList[position]);
                        }
                    }
                }).show();
                break;

            case R.id.list_relativelayout40:
                new AlertView("巡查类型", null, "取消", null, PatrolList, DiseaseListDetailsActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mPatrol.setText(PatrolList[position]);
                        }
                    }
                }).show();
                break;
            case R.id.submit:
                // Submit checks the required fields in a fixed order and toasts the first empty
                // one. Most checks read id or code fields, not labels, so a label shown without
                // its id still fails. Only when every check passes is the confirmation alert
                // shown.
                if (TextUtils.isEmpty(mTex1.getText().toString())) {
                    showToast("路线编码不能为空");
                } else if (TextUtils.isEmpty(mTex2.getText().toString())) {
                    showToast("管养单位不能为空");
                } else if (TextUtils.isEmpty(mChangedrivingDirectionCode)) {
                    showToast("行车方向不能为空");
                } else if (TextUtils.isEmpty(mChangeRoadStateCode)) {
                    showToast("道路畅通情况不能为空");
                } else if (TextUtils.isEmpty(mChangestartStake)) {
                    showToast("起点桩号不能为空");
                } else if (TextUtils.isEmpty(mChangeendStake)) {
                    showToast("终点桩号不能为空");
                } else if (TextUtils.isEmpty(mChangediseaseTypeCode)) {
                    showToast("损害类型不能为空");
                } else if (TextUtils.isEmpty(mChangediseaseFormId)) {
                    showToast("病害形式不能为空");
                } else if (TextUtils.isEmpty(mChangenum)) {
                    showToast("数量不能为空");
                } else if (TextUtils.isEmpty(mChangeweatherCode)) {
                    showToast("天气不能为空");
                } else {
                    new AlertView("上报", "确定上报此病害巡查单吗？", null, null, new String[]{"取消", "确定"}, DiseaseListDetailsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    //播放视频
    public void playVideo(View view, String url, Bitmap loading) {
        // Only the URL is passed on to PlayVideoActivity, and the pop-in animation replaces the
        // default transition.
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }

    /**
     * 获取视频第一帧
     */

    public Bitmap getVideoThumb(String path, String type) {
        // Returns the frame from getFrameAtTime(), compressed by MyPicCompare, or null if the
        // source cannot be read or decoded.
        android.media.MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Log.e("sxl", "path= " + path);
        try {
            try {
                // "InterNet" uses the setDataSource overload with a header map, meant for network
                // URLs; any other type uses the plain path overload.
                if (type.equals("InterNet")) {
                    media.setDataSource(path, new Hashtable<String, String>());
                } else {
                    media.setDataSource(path);
                }

                MyPicCompare myPicCompare = new MyPicCompare();
                bitmap = myPicCompare.comp(media.getFrameAtTime());
                Log.e("sxl", "正常执行");
            } catch (Exception e) {
                Log.e("sxl", "抛异常");
                e.printStackTrace();
            }
        } finally {
            // The retriever is released in finally, so its native resources are freed whether or
            // not reading succeeded.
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

    // 本地相册
    @Override
    public void setPermissonsStorage() {
        // Gallery selection is done by GridImageActivity, whose result comes back under request
        // code 1001 with an "imageUrl" extra.
        Intent intent = new Intent(DiseaseListDetailsActivity.this, GridImageActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111) {
                String m = Data.getStringExtra("data");
                tvBhmc.setText(m);
            } else if (requestCode == 1021) {
                // The marker is removed and re-added so it stays after the new URL, keeping the
                // add tile last and thumbnails aligned; [v1, marker] with thumbnails [t1] becomes
                // [v1, v2, marker] with [t1, t2].
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(Data.getStringExtra("url"));
                mVideoUrlData.add(ADD_VIDEO);
                listFile.add(Data.getStringExtra("url"));
                mVidepPicData.add(getVideoThumb(Data.getStringExtra("url"), "Location"));
                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == AppConfig.REQUEST_OPEN_CAMERA_CODE) {
                try {
                    // startCamera had the camera write the full photo to mCurrentPhotoPath; it is
                    // decoded and compressed, and the bitmap plus a file saved from it are
                    // appended in step to mBitmaps and mNeedPic.
                    Bitmap m = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    MyPicCompare myPicCompare = new MyPicCompare();
                    Bitmap mImageBitmap = myPicCompare.comp(m);
                    // 暂时保存到手机文件夹中
                    mBitmaps.add(mImageBitmap);
                    mNeedPic.add(new MyUtils(this).getFileFromBitmap(
                            mImageBitmap).getPath());
                    mShowPicAdapter.notifyDataSetChanged();
                    // listFile gets the original capture path, not the path of the compressed
                    // copy.
                    listFile.add(mCurrentPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1001) {
                // The gallery image is first scaled to 480x320; a null result ends handling
                // without adding anything.
                String url = Data.getStringExtra("imageUrl");
                try {
                    Bitmap small = PictureUtils.getSmallBitmap(DiseaseListDetailsActivity.this, url,480, 320);
                    if (small == null) {
                        return;
                    }
                    Bitmap b = compressImage(small);
                    File appDir = new File(Constant.DIR_LOCAL_PIC);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    File file = new File(appDir, DateUtil.getCurrentTime() + ".jpg");
                    listFile.add(file.getPath());

                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // The compressed copy is written as PNG into Constant.DIR_LOCAL_PIC under
                        // a timestamp name; PNG is lossless, so the quality value of 100 has no
                        // effect, and mkdir above creates only the last directory level.
                        b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        file.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    List<ImageItem> pathList = new ArrayList<ImageItem>();
                    ImageItem mImageItem = new ImageItem();
                    mImageItem.setImagePath(file.getPath());
                    pathList.add(mImageItem);
                    if (Data != null) {
                        Uri uri = Data.getData();
                        try {
                            // The displayed picture is decoded again from the same URL, compressed
                            // by MyPicCompare, and added together with its own saved file, in
                            // step, to mBitmaps and mNeedPic.
                            Bitmap bitmap = PictureUtils.getSmallBitmap(
                                    DiseaseListDetailsActivity.this, url, 480, 320);
                            MyPicCompare myPicCompare = new MyPicCompare();
                            Bitmap mbitmap = myPicCompare.comp(bitmap);
                            mBitmaps.add(mbitmap);
                            mNeedPic.add(new MyUtils(this).getFileFromBitmap(
                                    mbitmap).getPath());
                            mShowPicAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            else if (requestCode == AppConfig.REQUEST_BIGPIC_NEED_REFRESH) {
                // The viewer works on the lists through the BaseActivity statics set before it was
                // opened; these lines adopt those statics as this screen's lists and redraw.
                mDeletePic = mNeedDeletePic;
                mBitmaps = mNeedBitmap;
                mNeedPic = mToSubmitLuJing;
                mShowPicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 质量压缩，直到不超过100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        // Encodes at quality 100, then, while the result exceeds 100 KB, re-encodes at 100, 90, 80
        // and so on, and decodes the last encoding. The first pass inside the loop repeats quality
        // 100 because options drops only after compressing. Integer division makes 103,423 bytes
        // count as 100 KB, which stops the loop, while 103,424 bytes counts as 101 and continues.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    /**
     * Launches the camera only if some app handles ACTION_IMAGE_CAPTURE. It first creates an empty
     * millisecond-named JPEG in external storage and passes its URI as EXTRA_OUTPUT, so the camera
     * writes the full image there.
     */
    public void startCamera() {
        // 调用系统相机
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File outputImage = null;
            String fileName = System.currentTimeMillis() + ".jpg";
            outputImage = new File(Environment
                    .getExternalStorageDirectory(), fileName);
            try {
                // An existing file with the same name is replaced; mCurrentPhotoPath is updated
                // only if creating the new file succeeds.
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
                mCurrentPhotoPath = outputImage.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputImage != null) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider",
                            outputImage);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                startActivityForResult(takePictureIntent,
                        AppConfig.REQUEST_OPEN_CAMERA_CODE);
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The grant results are passed to the same PermissionsUtils singleton that chekPermissions
        // used in the picture action sheet.
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this,
                requestCode, permissions, grantResults);
    }

    /**
     * Starts voice input into the measure field. It clears the plain-text buffer, the field and
     * the per-sentence results, then applies setParam. It then uses the recognizer dialog when the
     * iat-show preference is on (default true), or the headless recognizer otherwise.
     */
    public void sentData() {
        buffer.setLength(0);
        tv_jiliang.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数
        setParam();
        boolean isShowDialog = mSharedPreferences.getBoolean(
                getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            // A non-success code means listening never started; that code is included in the tip.
            if (ret != ErrorCode.SUCCESS) {
                showTip("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                showTip(getString(R.string.text_begin));
            }
        }
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Dialog results are always treated as JSON; they go through printTransResult when
        // setParam turned translation on, otherwise through printResult.
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // With translation on, error 14002 gets an extra line asking the user to check that
            // translation is enabled; any other error shows only its description.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

    };

    /**
     * 识别结果翻译
     */
    private void printTransResult(RecognizerResult results) {
        // Extracts the "dst" and "src" texts from the result JSON; if either is empty a failure
        // tip is shown, otherwise both are written into the measure field with labels.
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip(getResources().getString(R.string.resolve_fail));
        } else {
            tv_jiliang.setText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };
    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean islast) {
            // JSON results are merged by printResult or printTransResult; plain results are
            // appended to buffer, written to the field, and the cursor is moved to the end.
            if (resultType.equals("json")) {
                if (mTranslateEnable) {
                    printTransResult(results);
                } else {
                    printResult(results);
                }
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
                tv_jiliang.setText(buffer.toString());
                tv_jiliang.setSelection(tv_jiliang.length());
            }

            // When cyclic is set, the last result of a session posts message 1 with a 100 ms delay
            // so han starts another session through executeStream; cyclic is initialised to false.
            if (cyclic) {
                if (islast) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    han.sendMessageDelayed(msg, 100);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Accumulates plain-text results across callbacks; sentData empties it before each new
     * session.
     */
    private StringBuffer buffer = new StringBuffer();

    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * activity, so handleMessage runs there; message 1 triggers executeStream.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                executeStream();
            }
        }
    };

    /**
     * Runs a session on file audio: with AUDIO_SOURCE set to -1 the recognizer is fed iattest.wav
     * through writeAudio and stopListening ends input, so results arrive through
     * mRecognizerListener. If the file cannot be read, the session is cancelled instead.
     */
    private void executeStream() {
        tv_jiliang.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数
        setParam();
        // 设置音频来源为外部文件
        mIat.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");
        ret = mIat.startListening(mRecognizerListener);
        if (ret == ErrorCode.SUCCESS) {
            byte[] audioData = FucUtil.readAudioFile(DiseaseListDetailsActivity.this, "iattest.wav");

            if (null != audioData) {
                mIat.writeAudio(audioData, 0, audioData.length);
                mIat.stopListening();
            } else {
                mIat.cancel();
            }
        }
    }

    /**
     * Sentence texts keyed by each result's sn field; the LinkedHashMap keeps arrival order, and a
     * repeated sn replaces its earlier text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Parses one JSON result and rebuilds the whole measure text from every segment so far. If sn
     * 1 brings "left" and sn 2 brings " lane", the field reads "left lane"; a later result with sn
     * 2 replaces " lane" without moving it.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null, which a LinkedHashMap accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        tv_jiliang.setText(resultBuffer.toString());
        tv_jiliang.setSelection(tv_jiliang.length());
    }

    /**
     * Session settings read by setParam and the listeners; setParam reloads mTranslateEnable from
     * preferences each time it runs.
     */
    private String mEngineType = "cloud";
    private boolean mTranslateEnable = false;
    private String resultType = "json";
    private boolean cyclic = false;

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        // Translation comes from the "翻译" preference (default off); when on, the extra translation
        // parameters are set.
        mTranslateEnable = mSharedPreferences.getBoolean("翻译", false);
        if (mTranslateEnable) {
            mIat.setParameter(SpeechConstant.ASR_SCH, "1");
            mIat.setParameter(SpeechConstant.ADD_CAP, "translate");
            mIat.setParameter(SpeechConstant.TRS_SRC, "its");
        }

        // The language preference defaults to "mandarin". "en_us" selects English with no accent;
        // any other value selects Chinese and is passed as the accent. With translation on, the
        // source and target pair follows the chosen language.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
            mIat.setParameter(SpeechConstant.ACCENT, null);
            if (mTranslateEnable) {
                mIat.setParameter(SpeechConstant.ORI_LANG, "en");
                mIat.setParameter(SpeechConstant.TRANS_LANG, "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
            if (mTranslateEnable) {
                mIat.setParameter(SpeechConstant.ORI_LANG, "cn");
                mIat.setParameter(SpeechConstant.TRANS_LANG, "en");
            }
        }

        // 设置语音前端点:静音超时时间
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recorded audio of each session is saved as msc/iat.wav under the external storage
        // directory.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
}
