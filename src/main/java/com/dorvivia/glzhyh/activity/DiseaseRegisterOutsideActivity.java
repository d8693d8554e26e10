/*
 * Lets the user register a disease record against a road route: picking a route, facility type,
 * disease type and name, driving direction and lane, entering stake positions and a measured
 * quantity, and attaching photos and recorded videos. onCreate binds views, wires listeners and
 * both media lists, then starts three asynchronous NetUtils lookups that fill the choice arrays.
 * Sub-screens return values through onActivityResult by request code, and a sticky EventBus event
 * supplies the coordinates. Saving runs onClick's validation chain, uploads all media in one call,
 * and sendDate splits the returned names into images and videos before posting the record and
 * closing the screen on success.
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

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.DiseaseBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.MyPicCompare;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the save button goes through the onClick below; every other control gets its own anonymous
 * listener in initListener or in the media list setup.
 */
public class DiseaseRegisterOutsideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its text is read by showLocation and by save to decide whether a centre stake is needed, and
     * is sent as facilityType; it gets the first facility type once that lookup returns.
     */
    private TextView tv_facilities_type;//工作内容
    private Button save;
    private TextView tv_zhuanghaofanwei;
    private EditText et_middle_qian;
    private EditText et_middle_hou;
    private EditText et_start_Point;
    private EditText et_end_Point;
    private EditText et_start_qian;
    private EditText et_start_hou;
    private EditText et_end_qian;
    private EditText et_end_hou;
    private LinearLayout ll_start;
    private LinearLayout ll_end;
    private LinearLayout ll_middle;
    TextView tv_exsiting_problem;
    TextView tv_route_code;
    private TextView tv_drive_direction;
    private EditText et_disease_num;
    private EditText et_metering;
    private TextView tv_disease_type;
    private LinearLayout ll_disease_type;
    private LinearLayout ll_route_code;
    TextView tv_disease_name;
    TextView tv_metering_unit;

    /**
     * Stays null until a route comes back from the route list under request code 1205; save
     * refuses to continue without it and checks every entered stake against its start and end
     * stakes.
     */
    private RouteCode routeCodeBean;//路线编码选取
    BaseItemDraggableAdapter mVieroAdapter;
    private RecyclerView mVideoRecycleView;
    /**
     * Holds recorded video paths with the ADD_VIDEO marker kept as the last entry, so the adapter
     * draws the add tile after the videos. Example: after two recordings it holds [v1, v2,
     * add_video].
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();//录像视频路径
    /**
     * One thumbnail per real video, with no entry for the marker; because the marker is always
     * last, index i here matches video i in mVideoUrlData, and convert relies on that.
     */
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();//录像视频图片
    /**
     * Receives the path of each video removed from the strip; in this class it is only appended
     * to.
     */
    private ArrayList<String> mDeleteVideoUrl = new ArrayList<>();//删除录像视频
    private String ADD_VIDEO = "add_video";//添加录像视频
    /**
     * Empty until getDiseaseType succeeds, so opening the disease type sheet before then shows no
     * items.
     */
    private String[] diseaseTypeArr = new String[]{};

    /**
     * 0.0 means no location event has arrived; save then sends empty latitude and longitude
     * strings instead of the number.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * Being sticky, the last location event already posted is delivered as soon as onCreate
     * registers, and later events overwrite both fields on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(LocEventBusEvent event) {
//再这里获取传递过来的数据
        mCurrentLat = event.mCurrentLat;
        mCurrentLon = event.mCurrentLon;
    }

    //图片录入
    private RecyclerView picRecyclerView;
    private GridImageAdapter picAdapter;//图片录入适配器
    /**
     * Kept parallel to picSelectedList: entry i of picList is the path of picSelectedList entry i,
     * and only picList's paths are uploaded on save.
     */
    private List<LocalMedia> picSelectedList = new ArrayList<>();
    private List<String> picList = new ArrayList<>();
    /**
     * Passed as the maximum both to the picker configuration and to the adapter's setSelectMax.
     */
    private int picZhongMaxNum = 8;

    /**
     * 图片录入
     */
    private void initPicZhongRecyclerView() {
        picRecyclerView = findViewById(R.id.pic_recycle);
        // Four images per row, stacked vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        // The add tile opens the picker with request code 101 and the current selection passed in,
        // and onActivityResult replaces both lists with the returned selection instead of
        // appending to them.
        picAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //添加图片
                PictureSelectUtils.setPictureSelectConfig(DiseaseRegisterOutsideActivity.this, PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101);
            }
        });
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //点击放大图片
                PictureSelectUtils.previewPicture(DiseaseRegisterOutsideActivity.this, position, picSelectedList);
            }
        });
        picAdapter.setOnItemDeleteListener(new GridImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Both lists are removed at the same position so picList keeps matching
                // picSelectedList index for index.
                picSelectedList.remove(position);
                picList.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_register_outside);
        // Registers before anything else so the sticky location event can set the coordinates;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Views must be bound before initListener attaches listeners to them; show() right after
        // does nothing yet because no route has been chosen.
        initView();
        show();
        initListener();
        initPicZhongRecyclerView();//初始化图片录入
        initVideoRecyclerView();//初始化视频录入
        // Each of the three lookups fills its own choice array and preselects its first entry when
        // it returns, after onCreate has finished; until then that sheet is empty.
        getDiseaseType();
        getFacilitiesType();
        getDrivingDirectionCode();
    }

    /**
     * Shows the route's stake range once a route is set: with both stakes present the label reads
     * 桩号范围(start~end), each end converted by TransformUtils.getZhuanHuan; if either stake is empty
     * the label is hidden, and with no route it is left as it is.
     */
    private void show() {
        if (routeCodeBean != null) {
            if (!TextUtils.isEmpty(routeCodeBean.getStartStake()) && !TextUtils.isEmpty(routeCodeBean.getEndStake())) {
                tv_zhuanghaofanwei.setText("桩号范围(" + TransformUtils.getZhuanHuan(routeCodeBean.getStartStake()) + "~" + TransformUtils.getZhuanHuan(routeCodeBean.getEndStake()) + ")");
                tv_zhuanghaofanwei.setVisibility(View.VISIBLE);
            } else {
                tv_zhuanghaofanwei.setVisibility(View.GONE);
            }
        }
    }

    public void initView() {
        initTitleBar(getResources().getString(R.string.disease_create));
        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        // The menu icon, which opens the disease list, stays visible only when showButton allows
        // the 病害登记列表 entry; the VISIBLE set just above is overwritten here.
        if (showButton("病害登记列表")){
            right_img.setVisibility(View.VISIBLE);
        }else {
            right_img.setVisibility(View.GONE);
        }
        right_img.setImageResource(R.mipmap.icon_menu);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DiseaseRegisterOutsideActivity.this, DiseaseListActivity.class));
            }
        });

        tv_facilities_type = findViewById(R.id.tv_facilities_type);
        et_start_qian = findViewById(R.id.et_start_qian);
        et_start_hou = findViewById(R.id.et_start_hou);
        et_start_Point = findViewById(R.id.et_start_point);
        et_end_Point = findViewById(R.id.et_end_point);
        et_end_qian = findViewById(R.id.et_end_qian);
        et_end_hou = findViewById(R.id.et_end_hou);
        et_middle_qian = findViewById(R.id.et_middle_qian);
        et_middle_hou = findViewById(R.id.et_middle_hou);
        tv_zhuanghaofanwei = findViewById(R.id.tv_zhuanghaofanwei);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_middle = findViewById(R.id.ll_middle);
        tv_exsiting_problem = findViewById(R.id.tv_exsiting_problem);
        tv_route_code = findViewById(R.id.tv_route_code);
        tv_drive_direction = findViewById(R.id.tv_drive_direction);

        et_metering = findViewById(R.id.et_metering);
        et_disease_num = findViewById(R.id.et_disease_num);
        tv_disease_type = findViewById(R.id.tv_disease_type);
        ll_disease_type = findViewById(R.id.ll_disease_type);
        ll_route_code = findViewById(R.id.ll_route_code);
        tv_disease_name = findViewById(R.id.tv_disease_name);
        tv_metering_unit = findViewById(R.id.tv_metering_unit);
        iv_video = findViewById(R.id.iv_video);
        iv_img = findViewById(R.id.iv_img);
    }

    public void initListener() {
        // Attaches TransformUtils.setEditTextContent to the second field of each of the start, end
        // and centre stakes.
        TransformUtils.setEditTextContent(et_start_hou);//起点范围动态设置
        TransformUtils.setEditTextContent(et_end_hou);
        TransformUtils.setEditTextContent(et_middle_hou);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imgListVis starts true, so the first tap hides the image grid and the arrow icon
                // flips with each tap; the video toggle below works the same way with
                // videoListVis.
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
            public void onClick(View view) {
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
        tv_exsiting_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current text is sent so FeedBackActivity can start from it; the edited text
                // returns under request code 123 and replaces this field.
                Intent intent = new Intent(DiseaseRegisterOutsideActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_exsiting_problem.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                startActivityForResult(intent, 123);
            }
        });

        ll_disease_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An action sheet over diseaseTypeArr with a cancel button; choosing an item only
                // replaces the disease type text.
                new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        diseaseTypeArr,
                        DiseaseRegisterOutsideActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // A position of -1 is not an item index and is skipped so the
                                // array is never read with it.
                                if (position != -1) {
                                    tv_disease_type.setText(diseaseTypeArr[position]);
                                }
                            }
                        }).show();
            }
        });
        ll_route_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen route returns as a serialized RouteCode under request code 1205.
                startActivityForResult(new Intent(DiseaseRegisterOutsideActivity.this, RoutesCodeListActivity.class), 1205);
            }
        });

        findViewById(R.id.ll_drive_direction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        driveDirectionArr,
                        DiseaseRegisterOutsideActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Any negative position is skipped, which also covers -1.
                                if (position >= 0) {
                                    tv_drive_direction.setText(driveDirectionArr[position]);
                                }
                            }
                        }).show();
            }
        });

        tv_lane = findViewById(R.id.tv_lane);
        findViewById(R.id.rl_lane).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MultipleSelectActivity gets the current lane text and the lane title; the result
                // comes back as content under request code 1126.
                Intent intent = new Intent(DiseaseRegisterOutsideActivity.this, MultipleSelectActivity.class);
                intent.putExtra("content", tv_lane.getText().toString().trim());
                intent.putExtra("type", getResources().getString(R.string.lane_location));
                startActivityForResult(intent, 1126);
            }
        });

        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
        findViewById(R.id.rl_facilities_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        facilitiesTypeArr,
                        DiseaseRegisterOutsideActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    tv_facilities_type.setText(facilitiesTypeArr[position]);
                                    // showLocation must run after the text is set because it reads
                                    // that text; setDiseaseName then resets the disease name and
                                    // unit to the first entry for the chosen type.
                                    showLocation();
                                    setDiseaseName(facilitiesTypeArr[position]);
                                }
                            }
                        }).show();
            }
        });
        findViewById(R.id.ll_disease_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no names loaded the tap does nothing. Each name is wrapped by
                // DataUtils.putData with an empty second value and passed as a serializable list
                // under obj.
                if (diseaseNameArr.length > 0) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < diseaseNameArr.length; i++) {
                        list.add(DataUtils.putData(diseaseNameArr[i], ""));
                    }
                    Intent intent = new Intent(UpoApplication.getInstance(), CommonSearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", (Serializable) list);
                    bundle.putString("title", getResources().getString(R.string.disease_name));
                    intent.putExtras(bundle);
                    // The result comes back under 1111 with the chosen name.
                    startActivityForResult(intent, 1111);
                }
            }
        });
    }

    /**
     * 视频录入
     */
    private void initVideoRecyclerView() {
        mVideoRecycleView = (RecyclerView) findViewById(R.id.video_recycle);
        // The list starts with only the ADD_VIDEO marker, so the strip first shows just the add
        // tile.
        mVideoUrlData.clear();
        mVideoUrlData.add(ADD_VIDEO);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(linearLayoutManager2);
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                ImageView mAdd = helper.getView(R.id.im_add);
                RelativeLayout mPicLayout = helper.getView(R.id.pic_layout);
                ImageView mPic = helper.getView(R.id.im_pic);
                ImageView mDelete = helper.getView(R.id.delete);
                // The marker row shows the add tile, which opens VideoCameraActivity under request
                // code 1021; every other row shows its thumbnail, a delete button and a tap to
                // play the video.
                if (item.equals(ADD_VIDEO)) {
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //添加录像视频
                            Intent intent = new Intent(DiseaseRegisterOutsideActivity.this, VideoCameraActivity.class);
                            startActivityForResult(intent, 1021);
                        }
                    });
                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.VISIBLE);
                    // The adapter position indexes mVidepPicData directly; this holds because the
                    // marker is always last, e.g. with [v1, v2, add_video] positions 0 and 1 map
                    // to thumbnails 0 and 1.
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read when tapped, not when bound, so after a
                            // deletion the tap still opens the video now in that row.
                            DataUtils.playVideo(DiseaseRegisterOutsideActivity.this, mVideoUrlData.get(helper.getAdapterPosition()));
                        }
                    });
                }
                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //录像视频点击删除按钮
                        mDeleteVideoUrl.add(mVideoUrlData.get(helper.getAdapterPosition()));
                        // Removing the same position from the path list and the thumbnail list
                        // keeps them aligned; the path has already been copied into
                        // mDeleteVideoUrl.
                        mVideoUrlData.remove(helper.getAdapterPosition());
                        mVidepPicData.remove(helper.getAdapterPosition());
                        mVieroAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mVideoRecycleView.setAdapter(mVieroAdapter);
    }

    /**
     * 获取病害类型
     */
    public void getDiseaseType() {
        NetUtils.getAndroidDiti(getResources().getString(R.string.disease_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                // Keeps only entries whose isDefault is empty or "0"; e.g. from items flagged "0",
                // "1" and empty, the first and third become diseaseTypeArr in their original
                // order.
                List<PreliminaryReportResponse.Data.ListBean> diseaseList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    PreliminaryReportResponse.Data.ListBean listBean = list.get(i);
                    String isDefault = listBean.getIsDefault();
                    if (TextUtils.isEmpty(isDefault) || isDefault.equals("0")) {
                        diseaseList.add(listBean);
                    }
                }
                diseaseTypeArr = new String[diseaseList.size()];
                for (int i = 0; i < diseaseList.size(); i++) {
                    diseaseTypeArr[i] = diseaseList.get(i).getName();
                }
                // The first kept name is preselected; an empty result leaves the field as it was.
                if (diseaseTypeArr.length > 0) {
                    tv_disease_type.setText(diseaseTypeArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                // A failure only shows a toast and leaves diseaseTypeArr as it was.
                ToastUtil.showToast("服务器异常");
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Both arrays start empty and are replaced together by setDiseaseName, so they always have the
     * same length.
     */
    String[] diseaseNameArr = new String[]{};
    String[] meteringUnitArr = new String[]{};

    /**
     * 设置病害名称
     */
    public void setDiseaseName(String id) {
        // Both callers pass a facility type name as the argument. The DiseaseBean list returned
        // for it yields two arrays indexed alike, names and their measuring units, so
        // meteringUnitArr[i] belongs to diseaseNameArr[i]; onActivityResult looks units up by that
        // shared index.
        List<DiseaseBean> list = Utils.getBh(id);
        if (list != null && list.size() > 0) {
            diseaseNameArr = new String[list.size()];
            meteringUnitArr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {

                list.get(i).toString();
                diseaseNameArr[i] = list.get(i).getDiseaseType();
                meteringUnitArr[i] = list.get(i).getMeasureUnit();
            }
        } else {
            // With a null or empty list the name becomes the single entry 未知 and the unit array
            // gets one null slot, so both arrays still have an index 0 for the lines below.
            diseaseNameArr = new String[1];
            diseaseNameArr[0] = "未知";
            meteringUnitArr = new String[1];
        }
        // The first entry is preselected for both the unit and the name.
        tv_metering_unit.setText(meteringUnitArr[0]);
        tv_disease_name.setText(diseaseNameArr[0]);
    }

    /**
     * Filled by getFacilitiesType; the facility sheet indexes into it by the chosen position.
     */
    private String[] facilitiesTypeArr = new String[]{};

    public void getFacilitiesType() {
        // The loading dialog shown here is dismissed in both callbacks.
        showLoadingDialog();
        NetUtils.getAndroidDiti(getResources().getString(R.string.facilities_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                facilitiesTypeArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    facilitiesTypeArr[i] = list.get(i).getName();
                }
                if (facilitiesTypeArr.length > 0) {
                    tv_facilities_type.setText(facilitiesTypeArr[0]);
                }
                // showLocation and setDiseaseName use the first facility type just shown, so the
                // stake rows and the name list match the preselected value.
                showLocation();
                if (list != null && list.size() > 0) {
                    setDiseaseName(list.get(0).getName());
                }
                dismissLoadingDialog();
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                ToastUtil.showToast(getResources().getString(R.string.server_error));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Both start true because the two media lists begin visible; the toggles in initListener flip
     * them.
     */
    boolean imgListVis = true;//图片列表是否显示
    boolean videoListVis = true;//视频列表是否显示

    /**
     * 选择桥涵、隧道显示桥涵坐落，其它情况隐藏桥涵坐落
     */
    private void showLocation() {
        String workContent = tv_facilities_type.getText().toString().trim();
        // Start and end rows are always shown; the centre stake row is shown only when getContent
        // of the facility text is 桥涵 or 隧道, the same test save uses to require a centre stake.
        if (!getContent(workContent).equals("桥涵") && !getContent(workContent).equals("隧道")) {
            ll_start.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.VISIBLE);
            ll_middle.setVisibility(View.GONE);
        } else {
            ll_start.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.VISIBLE);
            ll_middle.setVisibility(View.VISIBLE);
        }
    }

    boolean qianFocus = false;
    boolean houFocus = false;

    /**
     * Treats anything that is not a number greater than zero as invalid: "0" and "-1" give true,
     * "abc" gives true through the caught NumberFormatException, and "2.5" gives false.
     */
    private boolean isNotPositive(String s) {
        try {
            return Double.parseDouble(s) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Checks run in a fixed order and stop at the first failure with a toast or alert:
                // route chosen, quantity present and positive, facility type chosen, centre stake
                // for 桥涵 or 隧道, then start and end stakes, each within the route's range.
                if (routeCodeBean != null && !TextUtils.isEmpty(routeCodeBean.getRouteCode())) {
                    String aa = et_metering.getText().toString();
                    String end_point = "";
                    int startStake;
                    int endStake;
                    int middleStake = 0;
                    if (TextUtils.isEmpty(aa)) {
                        ToastUtil.showToast("数量单位不能为空");
                    } else if (isNotPositive(aa)) {
                        ToastUtil.showToast("单位不能为0");
                    } else {
                        String workContent = tv_facilities_type.getText().toString().trim();
                        if (TextUtils.isEmpty(workContent)) {
                            ToastUtil.showToast("请先选择工作内容");
                        } else {
                            // Only for 桥涵 and 隧道 is a centre stake read and checked; for other
                            // types middleStake stays 0 and is sent as "0".
                            if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                                TransformUtils.setEditContent(et_middle_qian, et_middle_hou);  //判断范围
                                String middle_qian = et_middle_qian.getText().toString().trim();
                                String middle_hou = et_middle_hou.getText().toString().trim();
                                if (TextUtils.isEmpty(middle_qian) || TextUtils.isEmpty(middle_hou)) {
                                    dismissLoadingDialog();
                                    ToastUtil.showToast("请输入病害中心桩号");
                                    return;
                                }
                                middleStake = TransformUtils.getZhuangHao(middle_qian, middle_hou);
                                String middleStakeStr = routeCodeBean.getRouteCode() + "线路的起始桩号是" +
                                        TransformUtils.getZhuanHuan(routeCodeBean.getStartStake()) + ",结束桩号是" + TransformUtils.getZhuanHuan(routeCodeBean.getEndStake()) + ",请重新输入";
                                // Bounds are inclusive: a value equal to the route's start or end
                                // stake passes, and only values strictly outside trigger the
                                // alert. The same test is repeated below for the start and end
                                // stakes.
                                if (TransformUtils.getZhuangHao(routeCodeBean.getStartStake()) > middleStake ||
                                        middleStake > TransformUtils.getZhuangHao(routeCodeBean.getEndStake())) {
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
                            end_point = et_end_Point.getText().toString().trim();
                            if (TextUtils.isEmpty(end_point)) {
                                dismissLoadingDialog();
                                ToastUtil.showToast("请输入病害终点桩号");
                                return;
                            }
                            // The start and end stakes come from single fields through
                            // getZhuangHaoPoint, while the centre stake combines two fields
                            // through getZhuangHao; all are compared with the route stakes as
                            // converted by getZhuangHao.
                            startStake = TransformUtils.getZhuangHaoPoint(start_point);
                            String startStakeStr = routeCodeBean.getRouteCode() + "线路的起始桩号是" +
                                    TransformUtils.getZhuanHuan(routeCodeBean.getStartStake()) + ",结束桩号是" + TransformUtils.getZhuanHuan(routeCodeBean.getEndStake()) + ",请重新输入";
                            if (TransformUtils.getZhuangHao(routeCodeBean.getStartStake()) > startStake ||
                                    startStake > TransformUtils.getZhuangHao(routeCodeBean.getEndStake())) {
                                showAlert(startStakeStr);
                                return;
                            }

                            endStake = TransformUtils.getZhuangHaoPoint(end_point);
                            String endStakeStr = routeCodeBean.getRouteCode() + "线路的起始桩号是" +
                                    TransformUtils.getZhuanHuan(routeCodeBean.getStartStake()) + ",结束桩号是" + TransformUtils.getZhuanHuan(routeCodeBean.getEndStake()) + ",请重新输入";
                            if (TransformUtils.getZhuangHao(routeCodeBean.getStartStake()) > endStake ||
                                    endStake > TransformUtils.getZhuangHao(routeCodeBean.getEndStake())) {
                                showAlert(endStakeStr);
                                return;
                            }
                            // From here the request map is built; values are strings except
                            // measure, which is a Double.
                            String mc = tv_disease_name.getText().toString();
                            final Map<String, Object> map = new HashMap<>();
                            map.put("rowCode", "0");
                            map.put("inspectRecordNumber", "");
                            map.put("routeId", routeCodeBean.getRouteId());
                            map.put("routeCode", routeCodeBean.getRouteCode());
                            map.put("routeName", routeCodeBean.getRouteName());
                            map.put("stakeId", "");
                            map.put("startStake", String.valueOf(startStake));//起始桩号
                            map.put("endStake", String.valueOf(endStake));//终点桩号
                            map.put("diseaseLocation", String.valueOf(middleStake));//中心桩号
                            map.put("facilityType", workContent);//工作内容
                            // parseDouble cannot throw here because isNotPositive already returned
                            // false for this same text.
                            map.put("measure", Double.parseDouble(et_metering.getText().toString()));//数量
                            map.put("measureUnit", tv_metering_unit.getText().toString());//数量单位
                            map.put("diseaseType", tv_disease_type.getText().toString());//病害类型
                            map.put("drivingDirectionCode", tv_drive_direction.getText().toString());//行车方向
                            map.put("diseaseName", mc);//病害名称
                            String binghaishuliang = et_disease_num.getText().toString();
                            // An empty disease count is sent as "0".
                            if (TextUtils.isEmpty(binghaishuliang)) {
                                binghaishuliang = "0";
                            }
                            map.put("diseaseNumber", binghaishuliang);//病害数量
                            map.put("existingProblem", tv_exsiting_problem.getText().toString().trim());//存在的问题
                            map.put("lane", tv_lane.getText().toString().trim());//车道
                            // String.valueOf(0.0) is "0.0", so an unset coordinate is sent as an
                            // empty string, while e.g. 31.2 is sent as "31.2".
                            map.put("latitude", String.valueOf(mCurrentLat).equals("0.0") ? "" : String.valueOf(mCurrentLat));
                            map.put("longitude", String.valueOf(mCurrentLon).equals("0.0") ? "" : String.valueOf(mCurrentLon));
                            showLoadingDialog();
                            // The pictures and the recorded videos are uploaded together; the
                            // callback's file string is split into image and video names in sendDate.
                            List<String> files = new ArrayList<>(picList);
                            // The ADD_VIDEO marker is skipped so only real recordings are
                            // uploaded, after the images.
                            for (String video : mVideoUrlData) {
                                if (!ADD_VIDEO.equals(video)) {
                                    files.add(video);
                                }
                            }
                            // The loading dialog stays up through the upload and sendDate's
                            // request; the failure branch closes it and shows the message.
                            NetUtils.upLoadFile(files, new NetUtils.UpdateCallBack() {
                                @Override
                                public void success(String file) {
                                    sendDate(file, map);
                                }

                                @Override
                                public void fail(String err_msg) {
                                    dismissLoadingDialog();
                                    ToastUtil.showToast(err_msg);
                                }
                            });

                        }
                    }
                } else {
                    ToastUtil.showToast("请先选择路线编码");
                }
                break;
        }
    }

    /**
     * Runs only after a successful upload. The comma-separated file string is split by extension:
     * names ending in .png, .jpg or .jpeg go to img and every other non-empty name goes to video.
     * Each name is prepended with a trailing comma, so "a.jpg,b.mp4,c.png" gives img
     * "c.png,a.jpg," and video "b.mp4,"; empty pieces such as the one in "a.jpg,,b.mp4" are
     * skipped. The extension test is case-sensitive.
     */
    private void sendDate(String file, Map<String, Object> map) {
        final RequestImgVideoBean bean = new RequestImgVideoBean();
        // An empty file string, as when nothing was attached, still sends both fields as empty
        // strings.
        if (TextUtils.isEmpty(file)) {
            bean.setImg("");
            bean.setVideo("");
        } else {
            String[] split = file.split(",");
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
        // Both lists go to the server as one JSON object under diseasePicture.
        map.put("diseasePicture", new Gson().toJson(bean));
        NetUtils.createInsSubList(map, new NetUtils.CreateInsSubListCallback() {
            @Override
            public void createInsSubListSuccess(String msg) {
                dismissLoadingDialog();
                ToastManage.s(DiseaseRegisterOutsideActivity.this, msg);
                // Only a successful post closes the screen; on failure it stays open with the
                // entered data.
                finish();
            }

            @Override
            public void createInsSubListFail(String msg) {
                dismissLoadingDialog();
                ToastManage.s(DiseaseRegisterOutsideActivity.this, msg);
            }
        });
    }

    /**
     * A one-button dialog where either callback only dismisses it; it also closes any loading
     * dialog, since the stake checks show it in place of a toast.
     */
    private void showAlert(String str) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(str)
                .setTitle("提示")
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
                })
                .show();
        dismissLoadingDialog();
    }

    /**
     * Returns a frame of the video, passed through MyPicCompare.comp, as its thumbnail, or null
     * when the source cannot be read or any other exception occurs. "InterNet" selects the URL
     * form of setDataSource with an empty header map; any other type, such as "Location" used by
     * the recording result, treats path as a local file. The retriever is released in finally on
     * both paths.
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
            // getFrameAtTime with no time argument lets the retriever pick the frame.
            bitmap = new MyPicCompare().comp(media.getFrameAtTime());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed sub-screens leave everything unchanged. The disease name check
        // stands alone; the other request codes share one if-else chain.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111) {
                String m = data.getStringExtra("data");
                tv_disease_name.setText(m);
                // The search screen's position counts the rows left after filtering, so the unit is
                // found by the chosen name's index in the full list.
                int position = Arrays.asList(diseaseNameArr).indexOf(m);
                // If the returned name is not in diseaseNameArr, indexOf gives -1 and the array
                // read throws; the exception is swallowed and the unit keeps its previous text.
                try {
                    tv_metering_unit.setText(meteringUnitArr[position]);
                } catch (Exception e) {

                }
            }
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                tv_exsiting_problem.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 1021) {
                // The marker is taken out and re-added after the new path so it stays last; e.g.
                // [v1, add_video] becomes [v1, v2, add_video], and the thumbnail appended below
                // becomes index 1 to match v2.
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(data.getStringExtra("url"));
                mVideoUrlData.add(ADD_VIDEO);
                listFile.add(data.getStringExtra("url"));
                // The thumbnail is appended even when getVideoThumb returns null, so the path and
                // thumbnail lists keep equal length.
                mVidepPicData.add(getVideoThumb(data.getStringExtra("url"), "Location"));
                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == 101) {
                //添加图片
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                // picList is rebuilt from scratch from the new selection's paths so the two lists
                // stay parallel.
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 1126) {
                String content = data.getStringExtra("content");
                tv_lane.setText(content);
            } else if (requestCode == 1205) {
                // A returned route replaces the previous one; show() then refreshes the stake
                // range label, which stays unchanged if the result carried no route.
                routeCodeBean = (RouteCode) data.getSerializableExtra("bean");
                if (routeCodeBean != null) {
                    tv_route_code.setText(getContent(routeCodeBean.getRouteCode()));
                }
                show();
            }
        }
    }

    List<String> listFile = new ArrayList<>();

    private TextView tv_lane;
    private String[] driveDirectionArr = new String[]{};
    private ImageView iv_video;
    private ImageView iv_img;

    private void getDrivingDirectionCode() {
        // Same lookup as the other two, keyed by the literal title 行车方向; the first direction is
        // preselected.
        NetUtils.getAndroidDiti("行车方向", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                driveDirectionArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    driveDirectionArr[i] = list.get(i).getName();
                }
                if (driveDirectionArr.length > 0) {
                    tv_drive_direction.setText(driveDirectionArr[0]);
                }
            }

            // A failure leaves driveDirectionArr as it was, empty on first load, so the direction
            // sheet opens without items and no toast is shown.
            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the destroyed screen stops receiving location
        // events.
        EventBus.getDefault().unregister(this);//反注册
    }
}
