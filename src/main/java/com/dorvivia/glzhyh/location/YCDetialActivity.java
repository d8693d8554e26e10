package com.dorvivia.glzhyh.location;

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
import android.support.v7.widget.GridLayoutManager;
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
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.activity.GridImageActivity;
import com.dorvivia.glzhyh.activity.LookBigPictureActivity;
import com.dorvivia.glzhyh.activity.PlayVideoActivity;
import com.dorvivia.glzhyh.activity.ShowPicActivity;
import com.dorvivia.glzhyh.activity.VideoCameraActivity;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsImageAdapter;
import com.dorvivia.glzhyh.adapter.ImageItem;
import com.dorvivia.glzhyh.adapter.ShowPicAdapter;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.DiseaseBean;
import com.dorvivia.glzhyh.entity.resp.YunCaiBeanResponse;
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
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one collected object record; it handles its own clicks through the switch in onClick,
 * so every clickable row registered with setOnClickListener(this) in init must have a matching
 * case there.
 */
public class YCDetialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Name of the private preferences file that holds the dictation settings read by sentData and
     * setParam: the show-dialog flag, translation, language, the two silence timeouts and
     * punctuation.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * Mode taken from the intent extra "type" in initView, which replaces this default. "Submit"
     * makes the form view-only. "add" also enables the route, unit, department and receiver
     * pickers. Any other value, including null when the extra is missing, gives an editable form
     * without those four pickers.
     */
    String type = "Submit";
    /**
     * Values chosen in the pickers and dialogs. The start and end stakes begin as "" because the
     * stake dialogs call equals on them and compare them with "" in the lane-position check. The
     * other fields start as null unless an intent extra sets them.
     */
    String diseaseInspectionId, mChangerouteId, mChangereceiveUser, mChangedrivingDirectionCode, mChangereceiveDepartmentId,
            mChangestartStake = "", mChangeendStake = "", mChangeinspectionUserName, mChangediseaseFormId, mChangeweatherCode, mChangenum,
            mChangediseaseLevelCode, mChangemaintainUnitId, mChangelanePositionCode, mChangediseaseUnitCode, mChangeRoadStateCode,
            mChangediseaseTypeCode, mChangeinspectionDate, DiseaseTypeid, ReceiveDepartmentId, ReceiveUserId, mChangePatrol;
    /**
     * Option arrays for the AlertView pickers. arrBh and arrJldw are filled in initView so that
     * index i of each describes the same cached DiseaseBean.
     */
    String[] arrBh, arrJldw, maintainOrgList, receiveDepartMentList, receiveUserList, drivingDirectionList, bdRouteList, dictLanePositionList, dictDiseaseTypeList,
            dictWeatherCodeList, dictTypeCodeList, PatrolList;
    private static final int REQ_GALLERY = 333;
    /**
     * Paths or ids of the pictures to save. On keep they are joined into image_url. Camera and
     * gallery results append compressed-file paths, update mode appends the stored ids, and
     * returning from ShowPicActivity replaces the whole list with mToSubmitLuJing.
     */
    ArrayList<String> mNeedPic = new ArrayList<>();
    LinearLayout mPickPicLayout;
    /**
     * Compressed bitmaps of newly added pictures, the list that mShowPicAdapter draws. Each camera
     * or gallery result adds one bitmap here and one path to mNeedPic in the same step.
     */
    ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    RecyclerView mRecycleView;
    ShowPicAdapter mShowPicAdapter;
    /**
     * Draggable adapter over mVideoUrlData. Its convert method reads thumbnails from mVidepPicData
     * at the same position, so both lists must change together.
     */
    BaseItemDraggableAdapter mVieroAdapter;
    /**
     * mCurrentPhotoPath is set by startCamera to the empty file the camera app writes into, and is
     * read back when REQUEST_OPEN_CAMERA_CODE returns.
     */
    String mCurrentPhotoPath, mPublicPhotoPath, imagePath;
    //删除可用
    Button btnDelete;
    private SharedPreferences mSharedPreferences;
    private Toast mToast;
    /**
     * Which field a location choice is meant for (1, 6 or 7, matching the rl_location rows). -1
     * means none has been chosen yet.
     */
    private int mWhichLocation = -1;
    TextView tvBhmc;        //地市
    TextView tvJldw;        //计量单位
    TextView tvSslx;        //采集对象类型
    private EditText edtLxbm;      //路线编码
    private EditText edtZZH;        //整桩号
    private EditText edtXDJL;       //相对距离
    private EditText mBHwz;       //名称
    TextView tvXian;        //县
    TextView lxlx;        //类型
    private EditText mResultText;        //地址
    /**
     * The xian and city arrays hold county and city labels. init shows city[0] as the default
     * city.
     */
    String[] xian = {"城关区", "七里河区", "西固区", "安宁区", "红谷区", "榆中县", "永登县", "皋兰县"};
    String[] city = {"兰州市", "嘉峪关市", "金昌市", "白银市", "武威市", "张掖市", "平凉市", "酒泉市", "庆阳市", "定西市", "陇南市",
            "天水市", "临夏回族自治州", "甘南藏族自治州",};
    /**
     * Route-type labels. init shows lxbm[0] in the route-type field as the default.
     */
    String[] lxbm = {"G（国道）", "S（省道）", "X（县道）", "Y（乡道）", "G（村道）"};
    /**
     * Record passed in the bundle under "bean". Update mode reads every field from it, and the
     * delete button uses its id.
     */
    YunCaiBeanResponse.YunCaiBean mYUNCBean;
    private Gson gson = new Gson();
    public View TopLine;
    /**
     * Written into the name field when request 1111 returns any value other than "无". As an int
     * field it is 0 unless assigned.
     */
    int zh;
    int positionBHMC = 0;
    String operateState;
    /**
     * Every media path this screen produces or loads is appended here: recorded or stored videos,
     * the raw camera file and the gallery copy saved under Constant.DIR_LOCAL_PIC.
     */
    List<String> listFile = new ArrayList<>();

    /**
     * Object-type labels. init shows the first one as the default. In update mode, the first three
     * types choose the captions of the photo slots in onCreate.
     */
    String[] acquisitionObjectTypes = {"桥梁", "隧道","涵洞","里程桩","路线起终点","养管站",
            "服务区","交调站","视频监控点","情报板","独立公共厕所"};  //采集对象类型
    int positionSSLX = 0;


    /**
     * Builds the screen, then fills it from the bundle in update mode. initView must run first
     * because it binds mResultText, the photo-slot views and mVieroAdapter, which the rest of this
     * method uses. The intent must carry extras, since the bundle is dereferenced without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_detial);
        initView();
        Bundle bundle = getIntent().getExtras();
        btnDelete = findViewById(R.id.delete);
        // The recognizer and the dictation dialog share mInitListener. mToast is made once so that
        // showTip replaces the text of a single toast instead of queueing new ones.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        //听写对话框
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // Must be assigned before sentData or setParam runs, because both read dictation settings
        // from it.
        mSharedPreferences = getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);

        Intent data = getIntent();
        String address = data.getStringExtra("address");
        double latitude = data.getDoubleExtra("lat", 0);
        double longitude = data.getDoubleExtra("lng", 0);
        // Prefills the address from the "address" extra. In update mode this is overwritten with
        // the record's own address.
        mResultText.setText(address);

        // The bean and the operating state come from the same bundle. Only the exact string
        // "update" switches the screen to detail mode.
        mYUNCBean = (YunCaiBeanResponse.YunCaiBean) bundle.getSerializable("bean");
        operateState = bundle.getString("state");

        // The three photo slots each have a container, a caption and a "no picture" label. They
        // are bound here, not in init, because only update mode uses them.
        pic_layout1 = (LinearLayout) findViewById(R.id.pic_layout1);
        pic_layout2 = (LinearLayout) findViewById(R.id.pic_layout2);
        pic_layout3 = (LinearLayout) findViewById(R.id.pic_layout3);

        pic_name1 = (TextView) findViewById(R.id.pic_name1);
        pic_name2 = (TextView) findViewById(R.id.pic_name2);
        pic_name3 = (TextView) findViewById(R.id.pic_name3);

        tv_no_pic1 = (TextView) findViewById(R.id.tv_no_pic1);
        tv_no_pic2 = (TextView) findViewById(R.id.tv_no_pic2);
        tv_no_pic3 = (TextView) findViewById(R.id.tv_no_pic3);

        if ("update".equals(operateState)) {
            //信息详情模式
            TextView title = findViewById(R.id.header_white_title);
            title.setText("信息详情");

            // Copies the stored record into the form fields. Each value first passes through the
            // inherited getContent.
            tvSslx.setText(getContent(mYUNCBean.getAcquisitionObjectType()));
            tvBhmc.setText(getContent(mYUNCBean.getCityHighwayBureauUnitName()));
            lxlx.setText(getContent(mYUNCBean.getRouteType()));
            mBHwz.setText(getContent(mYUNCBean.getObjectName()));
            mResultText.setText(getContent(mYUNCBean.getAddress()));

            TextView tv = (TextView) findViewById(R.id.tv_lxbm);
            tv.setText(getContent(mYUNCBean.getRouteCode()));

            // The stored stake is converted by TransformUtils.getZhuanHuan before display, so the
            // field shows that converted form rather than the raw midStakeNum.
            edtZZH.setText(TransformUtils.getZhuanHuan(getContent(mYUNCBean.getMidStakeNum())));
            edtXDJL.setText(getContent(mYUNCBean.getMetre()));

            String imageIds = mYUNCBean.getImageId();
            // Each picture column is a JSON string that getPicList turns into a list. An empty
            // list reveals that slot's "no picture" label.
            initPicZhongRecyclerView1(R.id.pic_recycle1, tv_no_pic1, getPicList(getContent(mYUNCBean.getPicture1())));
            initPicZhongRecyclerView1(R.id.pic_recycle2, tv_no_pic2, getPicList(getContent(mYUNCBean.getPicture2())));
            initPicZhongRecyclerView1(R.id.pic_recycle3, tv_no_pic3, getPicList(getContent(mYUNCBean.getPicture3())));

            // Slot captions depend on the object type. 桥梁 uses slots one and two and hides slot
            // three. 隧道 and 涵洞 use all three. Every other type hides slots one and two and keeps
            // only slot three as "other photos".
            String workContent = getContent(mYUNCBean.getAcquisitionObjectType());
            if(getContent(workContent).equals("桥梁")){
                pic_name1.setText("桥梁正面照片");
                pic_name2.setText("桥梁立面照片");
                pic_layout3.setVisibility(View.GONE);
                tv_no_pic3.setVisibility(View.GONE);
            }else if(getContent(workContent).equals("隧道")){
                pic_name1.setText("隧道进洞照片");
                pic_name2.setText("隧道出洞照片");
                pic_name3.setText("其他照片");
            }else if(getContent(workContent).equals("涵洞")){
                pic_name1.setText("涵洞上游侧");
                pic_name2.setText("涵洞下游侧");
                pic_name3.setText("其他照片");
            }else{
                pic_name3.setText("其他照片");
                pic_layout1.setVisibility(View.GONE);
                pic_layout2.setVisibility(View.GONE);
                tv_no_pic1.setVisibility(View.GONE);
                tv_no_pic2.setVisibility(View.GONE);
            }

            // imageId uses the same comma-joined format that the keep case writes, for example
            // "p1.jpg,v1.mp4,". String.split drops trailing empty strings, so that value yields
            // two entries and the trailing comma adds nothing.
            if (imageIds != null && !"".equals(imageIds)) {
                if (imageIds.contains(",")) {
                    String[] imageIdArray = imageIds.split(",");
                    for (int i = 0; i < imageIdArray.length; i++) {
                        // For a video, the placeholder is removed and appended again after the new
                        // path so that it stays last. The thumbnail is appended to mVidepPicData
                        // in the same step, so index i of both lists still refers to the same
                        // video.
                        if (imageIdArray[i].endsWith(".mp4")) {
                            if (mVideoUrlData.contains(ADD_VIDEO)) {
                                mVideoUrlData.remove(ADD_VIDEO);
                            }
                            mVideoUrlData.add(imageIdArray[i]);
                            mVideoUrlData.add(ADD_VIDEO);
                            listFile.add(imageIdArray[i]);
                            mVidepPicData.add(getVideoThumb(imageIdArray[i], "Location"));
                            mVieroAdapter.notifyDataSetChanged();
                        } else {
                            // A non-video id goes into mGetPic, which the picture adapter shows as
                            // a stored picture, and into mNeedPic, so saving the record again
                            // writes it back.
                            mGetPic.add(imageIdArray[i]);
                            mNeedPic.add(imageIdArray[i]);
                        }
                    }
                } else {
                    // Handles the single-entry case with the same rules as the loop: ".mp4"
                    // entries become videos, anything else becomes a picture.
                    if (imageIds.endsWith(".mp4")) {
                        if (mVideoUrlData.contains(ADD_VIDEO)) {
                            mVideoUrlData.remove(ADD_VIDEO);
                        }
                        mVideoUrlData.add(imageIds);
                        mVideoUrlData.add(ADD_VIDEO);
                        listFile.add(imageIds);
                        mVidepPicData.add(getVideoThumb(imageIds, "Location"));
                        mVieroAdapter.notifyDataSetChanged();
                    } else {
                        mGetPic.add(imageIds);
                        mNeedPic.add(imageIds);
                    }
                }
            }
        }
        // Deletes the local row with the bean's id and closes the screen. The listener is attached
        // in every mode, so the delete button depends on mYUNCBean having been passed in.
        btnDelete.setOnClickListener(view -> {
            FRSHelper.getInstance().deleteDataYC(mYUNCBean.getId());
            ToastUtil.showToast("删除成功！");
            finish();
        });


    }

    //拼接字符串转list
    private List<String> getPicList(String picStr) {
        List<String> imageList = new ArrayList<>();
        RequestImgVideoBean imgVideoBean = gson.fromJson(picStr, RequestImgVideoBean.class);
        if (imgVideoBean != null) {
            String img = imgVideoBean.getImg();
            if (!TextUtils.isEmpty(getContent(img))) {
                String[] split = img.split(",");
                if (split.length > 0) {
                    imageList.addAll(Arrays.asList(split));
                }
            }
        }
        return imageList;
    }

    /**
     * 现场图片的添加
     */
    private void initPicZhongRecyclerView1(int id, TextView textView, List<String> imageList) {
        if (imageList.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
        }
        RecyclerView imageRecyclerView = findViewById(id);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<String> images = adapter.getData();
            Intent intent = new Intent(this, LookBigPictureActivity.class);
            intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
            intent.putExtra("position", "" + position);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
        });
    }

    /**
     * Prepares the lookup arrays and mode before the widgets are bound. It reads the cached
     * DiseaseBean list under "bookBh" into arrBh (types) and arrJldw (units). With no cache, both
     * arrays get one null element, so init's arrJldw[0] lookup still finds an element and shows
     * empty text.
     */
    public void initView() {
        initTitleBar("信息填写");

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
        // type and diseaseInspectionId must be read before init, because init decides click wiring
        // and placeholder tiles from type.
        Intent i = getIntent();
        type = i.getStringExtra("type");
        diseaseInspectionId = i.getStringExtra("diseaseInspectionId");
        init();

        // Optional prefills: route code, driving direction and patrol type are each shown only
        // when their extra is present, and each stores its matching id extra alongside.
        String roadcode = i.getStringExtra("roadcode");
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

        if ("add".equals(type)) {
        }
    }

    /**
     * Binds all the form widgets, sets the default labels, builds the video and picture adapters
     * and then wires clicks according to type. It runs from initView, before onCreate reads the
     * bundle.
     */
    public void init() {
        lxlx = (TextView) findViewById(R.id.tv_bhmcc);
        lxlx.setText(lxbm[0]);
        tvBhmc = (TextView) findViewById(R.id.tv_bhmc);
        tvBhmc.setText(city[0]);
        tvJldw = (TextView) findViewById(R.id.tv_jldw);
        mResultText = (EditText) findViewById(R.id.eeee);
        edtLxbm = (EditText) findViewById(R.id.iv_bhwzp);
        edtZZH = (EditText) findViewById(R.id.iv_bhwzvv);
        edtXDJL = (EditText) findViewById(R.id.iv_bhwssz);
        mBHwz = (EditText) findViewById(R.id.iv_bhwz);

        TextView mPicName = (TextView) findViewById(R.id.pic_name);
        mPicName.setText("现场图片");

        mLayout1 = (RelativeLayout) findViewById(R.id.list_relativelayout1);
        mIma1 = (ImageView) findViewById(R.id.icon_location1);
        mTex1 = (TextView) findViewById(R.id.tile_content1);
        mLayout2 = (RelativeLayout) findViewById(R.id.list_relativelayout2);
        mIma2 = (ImageView) findViewById(R.id.icon_location2);
        mTex2 = (TextView) findViewById(R.id.tile_content2);
        mLayout3 = (RelativeLayout) findViewById(R.id.list_relativelayout3);
        mIma3 = (ImageView) findViewById(R.id.icon_location3);
        mTex3 = (TextView) findViewById(R.id.tile_content3);

        tvSslx = (TextView) findViewById(R.id.tv_sslx);

        mLayout4 = (RelativeLayout) findViewById(R.id.list_relativelayout4);
        mIma4 = (ImageView) findViewById(R.id.icon_location4);
        mTex4 = (TextView) findViewById(R.id.tile_content4);

        mLayout5 = (RelativeLayout) findViewById(R.id.list_relativelayout5);
        mIma5 = (ImageView) findViewById(R.id.icon_location5);
        mTex5 = (TextView) findViewById(R.id.tile_content5);
        mLayout6 = (RelativeLayout) findViewById(R.id.list_relativelayout6);
        mIma6 = (ImageView) findViewById(R.id.icon_location6);
        mTex6 = (TextView) findViewById(R.id.tile_content6);
        mLayout7 = (RelativeLayout) findViewById(R.id.list_relativelayout7);
        mIma7 = (ImageView) findViewById(R.id.icon_location7);
        mTex7 = (TextView) findViewById(R.id.tile_content7);
        mLayout8 = (RelativeLayout) findViewById(R.id.list_relativelayout8);
        mIma8 = (ImageView) findViewById(R.id.icon_location8);
        mTex8 = (TextView) findViewById(R.id.tile_content8);
        mLayout9 = (RelativeLayout) findViewById(R.id.list_relativelayout9);
        mIma9 = (ImageView) findViewById(R.id.icon_location9);
        mTex9 = (TextView) findViewById(R.id.tile_content9);
        mLayout10 = (RelativeLayout) findViewById(R.id.list_relativelayout10);
        mIma10 = (ImageView) findViewById(R.id.icon_location10);
        mTex10 = (TextView) findViewById(R.id.tile_content10);
        mLayout11 = (RelativeLayout) findViewById(R.id.list_relativelayout11);
        mIma11 = (ImageView) findViewById(R.id.icon_location11);
        mTex11 = (TextView) findViewById(R.id.tile_content11);
        mLayout12 = (RelativeLayout) findViewById(R.id.list_relativelayout12);
        mIma12 = (ImageView) findViewById(R.id.icon_location12);
        mTex12 = (TextView) findViewById(R.id.tile_content12);
        mLayout13 = (RelativeLayout) findViewById(R.id.list_relativelayout13);
        mIma13 = (ImageView) findViewById(R.id.icon_location13);
        mTex13 = (TextView) findViewById(R.id.tile_content13);
        mLayout14 = (RelativeLayout) findViewById(R.id.list_relativelayout14);
        mIma14 = (ImageView) findViewById(R.id.icon_location14);
        mTex14 = (TextView) findViewById(R.id.tile_content14);
        mLayout15 = (RelativeLayout) findViewById(R.id.list_relativelayout15);
        mIma15 = (ImageView) findViewById(R.id.icon_location15);
        mTex15 = (TextView) findViewById(R.id.tile_content15);
        mLayout16 = (RelativeLayout) findViewById(R.id.list_relativelayout16);
        mIma16 = (ImageView) findViewById(R.id.icon_location16);
        mTex16 = (TextView) findViewById(R.id.tile_content16);
        mLayout17 = (RelativeLayout) findViewById(R.id.list_relativelayout17);
        mTex17 = (TextView) findViewById(R.id.tile_content17);
        mLayout18 = (RelativeLayout) findViewById(R.id.list_relativelayout18);
        mTex18 = (TextView) findViewById(R.id.tile_content18);
        mIma18 = (ImageView) findViewById(R.id.icon_location18);

        mPatrol = (TextView) findViewById(R.id.tile_content40);
        mPatrolLayout = findViewById(R.id.list_relativelayout40);
        mPatrolIma = findViewById(R.id.icon_location40);
        rlLocation1 = findViewById(R.id.rl_location1);
        rlLocation6 = findViewById(R.id.rl_location6);
        rlLocation7 = findViewById(R.id.rl_location7);

        // The row bound as mLayout17 is hidden when adding a new record.
        if ("add".equals(type)) {
            mLayout17.setVisibility(View.GONE);
        }

        mEdi_remark = (EditText) findViewById(R.id.ed_remark);
        mPickPicLayout = (LinearLayout) findViewById(R.id.pic_layout);
        mKeep = (Button) findViewById(R.id.keep);
        mSubmit = (Button) findViewById(R.id.submit);
        mButtonLayout = (RelativeLayout) findViewById(R.id.button_layout);
        mVideoRecycleView = (RecyclerView) findViewById(R.id.video_recycle);
        mVideoLayout = (LinearLayout) findViewById(R.id.video_layout);

        // Resets the video list. Only editable modes get the ADD_VIDEO tile here, so a "Submit"
        // screen opens with no way to record a video.
        mVideoUrlData.clear();
        if (!"Submit".equals(type)) {
            mVideoUrlData.add(ADD_VIDEO);
        }
        // The microphone view starts dictation, which clears the address field and refills it with
        // the recognized text.
        findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sentData();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(linearLayoutManager2);

        // Each row is either the add tile, which starts VideoCameraActivity for request 1021, or a
        // video thumbnail. The thumbnail is mVidepPicData at the row's adapter position, which
        // matches only because the placeholder is last and has no thumbnail. For example, with
        // [v1, v2, add_video] and thumbnails [t1, t2], row 1 shows t2.
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {
            @Override
            protected void convert(final BaseViewHolder helper, String item) {
                ImageView mAdd = helper.getView(R.id.im_add);
                RelativeLayout mPicLayout = helper.getView(R.id.pic_layout);
                ImageView mPic = helper.getView(R.id.im_pic);
                ImageView mDelete = helper.getView(R.id.delete);
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(YCDetialActivity.this, VideoCameraActivity.class);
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
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo(TopLine, mVideoUrlData.get(helper.getAdapterPosition()), mVidepPicData.get(helper.getAdapterPosition()));
                        }
                    });
                }
                // Removing a video records its path in mDeleteVideoUrl, then drops the same
                // position from both lists so they stay aligned. The position is read again in
                // each call because removals shift the later rows.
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


        // Horizontal strip of pictures. ShowPicAdapter reports position -1 for its add tile and a
        // real index for a picture.
        mRecycleView = (RecyclerView) findViewById(R.id.pic_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mShowPicAdapter = new ShowPicAdapter(this);
        mShowPicAdapter.setAdapterType("Submit");
        mShowPicAdapter.setOnItemClickListener(new ShowPicAdapter.OnPicRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opening a picture hands the current lists to ShowPicActivity through the
                // inherited fields mNeedGetFromPort, mNeedBitmap and mToSubmitLuJing rather than
                // through the intent. The REQUEST_BIGPIC_NEED_REFRESH result reads them back.
                if (position != -1) {
                    Intent i = new Intent(YCDetialActivity.this, ShowPicActivity.class);
                    mNeedGetFromPort = mGetPic;
                    mNeedBitmap = mBitmaps;
                    mToSubmitLuJing = mNeedPic;
                    i.putExtra("currentPosition", position);
                    i.putExtra("type", type);
                    startActivityForResult(i, AppConfig.REQUEST_BIGPIC_NEED_REFRESH);
                }
                // The add tile offers camera or gallery. The camera needs CAMERA plus
                // WRITE_EXTERNAL_STORAGE because startCamera creates the output file on external
                // storage. The gallery needs only READ_EXTERNAL_STORAGE. A refusal shows a toast
                // and starts nothing.
                if (position == -1) {
                    new AlertView(null, null, "取消", null,
                            new String[]{"拍照", "从手机相册选择"},
                            YCDetialActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                String[] permissionsCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                PermissionsUtils.getInstance().chekPermissions(YCDetialActivity.this, permissionsCamera, new PermissionAbstractUtils() {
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
                                String[] permissionsStorage = {Manifest.permission.READ_EXTERNAL_STORAGE};
                                PermissionsUtils.getInstance().chekPermissions(YCDetialActivity.this, permissionsStorage, new PermissionAbstractUtils() {
                                    @Override
                                    public void PassPermissons() {
                                        setPermissonsStorage();
                                    }

                                    @Override
                                    public void ForbitPermissons() {
                                        ToastUtil.showToast(getString(R.string.lable_open_permission));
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
        // Default labels: the first object type, and the first cached unit (empty when there is no
        // cache).
        tvSslx.setText(acquisitionObjectTypes[0]);
        tvJldw.setText(arrJldw[0]);

        // The adapter is given mBitmaps and mGetPic, so adding to those lists and calling
        // notifyDataSetChanged is enough to show new pictures.
        mShowPicAdapter.setPicList(mBitmaps);
        mShowPicAdapter.setPicFromPort(mGetPic);
        mRecycleView.setAdapter(mShowPicAdapter);
        // In editable modes, "add" wires the route and unit pickers and other modes hide their
        // icons; both then wire the remaining rows and the keep and submit buttons. "Submit" wires
        // no row clicks, hides the picker icons, locks the remark field and hides the button bar.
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
            mKeep.setOnClickListener(YCDetialActivity.this);
            mSubmit.setOnClickListener(YCDetialActivity.this);
        } else {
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
     * Dispatches every click registered in init. Cases that fail a precondition show a toast and
     * break before doing anything else.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Collects the form text for saving. The county stays empty whenever tvXian has not
            // been bound, and init does not bind it.
            case R.id.keep:
                String cjdlx = tvSslx.getText().toString();   //采集的类型
                String city = tvBhmc.getText().toString();
                String xian = tvXian != null ? tvXian.getText().toString() : "";//县
                String lx = lxlx.getText().toString();//路线类型
                String mc = mBHwz.getText().toString();//名称
                String dz = mResultText.getText().toString();//地址
                String lxbm = edtLxbm.getText().toString();//路线编码
                String zzh = edtZZH.getText().toString();//整桩号
                String xdjl = edtXDJL.getText().toString();//相对距离
                // Checks run in the order name, address, route code, stake, distance. The first
                // empty field shows a toast and stops the save. A value made only of spaces is not
                // empty and passes.
                if ("".equals(mc)) {
                    ToastUtil.showToast("名称不能为空");
                    break;
                }
                if ("".equals(dz)) {
                    ToastUtil.showToast("地址不能为空");
                    break;
                }
                if ("".equals(lxbm)) {
                    ToastUtil.showToast("路线编码不能为空");
                    break;
                }
                if ("".equals(zzh)) {
                    ToastUtil.showToast("整桩号不能为空");
                    break;
                }
                if ("".equals(xdjl)) {
                    ToastUtil.showToast("相对距离不能为空");
                    break;
                }
                //图片拼接
                StringBuffer sba = new StringBuffer();
                if (mNeedPic.size() > 0) {
                    for (int i = 0; i < mNeedPic.size(); i++) {
                        sba.append(mNeedPic.get(i));
                        sba.append(",");
                    }
                }
                // The videos share the column; opening the record splits them off by ".mp4".
                for (String video : mVideoUrlData) {
                    if (!ADD_VIDEO.equals(video)) {
                        sba.append(video);
                        sba.append(",");
                    }
                }
                //保存到本地数据库
                Map<String, String> map = new HashMap<>();
                map.put("cjdlx", cjdlx);
                map.put("ds", city);
                map.put("xs", xian);
                map.put("lxlx", lx);
                map.put("mc", mc);
                map.put("dz", dz);
                map.put("lxbm", lxbm);
                map.put("zh", zzh);
                map.put("xdjl", xdjl);
                map.put("image_url", sba.toString());
                // Each save inserts a row through FRSHelper, then the screen closes, so the caller
                // sees the result only through the database.
                FRSHelper.getInstance().insertIntoTableYC(map);
                showToast("保存成功");
                finish();
                break;

            // Choosing a route clears every value that depends on it: receiving department and
            // user, lane position, and both stakes. The stakes display K0+000 while their stored
            // values reset to "".
            case R.id.list_relativelayout1:
                new AlertView("路线编码", null, "取消", null,
                        bdRouteList,
                        this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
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
            // Rows 10 and 11 are not editable; tapping them only explains where their value comes
            // from.
            case R.id.list_relativelayout10:
                showToast("该数值来源于病害形式");
                break;
            case R.id.list_relativelayout11:
                showToast("该数值来源于病害形式");
                break;
            // Lane position needs the route, driving direction and both stakes first. The checks
            // run in that order, and the first missing value shows its toast.
            case R.id.list_relativelayout12:
                if ("".equals(mTex1.getText().toString())) {
                    showToast("请先选择路线编码");
                    break;
                }
                if (mChangedrivingDirectionCode.equals("")) {
                    showToast("请先选择行车方向");
                    break;
                }
                if ("".equals(mChangestartStake)) {
                    showToast("请先输入起点桩号");
                    break;
                }
                if ("".equals(mChangeendStake)) {
                    showToast("请先输入终点桩号");
                    break;
                }
                break;
            // Quantity dialog limited to decimal digits. The remark field loses focus while the
            // dialog is open so that the keyboard goes to the dialog, and focus is restored on
            // confirm. An empty entry stores "0".
            case R.id.list_relativelayout13:
                //暂时取消备注框焦点
                mEdi_remark.setFocusable(false);
                //  显示输入框的对话框
                final EditText edt3 = new EditText(this);
                edt3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt3.setMinLines(3);
                edt3.setText(mTex13.getText().toString().toString());
                new AlertDialog.Builder(this).setTitle("请输入数量").setIcon(
                        android.R.drawable.ic_dialog_info).setView(
                        edt3).setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {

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
                        }).setNegativeButton("取消", null).show();
                break;
            // Opens on today's date. Calendar and DatePicker months start at 0, so month is
            // shifted by one, and the text is not zero-padded: month index 2 and day 5 give
            // "…-3-5".
            case R.id.list_relativelayout15:
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int dayOfMonth) {
                                mChangeinspectionDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                                mTex15.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        }, year, month, day);
                dpd.show();
                break;
            // Weather and road-condition pickers each show the chosen label. Position -1 is the
            // cancel result, which changes nothing.
            case R.id.list_relativelayout16:
                new AlertView("天气", null, "取消", null,
                        dictWeatherCodeList,
                        this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mTex16.setText(dictWeatherCodeList[position]);
                        }
                    }
                }).show();
                break;
            case R.id.list_relativelayout18:
                new AlertView("道路畅通情况", null, "取消", null,
                        dictTypeCodeList,
                        this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mTex18.setText(dictTypeCodeList[position]);
                        }
                    }
                }).show();
                break;
            case R.id.list_relativelayout2:
                new AlertView("养护单位", null, "取消", null,
                        maintainOrgList,
                        this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                }).show();
                break;
            // Receiving department requires a maintenance unit, and receiving user requires a
            // department. Both checks read the trimmed text of the previous row.
            case R.id.list_relativelayout3:
                if (TextUtils.isEmpty(mTex2.getText().toString().trim())) {
                    showToast("请先选择养护单位");
                    break;
                }
                break;
            case R.id.list_relativelayout4:
                if (TextUtils.isEmpty(mTex3.getText().toString().trim())) {
                    showToast("请先选择接收部门");
                    break;
                }
                break;
            // Patrol-type picker. The chosen label is displayed in mPatrol.
            case R.id.list_relativelayout40:
                new AlertView("巡查类型", null, "取消", null,
                        PatrolList,
                        this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mPatrol.setText(PatrolList[position]);
                        }
                    }
                }).show();

                break;
            case R.id.list_relativelayout5:
                new AlertView("行车方向", null, "取消", null,
                        drivingDirectionList,
                        this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();
                break;
            // Start-stake dialog. Entering a value different from the stored one clears the lane
            // position, which depends on the stake range. An empty entry keeps the previous start
            // stake.
            case R.id.list_relativelayout6:
                //暂时取消备注框焦点
                mEdi_remark.setFocusable(false);
                //  显示输入框的对话框
                final EditText edt = new EditText(this);
                edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt.setMinLines(3);
                edt.setText(mChangestartStake);
                new AlertDialog.Builder(this).setTitle("请输入起点桩号").setIcon(
                        android.R.drawable.ic_dialog_info).setView(
                        edt).setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                if (!mChangestartStake.equals(edt.getText().toString().toString())) {
                                    mTex12.setText("");
                                    mChangelanePositionCode = "";
                                }
                                if (!"".equals(edt.getText().toString().toString())) {
                                    mChangestartStake = edt.getText().toString().toString();
                                }
                                mEdi_remark.setFocusable(true);
                                mEdi_remark.setFocusableInTouchMode(true);
                                mEdi_remark.setCursorVisible(true);

                            }
                        }).setNegativeButton("取消", null).show();
                break;
            // End-stake dialog. A changed value clears the lane position as with the start stake,
            // but unlike the start stake an empty entry stores "0".
            case R.id.list_relativelayout7:
                //暂时取消备注框焦点
                mEdi_remark.setFocusable(false);
                //  显示输入框的对话框
                final EditText edt2 = new EditText(this);
                edt2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt2.setMinLines(3);
                edt2.setText(mChangeendStake);
                new AlertDialog.Builder(this).setTitle("请输入终点桩号").setIcon(
                        android.R.drawable.ic_dialog_info).setView(
                        edt2).setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                if (!mChangeendStake.equals(edt2.getText().toString())) {
                                    mTex12.setText("");
                                    mChangelanePositionCode = "";
                                }
                                if (!"".equals(edt2.getText().toString())) {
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
            // Choosing a damage type clears the three fields derived from it, and row 9 refuses to
            // open until a type is set.
            case R.id.list_relativelayout8:
                new AlertView("损坏类型", null, "取消", null,
                        dictDiseaseTypeList,
                        this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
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
                    break;
                }
                break;
            // For the route row, mWhichLocation is set only when the user picks the
            // current-position option. For the two stake rows it is set as soon as the row is
            // tapped, before any option is chosen.
            case R.id.rl_location1:
                new AlertView(null, null, "取消", null,
                        new String[]{"根据当前位置获取路线", "根据地图选取路线"},
                        YCDetialActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            mWhichLocation = 1;
                        }
                    }
                }).show();

                break;
            case R.id.rl_location6:
                mWhichLocation = 6;
                new AlertView(null, null, "取消", null,
                        new String[]{"根据当前位置获取起点桩号", "根据地图选取起点桩号"},
                        YCDetialActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();
                break;
            case R.id.rl_location7:
                mWhichLocation = 7;
                new AlertView(null, null, "取消", null,
                        new String[]{"根据当前位置获取终点桩号", "根据地图选取终点桩号"},
                        YCDetialActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();
                break;
        }
    }

    /**
     * Opens the player with only the url. The view and bitmap arguments are not forwarded.
     */
    public void playVideo(View view, String url, Bitmap loading) {
        Intent intent = new Intent(YCDetialActivity.this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }

    /**
     * Reads one frame with MediaMetadataRetriever and shrinks it with MyPicCompare. "InterNet"
     * uses the remote overload with an empty header map; any other type treats path as a local
     * file. On failure it returns null, which callers still append to mVidepPicData so the
     * thumbnail list stays aligned with the video list.
     */
    public Bitmap getVideoThumb(String path, String type) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Log.e("sxl", "path= " + path);
        Bitmap bitmap = null;
        try {
            if (type.equals("InterNet")) {
                media.setDataSource(path, new Hashtable<String, String>());
            } else {
                media.setDataSource(path);
            }
            bitmap = new MyPicCompare().comp(media.getFrameAtTime());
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
     * Called after storage permission is granted. The picker's answer comes back as request 1001
     * with an "imageUrl" extra.
     */
    @Override
    public void setPermissonsStorage() {
        Intent intent = new Intent(this, GridImageActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * Handles only RESULT_OK results, so a cancelled camera leaves its empty output file unused.
     * Results are told apart by request code: 1111 unit/name choice, 1021 video, camera photo,
     * 1001 gallery picture, and return from the picture viewer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Shows the returned value in the city field and the unit at the returned index. An
            // index outside arrJldw is swallowed and leaves the previous unit.
            if (requestCode == 1111) {
                String m = data.getStringExtra("data");
                int position = data.getIntExtra("position", 0);
                tvBhmc.setText(m);
                try {
                    tvJldw.setText(arrJldw[position]);
                } catch (Exception e) {

                }
                if ("无".equals(m)) {
                    mBHwz.setText("");
                } else {
                    mBHwz.setText(zh + "");
                }
            } else if (requestCode == 1021) {
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(data.getStringExtra("url"));
                mVideoUrlData.add(ADD_VIDEO);
                listFile.add(data.getStringExtra("url"));
                mVidepPicData.add(getVideoThumb(data.getStringExtra("url"), "Location"));
                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == AppConfig.REQUEST_OPEN_CAMERA_CODE) {
                try {
                    Bitmap m = null;
                    Bitmap mImageBitmap = null;
                    m = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    mImageBitmap = new MyPicCompare().comp(m);
                    mBitmaps.add(mImageBitmap);
                    mNeedPic.add(new MyUtils(this).getFileFromBitmap(mImageBitmap).getPath());
                    mShowPicAdapter.notifyDataSetChanged();
                    listFile.add(mCurrentPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1001) {
                String url = data.getStringExtra("imageUrl");
                try {
                    Bitmap small = PictureUtils.getSmallBitmap(this, url, 480, 320);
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
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        // PNG is lossless, so the quality value 100 is ignored and the saved file
                        // can be larger than the roughly 100 KB JPEG that compressImage aimed for.
                        b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        String fileName = file.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    List<ImageItem> pathList = new ArrayList<ImageItem>();
                    ImageItem mImageItem = new ImageItem();
                    mImageItem.setImagePath(file.getPath());
                    pathList.add(mImageItem);
                    // The same url is decoded a second time and compressed with MyPicCompare. That
                    // bitmap, not the PNG copy, is what the strip shows and what mNeedPic stores,
                    // through MyUtils.
                    if (data != null) {
                        Uri uri = data.getData();
                        try {
                            Bitmap bitmap = PictureUtils.getSmallBitmap(this, url, 480, 320);
                            Bitmap mbitmap = new MyPicCompare().comp(bitmap);
                            mBitmaps.add(mbitmap);
                            mNeedPic.add(new MyUtils(this).getFileFromBitmap(mbitmap).getPath());
                            mShowPicAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == AppConfig.REQUEST_BIGPIC_NEED_REFRESH) {
                mDeletePic = mNeedDeletePic;
                mBitmaps = mNeedBitmap;
                mNeedPic = mToSubmitLuJing;
                mShowPicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Encodes as JPEG and lowers the quality until the bytes are at most 100 KB by integer
     * division, so anything under 101 KB passes. The loop compresses before decrementing, so
     * qualities go 100, 100, 90, 80 and so on. For example, 250 KB, then 140 KB at 90, then 95 KB
     * at 80 stops there. The bytes are decoded back, so the caller gets a bitmap with JPEG
     * artifacts, not the encoded data.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();// 重置baos即清空baos
            // 第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，
            // 0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Starts the camera only when some app can handle the capture intent. The output file is
     * created empty in the external storage root, named by the current milliseconds.
     * mCurrentPhotoPath is set only if the file was created, and the result returns as
     * REQUEST_OPEN_CAMERA_CODE.
     */
    public void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            File outputImage = null;
            String fileName = System.currentTimeMillis() + ".jpg";
            outputImage = new File(Environment.getExternalStorageDirectory(), fileName);
            try {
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
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this,
                            this.getApplicationContext().getPackageName() + ".provider", outputImage);
                    //授权
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, AppConfig.REQUEST_OPEN_CAMERA_CODE);
            }
        }
    }

    /**
     * Forwards permission answers to PermissionsUtils, which calls the PassPermissons or
     * ForbitPermissons callbacks registered in init.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 语音识别
    private boolean cyclic = false;//音频流识别是否循环调用
    // 语音听写对象
    private SpeechRecognizer mIat;
    //语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    int ret = 0; // 函数调用返回值
    /**
     * mEngineType and resultType are passed to the recognizer by setParam. resultType also picks
     * the parsing branch in onResult, and mTranslateEnable is refreshed from preferences on every
     * setParam call.
     */
    private String mEngineType = "cloud";
    private boolean mTranslateEnable = false;
    private String resultType = "json";

    /**
     * Starts dictation into the address field, clearing the field, the plain buffer and the
     * partial results first. With the show-dialog preference (default true) the dialog drives
     * recognition. Otherwise startListening runs directly, and a non-zero return is shown as an
     * error code.
     */
    public void sentData() {
        buffer.setLength(0);
        mResultText.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数
        setParam();
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);

        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                showTip("听写失败,错误码：" + ret
                        + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                showTip(getString(R.string.text_begin));
            }
        }
    }

    /**
     * Translation mode needs both the translated ("dst") and source ("src") text. If either is
     * empty it only shows a tip and leaves the field unchanged.
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            mResultText.setText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
        }

        @Override
        public void onError(com.iflytek.cloud.SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("结束说话");
        }

        // JSON results go to printResult, or to printTransResult when translating. Plain results
        // are appended to buffer, and the whole buffer replaces the field text with the cursor
        // moved to the end.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (resultType.equals("json")) {
                if (mTranslateEnable) {
                    printTransResult(results);
                } else {
                    printResult(results);
                }
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
                mResultText.setText(buffer.toString());
                mResultText.setSelection(mResultText.length());
            }

            // Both values are booleans, so the non-short-circuit & gives the same truth value as
            // &&. The restart goes through han so that it runs on the UI thread instead of the
            // recognizer's callback thread.
            if (cyclic & isLast) {
                // 为了防止对UI的操作阻塞MSC的线程，所以用Handler抛到UI线程。
                Message message = Message.obtain();
                message.what = 1;
                han.sendMessageDelayed(message, 100);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Shows a tip on every volume change. Because mToast is reused, each tip replaces the
            // last one instead of stacking.
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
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
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

    };

    /**
     * 音频流听写
     */
    private void executeStream() {
        mResultText.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数
        setParam();
        //设置音频来源为外部文件
        mIat.setParameter("audio_source", "-1");
        // 开始听写
        ret = mIat.startListening(mRecognizerListener);
        if (ret == 0) {
            byte[] audioData = FucUtil.readAudioFile(YCDetialActivity.this, "iattest.wav");

            if (null != audioData) {
                // 一次写入全部音频文件数据
                mIat.writeAudio(audioData, 0, audioData.length);
                mIat.stopListening();
            } else {
                mIat.cancel();
            }
        }
    }

    //循环音频流识别时重新开始听写
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                executeStream();
            }
        }
    };


    /**
     * Cancels any running session before destroying the recognizer, so no callbacks arrive into a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }

    }

    /**
     * Parses one partial JSON result into text, stores it under its "sn", then rebuilds the whole
     * field from all parts in order. If the JSON fails to parse, sn stays null and the text is
     * stored under the null key, which HashMap allows.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        mResultText.setText(resultBuffer.toString());

        mResultText.setSelection(mResultText.length());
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
     * 提示toAST
     *
     * @param tip
     */
    private void showTip(String tip) {
        mToast.setText(tip);
        mToast.show();
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);

        mTranslateEnable = mSharedPreferences.getBoolean("翻译", false);
        if (mTranslateEnable) {
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            // 设置语言区域
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Collects "plain" results across callbacks. It is cleared by sentData but not by
     * executeStream.
     */
    private StringBuffer buffer = new StringBuffer();


    private LinearLayout pic_layout1;
    private LinearLayout pic_layout2;
    private LinearLayout pic_layout3;
    private TextView pic_name1;
    private TextView pic_name2;
    private TextView pic_name3;

    RelativeLayout mButtonLayout;
    Button mKeep, mSubmit;
    RelativeLayout mLayout1, mLayout2, mLayout3, mLayout4, mLayout5, mLayout6, mLayout7, mLayout8, mLayout9, mLayout10, mLayout11, mLayout12, mLayout13, mLayout14, mLayout15, mLayout16, mLayout17, mLayout18;
    private RelativeLayout rlLocation1, rlLocation6, rlLocation7;
    TextView mTex1, mTex2, mTex3, mTex4, mTex5, mTex6, mTex7, mTex8, mTex9, mTex10, mTex11, mTex12, mTex13, mTex14, mTex15, mTex16, mTex17, mTex18;
    ImageView mIma1, mIma2, mIma3, mIma4, mIma5, mIma6, mIma7, mIma8, mIma9, mIma10, mIma11, mIma12, mIma13, mIma14, mIma15, mIma16, mIma18;
    private RelativeLayout mPatrolLayout;
    private ImageView mPatrolIma;
    private TextView mPatrol;
    EditText mEdi_remark;

    private RecyclerView mVideoRecycleView;
    private LinearLayout mVideoLayout;
    /**
     * Video paths with the ADD_VIDEO placeholder kept last whenever it is present. mVidepPicData
     * holds one thumbnail per real path, in the same order, with no entry for the placeholder.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    /**
     * Paths of videos removed through the delete icon, collected separately from the list that is
     * saved.
     */
    private ArrayList<String> mDeleteVideoUrl = new ArrayList<>();
    /**
     * Placeholder marking the add tile. A real video path equal to this string would be drawn as
     * the tile and skipped on save.
     */
    private String ADD_VIDEO = "add_video";

    private Double Latitude = 0.0;
    private Double Longitude = 0.0;
    public LocationClient mLocationClient = null;
    /**
     * Stored picture ids loaded in update mode and shown by the picture adapter. mDeletePic is
     * replaced by mNeedDeletePic on return from the picture viewer.
     */
    ArrayList<String> mGetPic = new ArrayList<>();//网络请求获得的地址
    ArrayList<String> mDeletePic = new ArrayList<>();
    private TextView tv_no_pic1;
    private TextView tv_no_pic2;
    private TextView tv_no_pic3;
}
