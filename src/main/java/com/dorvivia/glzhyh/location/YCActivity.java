/*
 * Collects one collection-point record (object type, city bureau, county, route type and code,
 * name, address, stakes, photos and videos) and either stores it locally through FRSHelper or
 * submits it to the server. onCreate binds the views through initView and init, then starts the
 * object-type and bureau requests whose callbacks fill the pickers later. For state "update" it
 * refills the form from the saved record passed in the bundle. Photos sit in three groups whose
 * visibility and labels showLocation sets per object type; submit uploads all three, and sentData
 * posts the record only after every upload has reported success. The address field is also where
 * the iFlytek dictation started from the R.id.iv view writes its text.
 */
package com.dorvivia.glzhyh.location;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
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
import com.google.gson.GsonBuilder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.activity.GridImageActivity;
import com.dorvivia.glzhyh.activity.PlayVideoActivity;
import com.dorvivia.glzhyh.activity.RoutesCodeListActivity;
import com.dorvivia.glzhyh.activity.VideoCameraActivity;
import com.dorvivia.glzhyh.adapter.ImageItem;
import com.dorvivia.glzhyh.adapter.ShowPicAdapter;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.BasicResponse;
import com.dorvivia.glzhyh.entity.resp.DiseaseBean;
import com.dorvivia.glzhyh.entity.resp.HighwaybureauResponse;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.YunCaiRsp;
import com.dorvivia.glzhyh.utils.AppConfig;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DateUtil;
import com.dorvivia.glzhyh.utils.FucUtil;
import com.dorvivia.glzhyh.utils.JsonParser;
import com.dorvivia.glzhyh.utils.MyPicCompare;
import com.dorvivia.glzhyh.utils.MyUtils;
import com.dorvivia.glzhyh.utils.PermissionsUtils;
import com.dorvivia.glzhyh.utils.PictureUtils;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Two inputs steer the form. The intent's type ("add", "Submit" or anything else) decides which
 * rows react to clicks and whether videos can be added. The bundle's state "update" marks a
 * reopened local record, which keep replaces. Each photo group is a LocalMedia list for its grid
 * plus a parallel path list for upload, and videos are two parallel lists with a trailing add
 * tile.
 */
public class YCActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Codes behind the picker rows. The start and end stakes begin as empty strings so the
     * equality checks in the stake dialogs and in the lane-position row can run before any input.
     */
    String mChangerouteId;
    String mChangedrivingDirectionCode;
    String mChangestartStake = "";
    String mChangeendStake = "";
    String mChangediseaseTypeCode;
    String mChangediseaseLevelCode;
    String mChangediseaseUnitCode;
    String mChangelanePositionCode;
    String mChangenum;
    String mChangereceiveDepartmentId;
    String mChangereceiveUser;
    String mChangemaintainUnitId;
    String mChangeinspectionUserName;
    String mChangeinspectionDate;
    String mChangeweatherCode;
    String mChangePatrol;
    String mChangeRoadStateCode;
    String mChangediseaseFormId;
    /**
     * Local paths of photos kept with a draft. Keep joins them with commas into image_url, and an
     * update reload refills the list from the parts of that column that do not end in .mp4.
     */
    ArrayList<String> mNeedPic = new ArrayList<>();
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
    private ImageView mPatrolIma;
    Button mKeep;
    Button mSubmit;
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
    private TextView mPatrol;
    private RelativeLayout mPatrolLayout;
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
    RelativeLayout mButtonLayout;
    /**
     * Set from the bundle's "state". Only "update" is tested: it shows the delete button, refills
     * the form from mYUNCBean and makes keep delete the stored row before inserting the edited
     * one.
     */
    String operateState;

    /**
     * Adapter over mVideoUrlData. It is created in init, so onCreate's update branch, which
     * notifies it, has to run after initView.
     */
    BaseItemDraggableAdapter mVieroAdapter;
    String diseaseInspectionId;
    EditText mEdi_remark;

    LinearLayout mPickPicLayout;
    RecyclerView mRecycleView;

    /**
     * Compressed bitmaps added by the camera and gallery results, one per photo appended to
     * mNeedPic in those branches.
     */
    ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    ShowPicAdapter mShowPicAdapter;
    ArrayList<String> mGetPic = new ArrayList<>();
    ArrayList<String> mDeletePic = new ArrayList<>();
    /**
     * Records which row asked for a location: 1 for the route row, 6 or 7 for the stake rows, and
     * -1 before any request.
     */
    private int mWhichLocation = -1;
    private Double Latitude = 0.0;
    private Double Longitude = 0.0;
    public LocationClient mLocationClient = null;
    public View TopLine;

    /**
     * Video paths in display order, with ADD_VIDEO as the last element whenever the add tile is
     * shown. mVidepPicData holds one thumbnail per real video at the same index. The two only line
     * up because the sentinel always sits after every real video.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    private ArrayList<String> mDeleteVideoUrl = new ArrayList<>();
    private RecyclerView mVideoRecycleView;
    private LinearLayout mVideoLayout;
    /**
     * Sentinel entry that the adapter draws as the add tile. Every insert removes it first and
     * appends it again, so it stays last.
     */
    private String ADD_VIDEO = "add_video";
    /**
     * Intent extra "type". "add" makes the route and unit rows clickable and hides row 17.
     * "Submit" makes the form read only and drops the add tile. Any other value allows editing but
     * hides the icons of the first four rows.
     */
    String type;
    String ReceiveDepartmentId;
    String ReceiveUserId;
    /**
     * Coordinates read from the intent in onCreate and sent as strings in the submit payload.
     */
    double lat;
    double lng;
    String[] bdRouteList;
    String[] drivingDirectionList;
    String[] maintainOrgList;
    String[] receiveDepartMentList;
    String[] receiveUserList;
    String[] dictDiseaseTypeList;
    String[] dictLanePositionList;
    String[] dictTypeCodeList;
    String[] dictWeatherCodeList;
    String DiseaseTypeid;
    String[] PatrolList;
    int selectPosition;
    String mCurrentPhotoPath;
    Button btnDelete;
    private EditText edtXDJL;
    private EditText edtZZH;
    private EditText edtLxbm;
    private EditText showContacts;
    private EditText et_start_qian;
    private EditText et_start_hou;
    private EditText et_end_qian;
    private EditText et_end_hou;
    private LinearLayout ll_start;
    private LinearLayout ll_end;
    private EditText mBHwz;
    TextView tvXian,tvBhmc,lxlx,tvSslx,tvJldw,tvLXBM,tvZxzh;
    /**
     * Fixed county choices. tvXian starts on element 0 and the county picker writes its index into
     * positionBHMC.
     */
    String[] xian = {"城关区", "七里河区", "西固区", "安宁区", "红谷区", "榆中县", "永登县", "皋兰县"};

    String[] city = {"兰州市", "嘉峪关市", "金昌市", "白银市", "武威市", "张掖市", "平凉市", "酒泉市", "庆阳市", "定西市", "陇南市", "天水市", "临夏回族自治州", "甘南藏族自治州"};
    /**
     * Route-type choices. lxlx starts on element 0, and the first character of each entry is the
     * prefix setLxbm filters route codes by.
     */
    String[] lxbm = {"G（国道）", "S（省道）", "X（县道）", "Y（乡道）"};
    // 图片容器
    private List<LocalMedia> picSelectedList1 = new ArrayList<>();
    /**
     * Upload paths for group 1, kept index for index with picSelectedList1. The delete listener
     * removes the same position from both lists, and the 102 result rebuilds this list from the
     * new selection.
     */
    private List<String> picList1 = new ArrayList<>();
    // 图片容器
    private List<LocalMedia> picSelectedList2 = new ArrayList<>();
    private List<String> picList2 = new ArrayList<>();
    /**
     * Group 3 is the only photo group for types other than bridge, tunnel and culvert, and the
     * third group for tunnel and culvert.
     */
    private List<LocalMedia> picSelectedList3 = new ArrayList<>();
    private List<String> picList3 = new ArrayList<>();
    /**
     * Saved record passed in the bundle under "obj". It is read in update mode to refill the form
     * and for its id when the stored row is deleted.
     */
    YUNCBean mYUNCBean;
    /**
     * City bureaus from gethighwaybureau. arr holds their full names at the same indexes, so one
     * picker position selects both the label and the Guid stored in rowId.
     */
    List<HighwaybureauResponse.Data.DataBean> highwaybureauList = new ArrayList<>();
    String[] arr = new String[0];
    /**
     * Guid of the chosen bureau, passed to the route-code list as "unit". It stays empty until the
     * bureau list loads.
     */
    String rowId = "";
    /**
     * Shared by the county picker and the route-type picker. setLxbm reads it as an index into
     * lxbm and is called only at start, while it is still 0, or right after the route-type picker
     * sets it, so it holds a valid lxbm index whenever setLxbm runs.
     */
    int positionBHMC = 0;
    /**
     * Index into highwaybureauList that submit reads. It stays 0 after the bureau request and only
     * the city picker changes it.
     */
    int positionArr = 0;
    List<String> listFile = new ArrayList<>();
    /**
     * Defaults for the type picker. The object-type request replaces them with server names, and
     * strArr then supplies the id and code for the same position.
     */
    String[] sslxNames = new String[]{"桥梁", "隧道", "涵洞", "里程桩", "路线起终点", "养管站", "服务区", "交调站", "视频监控点", "情报板", "独立公共厕所"};
    List<PreliminaryReportResponse.Data.ListBean> strArr = new ArrayList<>();
    /**
     * Index into both sslxNames and strArr. Submit calls strArr.get(positionSSLX), so the type
     * list must have loaded before a submit.
     */
    int positionSSLX = 0;
    /**
     * arr3 holds all stored route codes and arr4 the ones matching the chosen route type. Both
     * start with one null slot.
     */
    String[] arr3 = new String[1];
    String[] arr4 = new String[1];
    /**
     * Upload completion flags for the three photo groups. Submit resets them and sentData posts
     * only once all three are true, so whichever upload finishes last sends the record.
     */
    boolean pic1 = false;
    boolean pic2 = false;
    boolean pic3 = false;
    private LinearLayout pic_layout1;
    private LinearLayout pic_layout2;
    private LinearLayout pic_layout3;
    private EditText et_middle_qian;
    private EditText et_middle_hou;
    private LinearLayout ll_middle;
    private EditText mResultText;
    private RelativeLayout rl_stake_no;
    private RelativeLayout rlLocation1;
    private RelativeLayout rl_metre;
    private RelativeLayout rlLocation6;
    private RelativeLayout rlLocation7;
    private TextView pic_name1;
    private TextView pic_name2;
    private TextView pic_name3;
    private RecyclerView picRecyclerView1;
    private RecyclerView picRecyclerView2;
    private RecyclerView picRecyclerView3;
    private GridImageAdapter picAdapter1;
    private GridImageAdapter picAdapter2;
    private GridImageAdapter picAdapter3;

    /**
     * Builds the first photo grid with four columns. Its add tile opens the picker with request
     * code 102 and a limit of picZhongMaxNum1. The lambdas read picSelectedList1 through the field
     * when they run, so they see the list that onActivityResult swaps in.
     */
    private void initPicZhongRecyclerView1() {
        picRecyclerView1 = findViewById(R.id.pic_recycle1);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView1.setLayoutManager(manager);
        picAdapter1 = new GridImageAdapter(this, () -> PictureSelectUtils.setPictureSelectConfig(YCActivity.this, PictureMimeType.ofImage(), picZhongMaxNum1, picSelectedList1, 102));
        picAdapter1.setList(picSelectedList1);
        picAdapter1.setSelectMax(picZhongMaxNum1);
        picRecyclerView1.setAdapter(picAdapter1);
        picAdapter1.setOnItemClickListener((position, v) -> PictureSelectUtils.previewPicture(YCActivity.this, position, picSelectedList1));
        // Removes the same index from both lists to keep them parallel. Removing it from only one
        // would upload a photo the grid no longer shows, or drop the wrong one.
        picAdapter1.setOnItemDeleteListener(position -> {
            picSelectedList1.remove(position);
            picList1.remove(position);
            picAdapter1.notifyDataSetChanged();
        });
    }
    /**
     * At most eight photos per group. Field initialisers run before onCreate, so the value is set
     * by the time the grid is built.
     */
    private int picZhongMaxNum1 = 8;

    /**
     * Second grid, same layout and rules as the first, bound to group 2 and request code 103.
     */
    private void initPicZhongRecyclerView2() {
        picRecyclerView2 = findViewById(R.id.pic_recycle2);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView2.setLayoutManager(manager);
        picAdapter2 = new GridImageAdapter(this, () -> PictureSelectUtils.setPictureSelectConfig(YCActivity.this, PictureMimeType.ofImage(), picZhongMaxNum2, picSelectedList2, 103));
        picAdapter2.setList(picSelectedList2);
        picAdapter2.setSelectMax(picZhongMaxNum2);
        picRecyclerView2.setAdapter(picAdapter2);
        picAdapter2.setOnItemClickListener((position, v) -> PictureSelectUtils.previewPicture(YCActivity.this, position, picSelectedList2));
        picAdapter2.setOnItemDeleteListener(position -> {
            picSelectedList2.remove(position);
            picList2.remove(position);
            picAdapter2.notifyDataSetChanged();
        });
    }
    private int picZhongMaxNum2 = 8;

    /**
     * Third grid, bound to group 3 and request code 104.
     */
    private void initPicZhongRecyclerView3() {
        picRecyclerView3 = findViewById(R.id.pic_recycle3);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView3.setLayoutManager(manager);
        picAdapter3 = new GridImageAdapter(this, () -> PictureSelectUtils.setPictureSelectConfig(YCActivity.this, PictureMimeType.ofImage(), picZhongMaxNum3, picSelectedList3, 104));
        picAdapter3.setList(picSelectedList3);
        picAdapter3.setSelectMax(picZhongMaxNum3);
        picRecyclerView3.setAdapter(picAdapter3);
        picAdapter3.setOnItemClickListener((position, v) -> PictureSelectUtils.previewPicture(YCActivity.this, position, picSelectedList3));
        picAdapter3.setOnItemDeleteListener(position -> {
            picSelectedList3.remove(position);
            picList3.remove(position);
            picAdapter3.notifyDataSetChanged();
        });
    }
    private int picZhongMaxNum3 = 8;

    /**
     * Binds the views, starts the two list requests, sets up the speech objects, reads the intent,
     * refills an update record and builds the photo grids. initView must come first because the
     * callbacks and the update branch write to views and to mVieroAdapter that init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc);
        initView();
        // Object types arrive asynchronously. On success the picker names are replaced, the first
        // type is selected and showLocation lays out the stake and photo rows for it again. A
        // failed request leaves the defaults in sslxNames with strArr still empty.
        NetUtils.getAndroidDiti("云采对象类型", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                sslxNames = new String[list.size()];
                strArr = list;
                for (int i = 0; i < list.size(); i++) {
                    sslxNames[i] = list.get(i).getName();
                }
                if (sslxNames.length > 0) {
                    tvSslx.setText(sslxNames[0]);
                    positionSSLX = 0;
                    showLocation();
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
            }
        });
        // Bureau list for the city picker. On success the first bureau is shown and its Guid
        // becomes rowId, which the route-code list needs.
        NetUtils.getInstance().gethighwaybureau(new  NetUtils.GethighwaybureauCallback() {
            @Override
            public void GethighwaybureauSuccess(List<HighwaybureauResponse.Data.DataBean> list) {
                highwaybureauList = list;
                arr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    arr[i] = list.get(i).getFullName();
                }

                if (arr.length > 0) {
                    tvBhmc.setText(arr[0]);
                    rowId = highwaybureauList.get(0).getGuid();
                }
            }

            @Override
            public void GethighwaybureauFail(String fail_msg) {
            }
        });
        Bundle bundle = getIntent().getExtras();
        btnDelete = findViewById(R.id.delete);
        // The recognizer and its dialog share mInitListener. mSharedPreferences is assigned here
        // because setParam and sentData() read it.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = getSharedPreferences(PREFER_NAME, MODE_PRIVATE);

        Intent data = getIntent();
        String address = data.getStringExtra("address");
        // A missing coordinate falls back to the value of MODE_PRIVATE, which is 0.
        lat = data.getDoubleExtra("lat", MODE_PRIVATE);
        lng = data.getDoubleExtra("lng", MODE_PRIVATE);

        // The address field starts with the passed address; update mode then overwrites it with
        // the saved one.
        mResultText.setText(address);
        mYUNCBean= (YUNCBean) bundle.getSerializable("obj");
        operateState= bundle.getString("state");
        if ("update".equals(operateState)) {
            btnDelete.setVisibility(View.VISIBLE);
            tvSslx.setText(mYUNCBean.getCjdlx());
            tvBhmc.setText(mYUNCBean.getDs());
            tvXian.setText(mYUNCBean.getXs());
            lxlx.setText(mYUNCBean.getLxlx());
            mResultText.setText(mYUNCBean.getDz());
            // The kept name comes back too; keep and submit refuse an empty one.
            mBHwz.setText(mYUNCBean.getMc());
            edtLxbm.setText(mYUNCBean.getLxbm());
            edtZZH.setText(mYUNCBean.getZh());
            edtXDJL.setText(mYUNCBean.getXdjl());
            // image_url mixes photos and videos separated by commas. Parts ending in .mp4 go to
            // the video lists with a thumbnail, and the rest go to mGetPic and mNeedPic. Example:
            // "a.jpg,v.mp4," splits into two parts, because split drops the trailing empty string,
            // giving one photo and one video.
            String imageUrl = mYUNCBean.getImageUrl();
            if (!"".equals(imageUrl)) {
                if (imageUrl.contains(",")) {
                    String[] split = imageUrl.split(",");
                    for (int i = 0; i < split.length; i++) {
                        // The add sentinel is taken off, the video appended and the sentinel put
                        // back, so the sentinel stays after every real video and thumbnail indexes
                        // keep matching.
                        if (split[i].endsWith(".mp4")) {
                            if (mVideoUrlData.contains(ADD_VIDEO)) {
                                mVideoUrlData.remove(ADD_VIDEO);
                            }
                            mVideoUrlData.add(split[i]);
                            mVideoUrlData.add(ADD_VIDEO);
                            listFile.add(split[i]);
                            mVidepPicData.add(getVideoThumb(split[i], "Location"));
                            mVieroAdapter.notifyDataSetChanged();
                        } else {
                            mGetPic.add(split[i]);
                            mNeedPic.add(split[i]);
                        }
                    }
                } else  if (imageUrl.endsWith(".mp4")) {
                    if (mVideoUrlData.contains(ADD_VIDEO)) {
                        mVideoUrlData.remove(ADD_VIDEO);
                    }
                    mVideoUrlData.add(imageUrl);
                    mVideoUrlData.add(ADD_VIDEO);
                    listFile.add(imageUrl);
                    mVidepPicData.add(getVideoThumb(imageUrl, "Location"));
                    mVieroAdapter.notifyDataSetChanged();
                }else {
                    mGetPic.add(imageUrl);
                    mNeedPic.add(imageUrl);
                }
            }
        }
        // Deletes the stored row by the saved record's id and closes. The button is only made
        // visible in update mode, which is when mYUNCBean is set.
        btnDelete.setOnClickListener(view -> {
            FRSHelper.getInstance().deleteDataYC(mYUNCBean.getId());
            ToastUtil.showToast("删除成功！");
            finish();
        });
        //设置中间
        initPicZhongRecyclerView1();
        initPicZhongRecyclerView2();
        initPicZhongRecyclerView3();

    }

    /**
     * Loads the damage types and their units cached under "bookBh", binds the views via init, then
     * applies the route, driving direction and patrol passed in the intent. init must run before
     * those setText calls because it assigns mTex1, mTex5 and mPatrol.
     */
    public void initView() {
        initTitleBar("信息填写");
        List<DiseaseBean> bookBh= (List<DiseaseBean>) SharedPreferencesUtil.getIdentifyParamsData("data","bookBh");
        // Without cached data both arrays get one null element, so tvJldw.setText(arrJldw[0]) in
        // init shows empty text instead of indexing an empty array.
        if (bookBh!=null&&bookBh.size()>0) {
            arrBh= new String[bookBh.size()];
            arrJldw= new String[bookBh.size()];
            for (int i = 0; i < bookBh.size(); i++) {
                arrBh[i]=bookBh.get(i).getDiseaseType();
                arrJldw[i]=bookBh.get(i).getMeasureUnit();
            }
        } else {
            arrBh= new String[1];
            arrJldw= new String[1];
        }
        Intent i = getIntent();
        type = i.getStringExtra("type");
        diseaseInspectionId = i.getStringExtra("diseaseInspectionId");
        init();

        // Each value from the caller fills its row together with its id; an absent extra leaves
        // that row untouched.
        if (i.getStringExtra("roadcode") != null) {
            mTex1.setText(i.getStringExtra("roadcode"));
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
     * Lays out the stake inputs and photo groups for the chosen type, compared through getContent.
     * Bridge shows the centre stake and groups 1 and 2. Tunnel shows start, end and centre stakes
     * with all three groups. Culvert shows the centre stake and all three groups. Any other type
     * shows the distance row, the centre row labelled 整桩号 and only group 3. Submit validates
     * exactly the stake rows left visible here.
     */
    private void showLocation() {
        String workContent = tvSslx.getText().toString().trim();
        if (getContent(workContent).equals("桥梁")) {
            ll_start.setVisibility(View.GONE);
            ll_end.setVisibility(View.GONE);
            ll_middle.setVisibility(View.VISIBLE);
            rl_metre.setVisibility(View.GONE);
            rl_stake_no.setVisibility(View.GONE);
            pic_name1.setText("桥梁正面照片");
            pic_name2.setText("桥梁立面照片");
            pic_name3.setText("其他照片");
            tvZxzh.setText("中心桩号");
            pic_layout1.setVisibility(View.VISIBLE);
            pic_layout2.setVisibility(View.VISIBLE);
            pic_layout3.setVisibility(View.GONE);
        } else if (getContent(workContent).equals("隧道")) {
            ll_start.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.VISIBLE);
            ll_middle.setVisibility(View.VISIBLE);
            rl_metre.setVisibility(View.GONE);
            rl_stake_no.setVisibility(View.GONE);
            tvZxzh.setText("中心桩号");
            pic_layout1.setVisibility(View.VISIBLE);
            pic_layout2.setVisibility(View.VISIBLE);
            pic_layout3.setVisibility(View.VISIBLE);
            pic_name1.setText("隧道进洞照片");
            pic_name2.setText("隧道出洞照片");
            pic_name3.setText("其他照片");

        } else if (getContent(workContent).equals("涵洞")) {
            ll_start.setVisibility(View.GONE);
            ll_end.setVisibility(View.GONE);
            ll_middle.setVisibility(View.VISIBLE);
            rl_metre.setVisibility(View.GONE);
            rl_stake_no.setVisibility(View.GONE);
            pic_layout1.setVisibility(View.VISIBLE);
            pic_layout2.setVisibility(View.VISIBLE);
            pic_layout3.setVisibility(View.VISIBLE);
            tvZxzh.setText("中心桩号");
            pic_name1.setText("涵洞上游侧");
            pic_name2.setText("涵洞下游侧");
            pic_name3.setText("其他照片");
        } else {
            ll_start.setVisibility(View.GONE);
            ll_end.setVisibility(View.GONE);
            ll_middle.setVisibility(View.GONE);
            rl_metre.setVisibility(View.VISIBLE);
            rl_stake_no.setVisibility(View.GONE);
            pic_layout1.setVisibility(View.GONE);
            pic_layout2.setVisibility(View.GONE);
            pic_layout3.setVisibility(View.VISIBLE);
            pic_name3.setText("现场照片");
            // This overrides the GONE set a few lines above, so the centre stake row ends up
            // visible for every type.
            ll_middle.setVisibility(View.VISIBLE);
            tvZxzh.setText("整桩号");
        }
    }

    /**
     * Binds every view, sets the pickers' first labels, builds the video list and the picker
     * sheets, loads the stored route codes and wires the rows to onClick according to type. The
     * showLocation call and the tvJldw text near the end both depend on views bound earlier in
     * this method.
     */
    public void init() {
        lxlx = findViewById(R.id.tv_bhmcc);
        lxlx.setText(lxbm[0]);
        tvBhmc = findViewById(R.id.tv_bhmc);
        tvJldw = findViewById(R.id.tv_jldw);
        mResultText = findViewById(R.id.eeee);
        edtLxbm = findViewById(R.id.iv_bhwzp);
        edtZZH = findViewById(R.id.iv_bhwzvv);
        edtXDJL = findViewById(R.id.iv_bhwssz);
        rl_metre = (RelativeLayout) findViewById(R.id.rl_metre);
        rl_stake_no = (RelativeLayout) findViewById(R.id.rl_stake_no);
        tvZxzh = (TextView) findViewById(R.id.tv_zxzh);
        pic_layout1 = (LinearLayout) findViewById(R.id.pic_layout1);
        pic_layout2 = (LinearLayout) findViewById(R.id.pic_layout2);
        pic_layout3 = (LinearLayout) findViewById(R.id.pic_layout3);
        pic_name1 = (TextView) findViewById(R.id.pic_name1);
        pic_name2 = (TextView) findViewById(R.id.pic_name2);
        pic_name3 = (TextView) findViewById(R.id.pic_name3);
        mBHwz = findViewById(R.id.iv_bhwz);
        ((TextView) findViewById(R.id.pic_name)).setText("现场图片");


        mLayout1 = findViewById(R.id.list_relativelayout1);
        mIma1 = findViewById(R.id.icon_location1);
        mTex1 = findViewById(R.id.tile_content1);


        mLayout2 = findViewById(R.id.list_relativelayout2);
        mIma2 = findViewById(R.id.icon_location2);
        mTex2 = findViewById(R.id.tile_content2);

        mLayout3 = findViewById(R.id.list_relativelayout3);
        mIma3 = findViewById(R.id.icon_location3);
        mTex3 = findViewById(R.id.tile_content3);

        tvSslx=findViewById(R.id.tv_sslx);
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

        et_start_qian = findViewById(R.id.et_start_qian);
        et_start_hou = findViewById(R.id.et_start_hou);
        et_end_qian = findViewById(R.id.et_end_qian);
        et_end_hou = findViewById(R.id.et_end_hou);

        et_middle_qian = findViewById(R.id.et_middle_qian);
        et_middle_hou = findViewById(R.id.et_middle_hou);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_middle = findViewById(R.id.ll_middle);
        if ("add".equals(type)) {
            mLayout17.setVisibility(View.GONE);
        }


        mEdi_remark = (EditText) findViewById(R.id.ed_remark);
        mPickPicLayout = (LinearLayout) findViewById(R.id.pic_layout);
        mKeep = (Button) findViewById(R.id.keep);
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setVisibility(View.VISIBLE);
        mButtonLayout = findViewById(R.id.button_layout);
        mVideoRecycleView = (RecyclerView) findViewById(R.id.video_recycle);
        mVideoLayout = (LinearLayout) findViewById(R.id.video_layout);
        // The list is cleared before the sentinel goes in, so the add tile is its only entry.
        // "Submit" mode gets no add tile, so videos cannot be added there.
        mVideoUrlData.clear();
        if (!"Submit".equals(type)) {
            mVideoUrlData.add(ADD_VIDEO);
        }
        //语音听写
        findViewById(R.id.iv).setOnClickListener(view -> {
            // The no-argument overload starts dictation. It clears mResultText, which is the
            // address field, before writing the recognised text into it.
            sentData();
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(linearLayoutManager2);

        // Each row is either the add tile, which opens VideoCameraActivity for request 1021, or a
        // thumbnail taken from mVidepPicData at the adapter position, which plays the video on
        // tap.
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView mAdd = helper.getView(R.id.im_add);
                RelativeLayout mPicLayout = helper.getView(R.id.pic_layout);
                ImageView mPic = helper.getView(R.id.im_pic);
                ImageView mDelete = helper.getView(R.id.delete);
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(v -> {
                        Intent intent = new Intent(YCActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 1021);
                    });
                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    if (!"Submit".equals(type)) {
                        mDelete.setVisibility(View.VISIBLE);
                    }else {
                        mDelete.setVisibility(View.GONE);
                    }
                    // Relies on thumbnails and real videos sharing indexes, which holds because
                    // the sentinel is always last.
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(v -> {
                        playVideo(TopLine, mVideoUrlData.get(helper.getAdapterPosition()), mVidepPicData.get(helper.getAdapterPosition()));
                    });
                }
                // Deleting records the path in mDeleteVideoUrl and removes the same index from
                // both parallel lists before the list is refreshed.
                mDelete.setOnClickListener(v -> {
                    mDeleteVideoUrl.add(mVideoUrlData.get(helper.getAdapterPosition()));
                    mVideoUrlData.remove(helper.getAdapterPosition());
                    mVidepPicData.remove(helper.getAdapterPosition());
                    mVieroAdapter.notifyDataSetChanged();
                });
            }
        };
        mVideoRecycleView.setAdapter(mVieroAdapter);
        //采集点类型
        findViewById(R.id.rl_sslx).setOnClickListener(view -> {
            // Choosing a type stores its index for submit and runs showLocation again. Position -1
            // is the cancel result and leaves everything unchanged.
            new AlertView(null, null, "取消", null, sslxNames, YCActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
                if (position != -1) {
                    tvSslx.setText(sslxNames[position]);
                    positionSSLX = position;
                    showLocation();
                }
            }).show();

        });
        //县市选择
        tvXian = findViewById(R.id.tv_bhmci);
        tvXian.setText(xian[0]);
        findViewById(R.id.rl_xs).setOnClickListener(view -> {
            new AlertView(null, null, "取消", null,xian, YCActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
                if (position != -1) {
                    positionBHMC = position;
                    tvXian.setText(xian[position]);
                }
            }).show();
        });
        //市
        findViewById(R.id.rl_bhmc).setOnClickListener(view -> {
            // A new city changes rowId, so the chosen route, which belongs to the previous unit,
            // is dropped and must be picked again before a submit.
            new AlertView(null, null, "取消", null, arr, YCActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
                if (position != -1) {
                    positionArr = position;
                    tvBhmc.setText(arr[position]);
                    rowId = highwaybureauList.get(position).getGuid();
                    routeCodeBean=null;
                    tvLXBM.setText("");
                }
            }).show();
        });
        findViewById(R.id.rl_bhmccc).setOnClickListener(view -> {
            // Picking a route type filters the stored route codes again by its first letter and
            // clears the shown code.
            new AlertView(null, null, "取消", null,lxbm, YCActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
                if (position != -1) {
                    positionBHMC = position;
                    lxlx.setText(lxbm[position]);
                    setLxbm();
                }
            }).show();
        });
        //获取存储的路线编码列表
        list = SharedUtil.getRouteCodeList();
        // Bound before setLxbm below, which writes to it.
        tvLXBM = findViewById(R.id.tv_lxbm);
        // Route codes cached by SharedUtil fill arr3. With none stored, arr3 keeps its single null
        // slot and setLxbm is not run here.
        if (list!=null&&list.size()>0) {
            arr3= new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arr3[i]=list.get(i).getRouteCode();
            }
            setLxbm();
        }
        // Opens the route-code list for the chosen bureau. The result under request 1205 sets
        // routeCodeBean, which submit requires.
        findViewById(R.id.rl_lxbm).setOnClickListener(view -> {
            Intent intent=new Intent(this,RoutesCodeListActivity.class);
            intent.putExtra("unit",rowId);
            startActivityForResult(intent,1205);
        });
        mRecycleView = (RecyclerView) findViewById(R.id.pic_recycle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // Runs once with the default type; the type request runs it again when the server names
        // arrive.
        showLocation();
        tvJldw.setText(arrJldw[0]);

        // Only editable modes get listeners. "add" also wires rows 1 to 4, while other editable
        // modes hide their icons instead. "Submit" hides the icons, locks the remark field and
        // hides the keep and submit buttons, and none of the rows get a click listener.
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

    /**
     * Builds arr4 from the stored codes that contain the first character of the chosen route type.
     * Example: with positionBHMC 1 the prefix is "S", so codes "S202" and "G30" leave arr4 holding
     * only "S202". The shown code is cleared on every path, since the old one may not match the
     * new type.
     */
    public void setLxbm() {
        String pre = lxbm[positionBHMC].substring(0, 1);
        List<String> list = new ArrayList<>();
        // The filter runs only when arr3 holds more than one code; otherwise arr4 becomes a
        // one-slot array.
        if (arr3!=null&&arr3.length>1) {
            for (int i = 0; i < arr3.length; i++) {
                String lxbm = arr3[i];
                if (lxbm.contains(pre)) {
                    list.add(lxbm);
                }
            }
        }
        if (list.size()>0) {
            arr4= new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arr4[i]=list.get(i);
            }
        } else {
            arr4= new String[1];
            tvLXBM.setText("");
        }
        tvLXBM.setText("");
    }



    /**
     * arrBh and arrJldw are parallel: index i of arrJldw is the unit for damage type i, which the
     * 1111 result relies on.
     */
    String[] arrBh;
    int zh;
    String[] arrJldw;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Handles every wired row and both buttons by view id. keep saves a local record and closes.
     * submit validates the route and stakes, uploads the three photo groups and lets sentData post
     * the record. The remaining cases open pickers, number dialogs or a date picker, or show a
     * hint when a row they depend on is still empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keep:
                String cjdlx = tvSslx.getText().toString();
                String city = tvBhmc.getText().toString();
                String xian = tvXian.getText().toString();
                String lx = lxlx.getText().toString();
                String mc = mBHwz.getText().toString();
                String dz = mResultText.getText().toString();
                String lxbm = edtLxbm.getText().toString();
                String zzh = edtZZH.getText().toString();
                String xdjl = edtXDJL.getText().toString();
                // Each empty field stops the save with a toast and leaves the form open. The
                // checks run in order, so only the first missing field is reported.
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
                // Photos come first, then videos, each followed by a comma. Example: photo p.jpg
                // and video v.mp4 plus the add tile give "p.jpg,v.mp4,", because the sentinel is
                // skipped.
                StringBuffer sba = new StringBuffer();
                if (mNeedPic.size()>0) {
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
                // Column keys handed to FRSHelper. In update mode onCreate reads the same values
                // back through mYUNCBean's getters, such as "ds" through getDs.
                Map<String, String> map = new HashMap<>( );
                map.put("cjdlx",cjdlx);
                map.put("ds",city);
                map.put("xs",xian);
                map.put("lxlx",lx);
                map.put("mc",mc);
                map.put("dz",dz);
                map.put("lxbm",lxbm);
                map.put("zh",zzh);
                map.put("xdjl",xdjl);
                map.put("image_url",sba.toString());
                // In update mode the old row is deleted first, so saving does not leave both the
                // old and the edited record.
                if ("update".equals(operateState)) {
                    FRSHelper.getInstance().deleteDataYC(mYUNCBean.getId());
                }
                FRSHelper.getInstance().insertIntoTableYC(map);
                showToast("保存成功");
                finish();

                break;
            // Choosing a route clears the receiving department and user, resets both stake labels
            // to K0+000 with their values emptied, and clears the lane position, since all of
            // these depend on the route.
            case R.id.list_relativelayout1:
                new AlertView("路线编码", null, "取消", null, bdRouteList,
                        YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            //每次修改路线编码，要刷新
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
            case R.id.list_relativelayout3:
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
                new AlertView("行车方向", null, "取消", null,
                        drivingDirectionList, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                }).show();
                break;

            // Asks for the start stake in a numeric dialog prefilled with the current value. Focus
            // is taken from the remark field while the dialog is open and given back on confirm.
            case R.id.list_relativelayout6:
                mEdi_remark.setFocusable(false);
                final EditText edt = new EditText(this);
                edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt.setMinLines(3);
                edt.setText(mChangestartStake);
                new AlertDialog.Builder(this).setTitle("请输入起点桩号").setIcon(android.R.drawable.ic_dialog_info).setView(edt).setPositiveButton("确定", (dialog, which) -> {
                        // A changed start stake clears the lane position that depended on it. An
                        // empty entry keeps the previous stake.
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
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.list_relativelayout7:
                mEdi_remark.setFocusable(false);
                final EditText edt2 = new EditText(this);
                edt2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt2.setMinLines(3);
                edt2.setText(mChangeendStake);
                new AlertDialog.Builder(this).setTitle("请输入终点桩号").setIcon(android.R.drawable.ic_dialog_info).setView(edt2).setPositiveButton("确定", (dialog, which) -> {
                        if (!mChangeendStake.equals(edt2.getText().toString().toString())) {
                            mTex12.setText("");
                            mChangelanePositionCode = "";
                        }
                        // Unlike the start stake, an empty end stake is stored as "0".
                        if (!"".equals(edt2.getText().toString().toString())) {
                            mChangeendStake = edt2.getText().toString().toString();
                        } else {
                            mChangeendStake = "0";
                        }
                    mEdi_remark.setFocusable(true);
                    mEdi_remark.setFocusableInTouchMode(true);
                    mEdi_remark.setCursorVisible(true);
                }).setNegativeButton("取消", null).show();
                break;

            // A new damage type clears the three rows that depend on it.
            case R.id.list_relativelayout8:
                new AlertView("损坏类型", null, "取消", null,
                        dictDiseaseTypeList, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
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
                }
                break;
            case R.id.list_relativelayout10:
                showToast("该数值来源于病害形式");
                break;
            case R.id.list_relativelayout11:
                showToast("该数值来源于病害形式");
                break;
            case R.id.list_relativelayout40:
                new AlertView("巡查类型", null, "取消", null,
                        PatrolList, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mPatrol.setText(PatrolList[position]);
                        }
                    }
                }).show();
                break;
            // Checks what this row depends on in order (route, driving direction, start stake, end
            // stake) and reports only the first one missing.
            case R.id.list_relativelayout12:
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

            // An empty quantity is shown and stored as "0".
            case R.id.list_relativelayout13:
                mEdi_remark.setFocusable(false);
                final EditText edt3 = new EditText(this);
                edt3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt3.setMinLines(3);
                edt3.setText(mTex13.getText().toString().toString());
                new AlertDialog.Builder(this).setTitle("请输入数量").setIcon(android.R.drawable.ic_dialog_info).setView(edt3).setPositiveButton("确定", (dialog, which) -> {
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
                }).setNegativeButton("取消", null).show();
                break;
            // Opens on today's date. The chosen month is 0-based, hence the +1, and no zero
            // padding is added, so month index 2 and day 7 end in "-3-7".
            case R.id.list_relativelayout15:
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, (view,selectedYear, selectedMonth, dayOfMonth) -> {
                    mChangeinspectionDate = selectedYear + "-" + (selectedMonth + 1) + "-" + dayOfMonth;
                    mTex15.setText(selectedYear + "-" + (selectedMonth + 1) + "-" + dayOfMonth);
                }, year, month, day).show();
                break;
            case R.id.list_relativelayout16:
                new AlertView("天气", null, "取消", null,
                        dictWeatherCodeList, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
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
                        dictTypeCodeList, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mTex18.setText(dictTypeCodeList[position]);
                        }
                    }
                }).show();
                break;
            case R.id.list_relativelayout2:
                //获取养护单位
                new AlertView("养护单位", null, "取消", null,
                        maintainOrgList, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                }).show();
                break;
            // Only the first choice, the current position, sets mWhichLocation to 1; the map
            // choice leaves it as it was.
            case R.id.rl_location1:
                //道路编码定位
                new AlertView(null, null, "取消", null, new String[]{"根据当前位置获取路线",
                        "根据地图选取路线"}, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            mWhichLocation = 1;
                        }
                    }
                }).show();
                break;

            // mWhichLocation is set before the sheet opens, so it is 6 even if the sheet is then
            // cancelled; the end stake case below does the same with 7.
            case R.id.rl_location6:
                //起点桩号定位
                mWhichLocation = 6;
                new AlertView(null, null, "取消", null, new String[]{"根据当前位置获取起点桩号",
                        "根据地图选取起点桩号"}, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();

                break;

            case R.id.rl_location7:
                mWhichLocation = 7;
                //终点桩号定位
                new AlertView(null, null, "取消", null, new String[]{"根据当前位置获取终点桩号",
                        "根据地图选取终点桩号"}, YCActivity.this, AlertView.Style.ActionSheet, new com.dorvivia.glzhyh.widget.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                }).show();
                break;
            // Submit runs in a fixed order: route chosen, visible stakes filled and within the
            // route's range, name and address present, then the payload is built and the three
            // uploads start. A failed check breaks out before showLoadingDialog, so nothing is
            // sent.
            case R.id.submit:
                // One Gson instance is shared by the three upload callbacks to serialise each
                // group's RequestImgVideoBean.
                Gson gson = new Gson();
                if (routeCodeBean==null) {
                    ToastManage.s(this,"请选择路线编码");
                    break;
                }
                String workContent = tvSslx.getText().toString().trim();
                String end_qian,end_hou,middle_qian,middle_hou,start_qian,start_hou;
                // Drops the inputs the chosen type does not use before the payload is built.
                // Bridge clears the distance, stake number and group 3 paths. Tunnel and culvert
                // clear the distance and stake number. Other types clear groups 1 and 2. Because
                // edtZZH is cleared here, tvzzh read below is empty for bridge, tunnel and
                // culvert.
                if (getContent(workContent).equals("桥梁")) {
                    pic_name1.setText("桥梁正面照片");
                    pic_name2.setText("桥梁立面照片");
                    edtXDJL.setText("");
                    edtZZH.setText("");
                    picList3.clear();
                }else if (getContent(workContent).equals("隧道")){
                    pic_name1.setText("隧道进洞照片");
                    pic_name2.setText("隧道出洞照片");
                    pic_name3.setText("其他照片");
                    edtXDJL.setText("");
                    edtZZH.setText("");
                } else if (getContent(workContent).equals("涵洞")){
                    pic_name1.setText("涵洞上游侧");
                    pic_name2.setText("涵洞下游侧");
                    pic_name3.setText("其他照片");
                    edtXDJL.setText("");
                    edtZZH.setText("");
                }else {
                    pic_name3.setText("其他照片");
                    picList1.clear();
                    picList2.clear();
                }
                tvSslx.getText().toString();
                tvBhmc.getText().toString();
                String tvlxlx = lxlx.getText().toString();
                String tvmc = mBHwz.getText().toString();
                String tvdz = mResultText.getText().toString();
                //桩号
                String tvzzh = edtZZH.getText().toString();
                //相对距离
                edtXDJL.getText().toString();
                // Stakes left at 0 are sent for the rows that are hidden for the chosen type.
                int middleStake=0,startStake=0,endStake=0;
                if (ll_middle.getVisibility()==View.VISIBLE) {
                    TransformUtils.setEditContent(et_middle_qian,et_middle_hou);
                    middle_qian = et_middle_qian.getText().toString().trim();
                    middle_hou = et_middle_hou.getText().toString().trim();
                    if (TextUtils.isEmpty(middle_qian) || TextUtils.isEmpty(middle_hou)) {
                        dismissLoadingDialog();
                        ToastUtil.showToast("请输入桩号");
                        break;
                    }
                     // The centre stake must lie within the route's start and end stakes, both
                     // ends included. The route's stakes pass through getZhuangHao as well before
                     // the comparison, and the alert text shows them through getZhuanHuan.
                     middleStake = TransformUtils.getZhuangHao(middle_qian,middle_hou);
                    //验证中心桩号是否在起点和终点之间
                    String str="";
                    str= routeCodeBean.getRouteCode()+"线路的起点桩号是"+TransformUtils.getZhuanHuan(routeCodeBean.getStartStake())+",止点桩号是"+TransformUtils.getZhuanHuan(routeCodeBean.getEndStake())+",请重新输入中心桩号";
                    if (!(TransformUtils.getZhuangHao(routeCodeBean.getStartStake())<=middleStake&&middleStake<=TransformUtils.getZhuangHao(routeCodeBean.getEndStake()))) {
                            showAlert(str);
                            break;
                    }
                }
                // Start and end stakes are only checked when visible, which showLocation allows
                // only for tunnels. Each must also fall within the route's range, checked the same
                // way as the centre stake.
                if (ll_start.getVisibility()==View.VISIBLE) {
                    TransformUtils.setEditContent(et_start_qian,et_start_hou);
                    start_qian = et_start_qian.getText().toString().trim();
                    start_hou = et_start_hou.getText().toString().trim();
                    if (TextUtils.isEmpty(start_qian) || TextUtils.isEmpty(start_hou)) {
                        dismissLoadingDialog();
                        ToastUtil.showToast("请输入起点桩号");
                        break;
                    }
                    startStake = TransformUtils.getZhuangHao(start_qian,start_hou);
                    String str= routeCodeBean.getRouteCode()+"线路的起点桩号是"+TransformUtils.getZhuanHuan(routeCodeBean.getStartStake())+",止点桩号是"+TransformUtils.getZhuanHuan(routeCodeBean.getEndStake())+",请重新输入起点桩号";
                    if (!(TransformUtils.getZhuangHao(routeCodeBean.getStartStake())<=startStake&&startStake<=TransformUtils.getZhuangHao(routeCodeBean.getEndStake()))) {
                        showAlert(str);
                        break;
                    }
                }
                if (ll_end.getVisibility()==View.VISIBLE) {
                    TransformUtils.setEditContent(et_end_qian,et_end_hou);
                    end_qian = et_end_qian.getText().toString().trim();
                    end_hou = et_end_hou.getText().toString().trim();
                    if (TextUtils.isEmpty(end_qian) || TextUtils.isEmpty(end_hou)) {
                        dismissLoadingDialog();
                        ToastUtil.showToast("请输入止点桩号");
                        break;
                    }
                    endStake = TransformUtils.getZhuangHao(end_qian,end_hou);
                    String str= routeCodeBean.getRouteCode()+"线路的起点桩号是"+TransformUtils.getZhuanHuan(routeCodeBean.getStartStake())+",止点桩号是"+TransformUtils.getZhuanHuan(routeCodeBean.getEndStake())+",请重新输入止点桩号";
                    if (!(TransformUtils.getZhuangHao(routeCodeBean.getStartStake())<=endStake&&endStake<=TransformUtils.getZhuangHao(routeCodeBean.getEndStake()))) {
                        showAlert(str);
                        break;
                    }
                }


                // An empty name shows a toast and stops the submit, like the empty address check
                // below.
                if ("".equals(tvmc)) {
                    ToastUtil.showToast("名称不能为空");
                    break;
                }
                if ("".equals(tvdz)) {
                    ToastUtil.showToast("地址不能为空");
                    break;
                }
                tvBhmc.getText().toString();
                mResultText.getText().toString();
                SharedUtil.getAccperUser();
                // The record is filled from the validated fields. The three photo-group fields are
                // added later by the upload callbacks.
                YunCaiRsp mYunCaiRsp = new YunCaiRsp();
                mYunCaiRsp.setRowCode("0");
                mYunCaiRsp.setLatitude(""+lat);
                mYunCaiRsp.setLongitude(""+lng);
                mYunCaiRsp.setAcquisitionObjectType(workContent);
                mYunCaiRsp.setAddress(tvdz);
                // positionArr and positionSSLX index lists filled by the requests in onCreate, so
                // both requests must have succeeded.
                HighwaybureauResponse.Data.DataBean dataBean = highwaybureauList.get(positionArr);
                mYunCaiRsp.setCityHighwayBureauUnit(dataBean.getGuid());
                mYunCaiRsp.setCityHighwayBureauUnitName(dataBean.getFullName());
                //这两哥一个id 一个名字
                mYunCaiRsp.setObjectId(strArr.get(positionSSLX).getId());
                mYunCaiRsp.setObjectName(tvmc);
                mYunCaiRsp.setObjectNo(strArr.get(positionSSLX).getEnCode());
                // Stakes go out as the integers getZhuangHao returned, converted to strings.
                mYunCaiRsp.setMidStakeNum(String.valueOf(middleStake));
                mYunCaiRsp.setStartStake(String.valueOf(startStake));
                mYunCaiRsp.setEndStake(String.valueOf(endStake));
                mYunCaiRsp.setMileage(tvzzh);
                mYunCaiRsp.setRouteId(routeCodeBean.getRouteId());
                mYunCaiRsp.setRouteName(routeCodeBean.getRouteName());
                mYunCaiRsp.setRouteCode(routeCodeBean.getRouteCode());
                mYunCaiRsp.setRouteType(tvlxlx);
                mYunCaiRsp.setRemark("");
                //重置
                pic1=false;
                pic2=false;
                pic3=false;
                showLoadingDialog();
                // Three uploads run at once, one per group. Each success turns its group's URL
                // list into a JSON RequestImgVideoBean and calls sentData, which posts only after
                // the last of the three. Example: "a.jpg,b.mp4,c.png" gives img "c.png,a.jpg," and
                // video "b.mp4,", because each match is put in front of the earlier ones.
                NetUtils.upLoadFile(picList1, new NetUtils.UpdateCallBack() {
                    @Override
                    public void success(String url) {
                        pic1=true;
                        RequestImgVideoBean bean = new RequestImgVideoBean();
                        if (TextUtils.isEmpty(url)){
                            bean.setImg("");
                            bean.setVideo("");
                        }else {
                            String[] split = url.split(",");
                            String img ="";
                            String video="";
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    // Only .png, .jpg and .jpeg count as images; any other
                                    // non-empty part goes into the video list.
                                    if (split[i].endsWith(".png")||split[i].endsWith(".jpg")||split[i].endsWith(".jpeg")){
                                        img=split[i]+","+img;
                                    } else {
                                        video=split[i]+","+video;
                                    }
                                }
                            }
                            bean.setImg(img);
                            bean.setVideo(video);
                        }
                        // Each callback sets its own picture field before calling sentData, so
                        // when all three flags are true all three fields are filled.
                        mYunCaiRsp.setPicture1(gson.toJson(bean));
                        sentData(mYunCaiRsp);
                    }

                    @Override
                    public void fail(String err_msg) {
                        dismissLoadingDialog();
                        if (pic1&&pic2&&pic3) {
                            ToastManage.s(YCActivity.this,err_msg);
                        }
                    }
                });
                // Same handling for group 2, written to picture2.
                NetUtils.upLoadFile(picList2, new NetUtils.UpdateCallBack() {
                    @Override
                    public void success(String url) {
                        pic2=true;
                        RequestImgVideoBean bean = new RequestImgVideoBean();
                        if (TextUtils.isEmpty(url)){
                            bean.setImg("");
                            bean.setVideo("");
                        }else {
                            String[] split = url.split(",");
                            String img ="";
                            String video="";
                            for (String aSplit : split) {
                                if (!TextUtils.isEmpty(aSplit)) {
                                    if (aSplit.endsWith(".png")||aSplit.endsWith(".jpg")||aSplit.endsWith(".jpeg")){
                                        img=aSplit+","+img;
                                    } else {
                                        video=aSplit+","+video;
                                    }
                                }
                            }
                            bean.setImg(img);
                            bean.setVideo(video);
                        }
                        mYunCaiRsp.setPicture2(gson.toJson(bean));
                        sentData(mYunCaiRsp);
                    }

                    @Override
                    public void fail(String err_msg) {
                        dismissLoadingDialog();
                        if (pic1&&pic2&&pic3) {
                            ToastManage.s(YCActivity.this,err_msg);
                        }
                    }
                });
                // Same handling for group 3, written to picture3.
                NetUtils.upLoadFile(picList3, new NetUtils.UpdateCallBack() {
                    @Override
                    public void success(String url) {
                        pic3=true;
                        RequestImgVideoBean bean = new RequestImgVideoBean();
                        if (TextUtils.isEmpty(url)){
                            bean.setImg("");
                            bean.setVideo("");
                        }else {
                            String[] split = url.split(",");
                            String img ="";
                            String video="";
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    if (split[i].endsWith(".png")||split[i].endsWith(".jpg")||split[i].endsWith(".jpeg")){
                                        img=split[i]+","+img;
                                    } else {
                                        video=split[i]+","+video;
                                    }
                                }
                            }
                            bean.setImg(img);
                            bean.setVideo(video);
                        }
                        mYunCaiRsp.setPicture3(gson.toJson(bean));
                        sentData(mYunCaiRsp);
                    }

                    @Override
                    public void fail(String err_msg) {
                        dismissLoadingDialog();
                        if (pic1&&pic2&&pic3) {
                            ToastManage.s(YCActivity.this,err_msg);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shows a single-button dialog with the range message; either button dismisses it. The loading
     * dialog is also closed so the stake can be corrected.
     */
    private void showAlert(String str) {
        final CustomDialog dialog1 = new CustomDialog(this);
        dialog1.setMessage(str)
                .setTitle("提示")
                .setSingle(true)
                .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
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

    int ret=0;
    /**
     * Posts the record only when all three uploads have set their flags; calls before that just
     * dismiss the loading dialog. Result code 2000 closes the form. Other codes show the server's
     * data text, and a null body or a network failure shows a server error toast.
     */
    public void sentData(YunCaiRsp mYunCaiRsp) {
        if (pic1&&pic2&&pic3) {
            Map<String,Object> map= new HashMap<>();
            map.put("cloudData",mYunCaiRsp);
            MediaType mediaType=MediaType.parse("application/json;charset=UTF-8");
            // The record is wrapped under "cloudData" and serialised with HTML escaping off, so
            // characters such as < and = keep their literal form in the JSON.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String reqParam = gson.toJson(map);
            RequestBody requestBody = RequestBody.create(mediaType, reqParam);
            mEngine.createclouddata(requestBody).enqueue(new retrofit2.Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    dismissLoadingDialog();
                    if (response.body() == null) {
                        ToastUtil.showToast("服务器异常");
                        return;
                    }
                    if (response.body().getResultCode() == 2000) {
                        finish();
                        ToastUtil.showToast("保存成功！");
                    } else {
                        ToastManage.s(YCActivity.this, getContent(response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    ToastUtil.showToast("服务器异常");
                    dismissLoadingDialog();
                }
            });
        }else {
            dismissLoadingDialog();
        }
    }

    //播放视频
    public void playVideo(View view, String url, Bitmap loading) {
        // Starts PlayVideoActivity with the video path under "url" and a pop-in transition.
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }
    //取视频的首帧图片
    public Bitmap getVideoThumb(String path, String type) {
        // Reads a frame through MediaMetadataRetriever and shrinks it with MyPicCompare. Type
        // "InterNet" uses the header-map overload for remote URLs, and any other value treats the
        // path as local. Any failure returns null, which is still added to the thumbnail list so
        // indexes stay aligned, and it shows as an empty tile.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Log.e("sxl", "path= " + path);
        Bitmap bitmap;
        try {
            if (type.equals("InterNet")) {
                media.setDataSource(path, new Hashtable<String, String>());
            } else {
                media.setDataSource(path);
            }
            bitmap = new MyPicCompare().comp(media.getFrameAtTime());
            Log.e("sxl", "正常执行");
        } catch (Exception e) {
            Log.e("sxl", "抛异常");
            e.printStackTrace();
            bitmap = null;
        } finally {
            // release runs in finally, so the retriever is freed when reading fails too.
            if (media != null)
                try {
                    media.release();
                } catch (Exception ex) {
                    // release() declares IOException on newer SDKs.
                    ex.printStackTrace();
                }
        }
        return bitmap;
    }

    @Override
    public void setPermissonsStorage() {
        // Opens the gallery screen; its result comes back under request 1001.
        Intent intent = new Intent(this, GridImageActivity.class);
        startActivityForResult(intent, 1001);
    }
    /**
     * Route codes cached through SharedUtil; init fills it and copies the codes into arr3.
     */
    List<RouteCode> list;
    /**
     * Route picked in RoutesCodeListActivity. It stays null until a 1205 result arrives, is reset
     * when the city changes, and submit refuses to run while it is null.
     */
    private RouteCode routeCodeBean;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111) {
                String m = data.getStringExtra("data");
                int position = data.getIntExtra("position", 0);
                tvBhmc.setText(m);
                // An index outside arrJldw is caught, and the unit keeps its old text.
                try {
                    tvJldw.setText(arrJldw[position]);
                } catch (Exception e) {

                }
                if ("无".equals(m)) {

                }
            } else if (requestCode == 1021) {
                // Same sentinel handling as the update reload: the new video goes in before the
                // add tile and its thumbnail at the matching index.
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(data.getStringExtra("url"));
                mVideoUrlData.add(ADD_VIDEO);
                listFile.add(data.getStringExtra("url"));
                mVidepPicData.add(getVideoThumb(data.getStringExtra("url"), "Location"));
                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == 101) {
            } else if (requestCode == 102) {
                // 图片选择结果回调
                picSelectedList1 = PictureSelector.obtainMultipleResult(data);
                picAdapter1.setList(picSelectedList1);
                picList1.clear();
                for (int i = 0; i < picSelectedList1.size(); i++) {
                    picList1.add(picSelectedList1.get(i).getPath());
                }
                picAdapter1.notifyDataSetChanged();
            } else if (requestCode == 103) {
                picSelectedList2 = PictureSelector.obtainMultipleResult(data);
                picAdapter2.setList(picSelectedList2);
                picList2.clear();
                for (int i = 0; i < picSelectedList2.size(); i++) {
                    picList2.add(picSelectedList2.get(i).getPath());
                }
                picAdapter2.notifyDataSetChanged();
            }else if (requestCode == 104) {
                picSelectedList3 = PictureSelector.obtainMultipleResult(data);
                picAdapter3.setList(picSelectedList3);
                picList3.clear();
                for (int i = 0; i < picSelectedList3.size(); i++) {
                    picList3.add(picSelectedList3.get(i).getPath());
                }
                picAdapter3.notifyDataSetChanged();
            }
            else if (requestCode == AppConfig.REQUEST_OPEN_CAMERA_CODE) {
                try {
                    // mCurrentPhotoPath was set by startCamera before the camera opened. The
                    // compressed copy goes to mNeedPic and the original path to listFile.
                    Bitmap m = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    Bitmap mImageBitmap = new MyPicCompare().comp(m);
                    mBitmaps.add(mImageBitmap);
                    mNeedPic.add(new MyUtils(this).getFileFromBitmap(mImageBitmap).getPath());
                    listFile.add(mCurrentPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1001) {
                // The picked image is scaled with a 480 by 320 request, squeezed by compressImage
                // and written as a PNG named by the current time in Constant.DIR_LOCAL_PIC. A null
                // decode returns early and adds nothing.
                String url = data.getStringExtra("imageUrl");
                try {
                    Bitmap b = PictureUtils.getSmallBitmap(this, url, 480, 320);
                    if (b == null) {
                        return;
                    }
                    b = compressImage(b);
                    File appDir = new File(Constant.DIR_LOCAL_PIC);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    String fileName = DateUtil.getCurrentTime() + ".jpg";
                    File file = new File(appDir, fileName);
                    listFile.add(file.getPath());

                    try {
                        FileOutputStream fos = new FileOutputStream(file);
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
                    // The same URL is decoded again and compressed with MyPicCompare for the copy
                    // that keep stores through mNeedPic.
                    if (data != null) {
                        data.getData();
                        try {
                            Bitmap bitmap = PictureUtils.getSmallBitmap(this, url, 480, 320);
                            Bitmap mbitmap = new MyPicCompare().comp(bitmap);
                            mBitmaps.add(mbitmap);
                            mNeedPic.add(new MyUtils(this).getFileFromBitmap(mbitmap).getPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }


            } else if (requestCode == AppConfig.REQUEST_BIGPIC_NEED_REFRESH) {
                // Replaces the delete, bitmap and keep-path lists with mNeedDeletePic, mNeedBitmap
                // and mToSubmitLuJing.
                mDeletePic = mNeedDeletePic;
                mBitmaps = mNeedBitmap;
                mNeedPic = mToSubmitLuJing;
            }else if (requestCode==1205){
                // A null bean means no route came back. The user is told and routeCodeBean stays
                // null, so submit keeps refusing.
                routeCodeBean= (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean!=null) {
                    tvLXBM.setText(getContent(routeCodeBean.getRouteCode()));
                } else {
                    ToastUtil.showToast("路线数据获取失败");
                }
            }
        }
    }

    /**
     * Encodes as JPEG again and again until the data is small enough, lowering quality by 10 each
     * pass, then decodes the result. The first pass inside the loop repeats quality 100, so a
     * large image goes through qualities 100, 100, 90, 80 and so on.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        int minSize=100;
        // Integer division by 1024 means the loop stops once the data is at most 103,423 bytes,
        // since 103,424 / 1024 is 101.
        while (baos.toByteArray().length / 1024 > minSize) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Creates an empty .jpg named by the current time in milliseconds at the external storage
     * root, records its path in mCurrentPhotoPath and asks the camera app to write there; the
     * result comes back under REQUEST_OPEN_CAMERA_CODE. Nothing happens when no app handles
     * ACTION_IMAGE_CAPTURE.
     */
    public void startCamera() {
        // 启动相机程序
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            String fileName = System.currentTimeMillis() + ".jpg";
            File outputImage = new File(Environment.getExternalStorageDirectory(), fileName);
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
                // From API 24 a file URI cannot be handed to another app, so the file is shared
                // through FileProvider with the package name plus ".provider" as authority.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", outputImage);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, AppConfig.REQUEST_OPEN_CAMERA_CODE);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionsUtils along with this activity.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Starts dictation into mResultText, the address field, after clearing the plain-text buffer,
     * the field and the per-segment results. With the pref_key_iat_show preference on, which is
     * the default, the SDK dialog drives recognition. Otherwise recognition starts directly and a
     * code other than success is shown in a tip.
     */
    public void sentData() {
        buffer.setLength(0);
        mResultText.setText(null);// 清空显示内容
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
            if (ret != ErrorCode.SUCCESS) {
                showTip("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                showTip(getString(R.string.text_begin));
            }
        }
    }


    /**
     * Used when translation is on: it shows the source and translated text together, or a tip when
     * either part is missing from the result.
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

    @Override
    protected void onDestroy() {
        // cancel stops any running session before destroy frees the recognizer.
        super.onDestroy();

        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * 模拟流识别,音频流为音频文件
     */
    private void  executeStream() {
        // Feeds the bundled iattest.wav to the recognizer instead of the microphone. AUDIO_SOURCE
        // "-1" selects written audio, the whole file is written in one call and stopListening ends
        // the input. A missing file cancels the session.
        mResultText.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数
        setParam();
        byte[] audioData = null;

        // 设置音频来源为外部文件
        mIat.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");

        ret = mIat.startListening(mRecognizerListener);
        if (ret == ErrorCode.SUCCESS) {
            audioData = FucUtil.readAudioFile(this, "iattest.wav");

            if (null != audioData) {
                // 一次写入音频文件数据
                mIat.writeAudio(audioData, 0, audioData.length);
                mIat.stopListening();
            } else {
                mIat.cancel();
            }
        }
    }

    /**
     * Each partial result carries an "sn" field. Texts are stored under it in the LinkedHashMap,
     * so they join in arrival order and a repeated sn replaces its earlier text. Example: sn "1"
     * with "ab" then sn "2" with "cd" shows "abcd".
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            // If the JSON cannot be parsed, sn stays null and the text is stored under the null
            // key, which HashMap allows.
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
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // This error code with translation on gets an extra hint about the translation
            // service.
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
        public void onResult(RecognizerResult results, boolean isLast) {
            // The "json" format goes to printTransResult or printResult depending on
            // mTranslateEnable; the "plain" format appends raw text to buffer and shows the whole
            // buffer.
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
            // With cyclic set and the last segment received, message 1 is posted after 100 ms so
            // han runs executeStream again.
            if (cyclic & isLast) {
                Message message = Message.obtain();
                message.what = 1;
                han.sendMessageDelayed(message, 100);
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
     * Runs executeStream for message 1, which the direct listener posts for looped recognition.
     */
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
     * Accumulates plain-format results; sentData() empties it before each session.
     */
    private StringBuffer buffer = new StringBuffer();


    /**
     * 识别监听器。
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        // Routes results the same way as the direct listener, except that it has no plain-text
        // branch and never posts the loop message.
        @Override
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
        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

    };

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private InitListener mInitListener = code -> {
    };
    private Toast mToast;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Name of the SharedPreferences file holding the dictation settings that sentData() and
     * setParam read.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * Refreshed from the "翻译" preference on every setParam call; both listeners read it to pick
     * the result printer.
     */
    private boolean mTranslateEnable = false;
    private String resultType ="json";
    private boolean cyclic = false;

    /**
     * Reuses one Toast, so a new tip replaces the old text instead of queueing another toast.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Resets all recognizer parameters, then applies engine, result format, translation, language,
     * endpoint and punctuation settings from the saved preferences. It must run before each
     * startListening, as sentData() and executeStream both do.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        mTranslateEnable = mSharedPreferences.getBoolean("翻译", false);
        if (mTranslateEnable) {
            mIat.setParameter(SpeechConstant.ASR_SCH, "1");
            mIat.setParameter(SpeechConstant.ADD_CAP, "translate");
            mIat.setParameter(SpeechConstant.TRS_SRC, "its");
        }

        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        // Any value other than "en_us" is treated as a Chinese accent and passed as ACCENT;
        // English clears the accent instead.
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

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
}
