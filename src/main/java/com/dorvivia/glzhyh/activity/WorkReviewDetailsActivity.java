/*
 * Shows one work record passed in the launching Intent under "bean" as read-only detail rows, and
 * lets the reviewer approve it. onCreate reads the record before building views because every view
 * step reads the bean field. Image addresses come from a JSON string on the record and are listed
 * at once. Video addresses from the same JSON get thumbnails on a worker thread, and the results
 * are handed back through the main-thread handler, which sets the video empty-state text and
 * refreshes the grid. The approve button sends the record with status "3" and, on success,
 * finishes with result -1 (RESULT_OK).
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsImageAdapter;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsVideoAdapter;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WorkReviewDetailsActivity extends BaseActivity {

    /**
     * These are kept as fields because the handler toggles the video placeholder after initView
     * has returned.
     */
    TextView tv_image_no_desc, tv_video_no_desc;

    /**
     * This is a field so the handler can refresh the video grid once thumbnails arrive. initView
     * assigns it before any queued message runs, because handler work posted during onCreate runs
     * only after onCreate returns on the main thread.
     */
    DiseaseDetailsVideoAdapter videoAdapter;
    private Gson gson = new Gson();
    /**
     * The record under review, read from the "bean" extra. It stays null when the extra is
     * missing, and then initView leaves every detail row and both lists empty.
     */
    private WorkContentDicResponse.Data.DataBean bean;
    /**
     * Backing list shared with the video adapter. It is only appended to from a task posted to the
     * handler, so it changes on the main thread just before notifyDataSetChanged.
     */
    List<RequestImgVideoBean> videoImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_review_details);
        // initData must run first, because initView dereferences bean for the approve action and
        // for every detail row.
        initData();
        initView();
    }

    @Override
    protected boolean isFillBar() { //是否充满状态栏
        return true;
    }

    private void initData() {
        bean = (WorkContentDicResponse.Data.DataBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText("工作审核详情");
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> {
            finish();
        });

        TextView tv_patrol_record_code = findViewById(R.id.tv_patrol_record_code);
        TextView tv_disease_name = findViewById(R.id.tv_disease_name);
        TextView tv_disease_location = findViewById(R.id.tv_disease_location);
        TextView tv_disease_num = findViewById(R.id.tv_disease_num);
        TextView tv_metering_unit = findViewById(R.id.tv_metering_unit);
        TextView tv_disease_type = findViewById(R.id.tv_disease_type);
        TextView tv_metering = findViewById(R.id.tv_metering);
        TextView tv_lane = findViewById(R.id.tv_lane);
        TextView tv_end_stake = findViewById(R.id.tv_end_stake);
        TextView tv_start_stake = findViewById(R.id.tv_start_stake);

        LinearLayout ll_disease_name = findViewById(R.id.ll_disease_name);
        LinearLayout ll_disease_location = findViewById(R.id.ll_disease_location);
        LinearLayout ll_disease_num = findViewById(R.id.ll_disease_num);
        LinearLayout ll_metering_unit = findViewById(R.id.ll_metering_unit);
        LinearLayout ll_disease_type = findViewById(R.id.ll_disease_type);
        LinearLayout ll_metering = findViewById(R.id.ll_metering);
        LinearLayout ll_lane = findViewById(R.id.ll_lane);
        LinearLayout ll_work_content = findViewById(R.id.ll_work_content);
        LinearLayout ll_remark = findViewById(R.id.ll_remark);
        LinearLayout ll_video = findViewById(R.id.ll_video);

        TextView tv_work_content = findViewById(R.id.tv_work_content);
        TextView tv_remark = findViewById(R.id.tv_remark);
        TextView tv_disease_img_desc = findViewById(R.id.tv_disease_img_desc);
        TextView tv_disposal_measures = findViewById(R.id.tv_disposal_measures);

        tv_image_no_desc = findViewById(R.id.tv_image_no_desc);
        tv_video_no_desc = findViewById(R.id.tv_video_no_desc);

        // The disease count row is hidden for every record here, even though its text is still
        // filled below.
        ll_disease_num.setVisibility(View.GONE);
        TextView start = findViewById(R.id.start);
        start.setOnClickListener(v -> {
            // Status "3" is set on the same record object that is then passed to adoptWorKRecord.
            bean.setAuditStatus("3");
            NetUtils.adoptWorKRecord(bean, new NetUtils.AdoptWorKRecordCallBack() {
                @Override
                public void adoptWorKRecordSuccess(String success_msg) {
                    ToastUtil.showToast( success_msg);
                    // -1 equals Activity.RESULT_OK and tells the caller the record was approved.
                    // On failure only the message is shown and the screen stays open.
                    setResult(-1);
                    finish();
                }

                @Override
                public void adoptWorKRecordFail(String fail_msg) {
                    ToastUtil.showToast(fail_msg);
                }

            });
        });
        List<String> imageList = new ArrayList<>();
        videoImageList = new ArrayList<>();
        if (bean != null) {
            boolean boo = false;
            String workContent = bean.getFacilityType();
            // The location row shows only for facility types 桥涵 and 隧道; any other value hides it.
            if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                boo = true;
            } else {
                boo = false;
            }
            ll_disease_location.setVisibility(boo ? View.VISIBLE : View.GONE);
            tv_patrol_record_code.setText(getContent(bean.getInspectRecordNumber()));
            tv_disease_name.setText(getContent(bean.getExistingProblem()));
            tv_disease_location.setText(TransformUtils.getZhuanHuan(getContent(bean.getDiseaseLocation())));
            tv_start_stake.setText(TransformUtils.getZhuanHuan(getContent(bean.getStartStake())));
            tv_end_stake.setText(TransformUtils.getZhuanHuan(getContent(bean.getEndStake())));

            tv_disease_num.setText(getContent(bean.getDiseaseNumber()));
            tv_metering_unit.setText(getContent(bean.getMeasureUnit()));
            tv_disease_type.setText(getContent(bean.getDiseaseType()));
            tv_metering.setText(getContent(bean.getMeasure()));
            // An empty or null lane is shown as 全幅. For example, "" becomes 全幅, while "1" is shown
            // as is.
            tv_lane.setText(TextUtils.isEmpty(bean.getLane()) ? "全幅" : bean.getLane());

            tv_work_content.setText(getContent(bean.getDiseaseType()));
            tv_remark.setText(getContent(bean.getAdviseDisposeScheme()));
            tv_disposal_measures.setText(getContent(bean.getAdviseDisposeScheme()));
            //判断是否有图片 如果有的话需要取出来显示
            if (!TextUtils.isEmpty(getContent(bean.getImagesList()))) {
                // The images field is JSON holding comma-separated image and video address
                // strings. For example, an img value of "a.jpg,b.jpg" yields two image entries.
                RequestImgVideoBean imgVideoBean = gson.fromJson(bean.getImagesList(), RequestImgVideoBean.class);
                String img = imgVideoBean.getImg();
                if (!TextUtils.isEmpty(getContent(img))) {
                    String[] split = img.split(",");
                    // String.split drops trailing empty parts, so a value such as "," splits into
                    // zero items and nothing is added.
                    if (split.length > 0) {
                        imageList.addAll(Arrays.asList(split));
                    }
                }
                String video = imgVideoBean.getVideo();
                if (!TextUtils.isEmpty(getContent(video))) {
                    String[] split = video.split(",");
                    if (split.length > 0) {
                        // Thumbnail extraction opens each video source and can block, so it runs
                        // off the main thread. Each address becomes a bean holding the address and
                        // its thumbnail, and the thumbnail is null when extraction fails.
                        new Thread(() -> {
                            List<RequestImgVideoBean> loaded = new ArrayList<>();
                            for (String aSplit : split) {
                                RequestImgVideoBean bean = new RequestImgVideoBean();
                                bean.setVideo(aSplit);
                                bean.setBitmap(getVideoThumbnail(aSplit));
                                loaded.add(bean);
                            }
                            // Results are appended on the main thread, then message 1 is queued,
                            // so the empty-state check and the adapter refresh run after the list
                            // already holds every item.
                            handler.post(() -> {
                                videoImageList.addAll(loaded);
                                handler.sendEmptyMessage(1);
                            });
                        }).start();
                    }
                } else {
                    // With no videos, message 1 is still queued so the video empty-state text is
                    // shown. When the record has no image JSON at all, no message is sent and that
                    // text keeps its layout state.
                    handler.sendEmptyMessage(1);
                }
            }
        }

        RecyclerView imageRecyclerView = findViewById(R.id.imageRecyclerView);
        // Both grids use three columns.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList);
        imageRecyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            List<String> images = adapter.getData();
            Intent intent = new Intent(WorkReviewDetailsActivity.this, LookBigPictureActivity.class);
            // The viewer gets the full list and the tapped index, with the index as a string (for
            // example "2" for the third image).
            intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
            intent.putExtra("position", "" + position);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
        });

        RecyclerView videoRecyclerView = findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new DiseaseDetailsVideoAdapter(videoImageList);
        videoRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            // Each video tile carries the address it was built from, and tapping plays that
            // address.
            RequestImgVideoBean bean = (RequestImgVideoBean) adapter.getItem(position);
            playVideo(bean.getVideo());
        });

        // This can be decided right away because imageList is already filled; the video equivalent
        // waits for the handler.
        if (imageList.isEmpty()) {
            tv_image_no_desc.setVisibility(View.VISIBLE);
        } else {
            tv_image_no_desc.setVisibility(View.GONE);
        }

    }

    /**
     * The handler is created in a field initializer on the main thread, so it is bound to the main
     * looper and its messages and posts run there. Only what == 1 is handled; any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!videoImageList.isEmpty()) {
                        tv_video_no_desc.setVisibility(View.GONE);
                    } else {
                        tv_video_no_desc.setVisibility(View.VISIBLE);
                    }
                    Log.i("8098213", gson.toJson(videoImageList));
                    videoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 播放视频
     */
    public void playVideo(String url) {
        // The address goes to the player under the "url" extra, with the same pop-in and pop-out
        // animation as the image viewer.
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }

    /**
     * 获取视频缩略图
     * 先通过MediaMetadataRetriever的setDataSource方法设置资源
     * 再通过getFrameAtTime获取缩略图
     *
     * @param videoPath 视频的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        // Called from the worker thread in initView. The address is first resolved through
        // Utils.getImagePath and passed with an empty header map. getFrameAtTime() with no time
        // lets the platform pick a representative frame. Any runtime failure is printed and leaves
        // the result null, and the retriever is released in finally on every path.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Utils.getImagePath(videoPath), new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.v("bitmap", "bitmap=" + bitmap);
        return bitmap;
    }
}
