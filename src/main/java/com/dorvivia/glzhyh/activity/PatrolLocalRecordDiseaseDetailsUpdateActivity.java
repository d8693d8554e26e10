/*
 * Lets the user edit one patrol entry passed in through the intent, then hands the changed entry
 * back through the event bus. onCreate reads the entry and a mode flag, fills the display fields,
 * and splits the stored media address string into an image grid and a horizontal video strip. New
 * images come from the picture picker (request 101) and new videos from the recording screen
 * (request 1021). The problem text comes from a separate text editor (request 123), and
 * onActivityResult merges each reply into the shared lists. On save, the measure must be positive;
 * the images and videos are then joined back into one address string, written with the measure and
 * problem text onto the same entry, posted with event code 200609, and the screen closes.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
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
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.MyPicCompare;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The video and image lists below are filled by initView from the saved entry. After that only the
 * adapters' listeners and onActivityResult change them, and save reads them back.
 */
public class PatrolLocalRecordDiseaseDetailsUpdateActivity extends BaseActivity {
    // 起始桩号
    private TextView tv_start_before, tv_start_after;
    // 结束桩号
    private TextView tv_end_before, tv_end_after;
    // 中间桩号
    private TextView tv_middle_before, tv_middle_after;
    private Button save;
    // 设施图片和视频
    private LinearLayout video_layout;
    // 病害图片和视频
    private RecyclerView picRecyclerView, mVideoRecycleView;
    // 设施类型
    TextView tv_sheshileixing;
    // 病害名称
    TextView tv_disease_name;
    // 计量单位
    TextView tv_measure_unit;
    // 查车道
    TextView tv_chedao;
    // 保存后本地显示的病害类型
    private TextView tv_disease_type;
    // 保存后本地显示的病害数量
    private TextView tv_disease_num;
    // 保存后本地显示的病害存在问题
    TextView tv_question;
    // 修改后的计量
    private EditText et_jiliang;
    // 保存后本地显示的病害方案
    TextView tv_plan;

    private LinearLayout ll_start, ll_end, ll_middle;
    // 图片和视频列表的展开收起
    private ImageView iv_img, iv_video;


    /**
     * The entry being edited, read from the "bean" extra. save writes the edited values into this
     * same object before posting it. When it is null, initView fills none of the fields.
     */
    private LocalPatrolRecordBean.SublistsBean bean;
    /**
     * Mode flag from the "come" extra: "1" selects the problem captions with the video section,
     * and any other value selects the work captions with the video section hidden. It is compared
     * by calling equals on it, so the extra must be present.
     */
    private String come;
    BaseItemDraggableAdapter mVieroAdapter;
    /**
     * Video paths shown in the strip. Once initVideoRecyclerVIew has run, the list always ends
     * with the ADD_VIDEO marker, because every add removes the marker, appends the path and then
     * appends the marker again.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>();
    /**
     * Thumbnails parallel to mVideoUrlData without its marker: index i holds the frame for path i,
     * so the adapter can look a thumbnail up by row position. A failed frame grab stores null,
     * which keeps the indices aligned.
     */
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();
    /**
     * Paths removed from the strip, collected by the delete listener.
     */
    private ArrayList<String> mDeleteVideoUrl = new ArrayList<>();

    /**
     * Marker item, not a file path: the adapter draws it as the add button, and save skips it.
     */
    private String ADD_VIDEO = "add_video";

    // 记录所有视频的url
    List<String> listFile = new ArrayList<>();
    // 记录图片和视频列表的显示与隐藏
    boolean imgListVis = true, videoListVis = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_local_record_disease_details_update);
        // initIntentData must run first because initView reads bean and come. initListener comes
        // last because it attaches to views that initView looks up.
        initIntentData();
        initView();
        initListener();
    }

    private void initIntentData() {
        Intent i = getIntent();
        bean = (LocalPatrolRecordBean.SublistsBean) i.getSerializableExtra("bean");
        come = i.getStringExtra("come");

    }

    public void initView() {
        // 视频的图片和视频的隐藏
        video_layout = (LinearLayout) findViewById(R.id.video_layout);

        TextView pic_name = (TextView) findViewById(R.id.pic_name);
        TextView video_name = (TextView) findViewById(R.id.video_name);
        TextView ii = (TextView) findViewById(R.id.ii);
        TextView tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        // Example: come "1" gives the problem captions and keeps the video section. come "0" gives
        // the work captions and hides video_layout, yet videos found in the stored address are
        // still loaded into the strip and saved again.
        if (come.equals("1")) {
            initTitleBar("编辑问题");
            pic_name.setText("问题图片");
            video_name.setText("问题视频");
            ii.setText("存在问题");
            tv_project_name.setText("项目名称");
        } else {
            initTitleBar("编辑工作");
            pic_name.setText("工作图片");
            ii.setText("工作内容");
            tv_project_name.setText("项目名称");
            video_layout.setVisibility(View.GONE);
        }
        // 病害名称
        tv_disease_name = (TextView) findViewById(R.id.tv_bhmc);
        // 计量单位
        tv_measure_unit = (TextView) findViewById(R.id.tv_jldw);
        et_jiliang = (EditText) findViewById(R.id.eeee);
        // 查车道
        tv_chedao = (TextView) findViewById(R.id.tv_cd);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        // 设施类型
        tv_sheshileixing = (TextView) findViewById(R.id.tv_sslx);


        // 起点桩号和里程
        tv_start_before = (TextView) findViewById(R.id.et_start_qian);
        tv_start_after = (TextView) findViewById(R.id.et_start_hou);

        // 结束桩号和里程
        tv_end_before = (TextView) findViewById(R.id.et_end_qian);
        tv_end_after = (TextView) findViewById(R.id.et_end_hou);

        // 中间桩号和里程
        tv_middle_before = (TextView) findViewById(R.id.et_middle_qian);
        tv_middle_after = (TextView) findViewById(R.id.et_middle_hou);

        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ll_end = (LinearLayout) findViewById(R.id.ll_end);
        ll_middle = (LinearLayout) findViewById(R.id.ll_middle);


        tv_disease_num = (TextView) findViewById(R.id.et_binghaishuliang);
        tv_disease_type = (TextView) findViewById(R.id.tv_binghaileixing);
        // 建议处理方案
        tv_plan = (TextView) findViewById(R.id.tv_jianyichulifangan);
        tv_question = (TextView) findViewById(R.id.tv_cunzaiwenti);

        save = (Button) findViewById(R.id.save);

        TextView tv_location = findViewById(R.id.tv_location);


        // Both adapters are built before the entry is read, because the loading below adds to
        // their lists and calls notifyDataSetChanged on them.
        initVideoRecyclerVIew();
        initPicZhongRecyclerView();

        if (bean != null) {
            tv_sheshileixing.setText(getContent(bean.getFacilityType()));
            // Must follow the facility type line above, since showLocation chooses row visibility
            // from that text.
            showLocation();
            tv_disease_name.setText(getContent(bean.getDiseaseName()));
            tv_chedao.setText(getContent(bean.getLane()));
            tv_disease_num.setText(getContent(bean.getDiseaseNumber()));
            tv_measure_unit.setText(getContent(bean.getMeasureUnit()));
            tv_question.setText(getContent(bean.getExistingProblem()));
            tv_disease_type.setText(getContent(bean.getDiseaseType()));
            et_jiliang.setText(getContent(bean.getMeasure()));
            tv_location.setText(getContent(bean.getDrivingDirectionCode()));
            String testMiddle = getContent(bean.getDiseaseLocation());
            String startStake = getContent(bean.getStartStake());
            String endStake = getContent(bean.getEndStake());
            TransformUtils.setTextViewContent(tv_middle_before, tv_middle_after, testMiddle);
            TransformUtils.setTextViewContent(tv_start_before, tv_start_after, startStake);
            TransformUtils.setTextViewContent(tv_end_before, tv_end_after, endStake);

            // 本地图片和视频的显示
            String diseasePic = bean.getLocalImageAddress();
            // Images and videos share one stored string, and a part counts as video only when it
            // ends with .mp4. Example: "a.jpg", the separator, then "b.mp4" gives a.jpg in the
            // image grid, mVideoUrlData [b.mp4, marker] and one thumbnail.
            if (!TextUtils.isEmpty(diseasePic)) {
                if (diseasePic.contains(Constant.pexfix)) {
                    String[] str2 = diseasePic.split(Constant.pexfix);
                    for (int i = 0; i < str2.length; i++) {
                        if (str2[i].endsWith(".mp4")) {
                            // Moving the marker to the end keeps the add button last and keeps
                            // thumbnail indices aligned with the paths.
                            if (mVideoUrlData.contains(ADD_VIDEO))
                                mVideoUrlData.remove(ADD_VIDEO);
                            mVideoUrlData.add(str2[i]);
                            mVideoUrlData.add(ADD_VIDEO);
                            listFile.add(str2[i]);
                            mVidepPicData.add(getVideoThumb(str2[i], "Location"));
                            mVieroAdapter.notifyDataSetChanged();
                        } else {
                            LocalMedia mLocalMedia = new LocalMedia();
                            mLocalMedia.setPath(str2[i]);
                            mLocalMedia.setCutPath(str2[i]);
                            picSelectedList.add(mLocalMedia);
                            picAdapter.setList(picSelectedList);
                            // picList is rebuilt from picSelectedList, so both hold the same paths
                            // in the same order; the grid's delete listener relies on this to
                            // remove by position.
                            picList.clear();
                            for (int j = 0; j < picSelectedList.size(); j++)
                                picList.add(picSelectedList.get(j).getPath());
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Without the separator the whole string is one file, sorted by the same .mp4
                    // rule.
                    if (diseasePic.endsWith(".mp4")) {
                        if (mVideoUrlData.contains(ADD_VIDEO))
                            mVideoUrlData.remove(ADD_VIDEO);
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
                        for (int j = 0; j < picSelectedList.size(); j++)
                            picList.add(picSelectedList.get(j).getPath());
                        picAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }


    public void initListener() {
        // Toggles the image grid. icon_to_top shows while the grid is hidden and icon_to_botton
        // while it is visible. imgListVis starts true to match the grid's initial visible state.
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

        // Same toggle for the video strip, tracked by videoListVis.
        iv_video.setOnClickListener(v -> {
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
        // Opens a separate editor with the current problem text. Its reply comes back in
        // onActivityResult under request code 123 and replaces the text.
        tv_question.setOnClickListener(v -> {
            Intent intent = new Intent(PatrolLocalRecordDiseaseDetailsUpdateActivity.this, FeedBackActivity.class);
            intent.putExtra("content", tv_question.getText().toString().trim());
            intent.putExtra("desc", getResources().getString(R.string.your_desc));
            startActivityForResult(intent, 123);
        });

        save.setOnClickListener(v -> {
            double measure;
            // The measure must parse to a number above zero before anything is saved. Example:
            // "12.5" saves, while "", "abc", "0" and "-3" all end at the toast and the screen
            // stays open.
            try {
                measure = Double.parseDouble(et_jiliang.getText().toString().trim());
            } catch (NumberFormatException e) {
                // 空或非数字的计量按0处理
                measure = 0;
            }
            if (measure <= 0) {
                ToastUtil.showToast("单位不能为0");
            } else {
                save();
            }
        });

    }


    /**
     * 里程的输入状况判断
     */
    private void showLocation() {
        // 设施 类型 触发起始桩号和里程的,结束桩号和里程
        String workContent = tv_sheshileixing.getText().toString().trim();
        // Both branches show the start and end stake rows. Only the two facility types named here
        // also show the middle stake row; any other value hides it.
        if (getContent(workContent).equals("桥涵") ||
                getContent(workContent).equals("隧道")) {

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
     * Cap of eight images, given both to the grid adapter and to the picker it opens.
     */
    private int picZhongMaxNum = 8;
    private GridImageAdapter picAdapter;
    private List<LocalMedia> picSelectedList = new ArrayList<>();
    private List<String> picList = new ArrayList<>();

    private void initPicZhongRecyclerView() {
        picRecyclerView = findViewById(R.id.pic_recycle);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, 1, false);
        picRecyclerView.setLayoutManager(manager);
        // The grid's add callback opens the picker for images only, passing the current selection
        // and request code 101. onActivityResult then replaces the selection with what comes back.
        picAdapter = new GridImageAdapter(this, () -> PictureSelectUtils.setPictureSelectConfig(PatrolLocalRecordDiseaseDetailsUpdateActivity.this, PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101));
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        // Tapping a thumbnail previews the current selection starting at that position.
        picAdapter.setOnItemClickListener((position, v) -> PictureSelectUtils.previewPicture(PatrolLocalRecordDiseaseDetailsUpdateActivity.this, position, picSelectedList));
        // Removes the same position from both lists, which stay parallel because picList is always
        // rebuilt from picSelectedList in order.
        picAdapter.setOnItemDeleteListener(position -> {
            picSelectedList.remove(position);
            picList.remove(position);
            picAdapter.notifyDataSetChanged();
        });
    }

    private void initVideoRecyclerVIew() {
        mVideoRecycleView = (RecyclerView) findViewById(R.id.video_recycle);
        // The strip starts with only the marker, so an entry without videos still shows the add
        // button.
        mVideoUrlData.clear();
        mVideoUrlData.add(ADD_VIDEO);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(linearLayoutManager);
        // Each row is either the add button, for the marker, or a thumbnail with a delete control.
        // Rows are matched to both parallel lists by adapter position.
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
                        // 录制视频
                        Intent intent = new Intent(PatrolLocalRecordDiseaseDetailsUpdateActivity.this, VideoCameraActivity.class);
                        // The recorded file's path comes back under request code 1021 as the "url"
                        // extra.
                        startActivityForResult(intent, 1021);
                    });
                } else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.VISIBLE);
                    // The thumbnail index equals the row position because the marker is always
                    // last and has no thumbnail.
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(v -> {
                        playVideo(mVideoUrlData.get(helper.getAdapterPosition()));
                    });
                }
                // The deleted path is first kept in mDeleteVideoUrl. Then the path and its
                // thumbnail are removed at the same position so the two lists stay aligned.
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


    /**
     * 保存数据
     */
    private void save() {
        // Pictures are joined with Constant.pexfix and the videos are appended after them. The
        // result is the same format that initView splits when the record is opened again.
        StringBuffer sb = new StringBuffer();
        if (picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                sb.append(picList.get(i));
                if (i < picList.size() - 1) {
                    sb.append(Constant.pexfix);
                }
            }
        }
        // Every recorded video is saved. The ADD_VIDEO marker is not a path and is skipped.
        for (int i = 0; i < mVideoUrlData.size(); i++) {
            if (ADD_VIDEO.equals(mVideoUrlData.get(i))) {
                continue;
            }
            // A separator is added only when something comes before it, so the string never starts
            // with one. Example: picList [a.jpg, b.jpg] and mVideoUrlData [v.mp4, marker] give
            // a.jpg, b.jpg and v.mp4 joined by two separators. With no images the result is just
            // v.mp4, and with neither it is empty.
            if (sb.length() > 0) {
                sb.append(Constant.pexfix);
            }
            sb.append(mVideoUrlData.get(i));
        }
        // type records the mode this screen was opened in: "1" for the problem mode, "0" for any
        // other.
        if (come.equals("1")) {
            bean.setType("1");
        } else {
            bean.setType("0");
        }
        bean.setLocalImageAddress(sb.toString());
        bean.setMeasure(et_jiliang.getText().toString().trim());
        bean.setExistingProblem(tv_question.getText().toString().trim());
        // The bean object from the intent is posted under event code 200609; this screen writes
        // nothing to storage itself.
        EventManager.post(200609, bean);
        finish();
    }

    /**
     * 播放视频
     */
    public void playVideo(String url) {
        // Opens the player with the path as the "url" extra and PlayVideoActivity.local as the
        // "type" extra. The pop animations replace the default transition.
        Intent intent = new Intent(PatrolLocalRecordDiseaseDetailsUpdateActivity.this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", PlayVideoActivity.local);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }

    /**
     * 获取视频第一帧
     *
     * @param type 本地视频的路径 ：Location
     *             网络视频的路劲 ： InterNet
     * @return 压缩后的第一帧图片，失败时为null
     */
    public Bitmap getVideoThumb(String path, String type) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        // Any exception while reading or compressing is only logged, and the method then returns
        // null. The finally block releases the retriever whether or not a frame was read.
        try {
            Log.e("sxl", "path= " + path);
            // Only the exact string "InterNet" uses the overload that takes a header map. Any
            // other type, including the "Location" used by every caller here, opens the path
            // directly.
            if (type.equals("InterNet")) {
                //当为网络视频的时候
                media.setDataSource(path, new Hashtable<String, String>());
            } else {
                media.setDataSource(path);
            }
            bitmap = media.getFrameAtTime();
            // The raw frame goes through MyPicCompare.comp before it is stored as the thumbnail.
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

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the lists keep their current contents.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1021) {
                // Same marker move as in initView: remove it, append the new path, then re-append
                // the marker. This keeps thumbnail index i matched to path i.
                if (mVideoUrlData.contains(ADD_VIDEO)) {
                    mVideoUrlData.remove(ADD_VIDEO);
                }
                mVideoUrlData.add(data.getStringExtra("url"));
                mVideoUrlData.add(ADD_VIDEO);
                listFile.add(data.getStringExtra("url"));
                mVidepPicData.add(getVideoThumb(data.getStringExtra("url"), "Location"));
                mVieroAdapter.notifyDataSetChanged();
            } else if (requestCode == 101) {
                // The picker's result replaces the whole selection rather than adding to it, and
                // picList is rebuilt to match.
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 123) {
                // The editor's "content" extra replaces the problem text, which save later writes
                // into the bean.
                String content = data.getStringExtra("content");
                tv_question.setText(content);
            }

        }

    }
}
