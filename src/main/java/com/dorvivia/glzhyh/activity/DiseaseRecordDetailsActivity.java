/*
 * Shows one inspection record passed in as the serializable "bean" extra. The "come" extra chooses
 * the wording and which rows appear: "work", "disease", or anything else (including null), which
 * is treated as a problem record. The record's images-list JSON holds comma-separated image and
 * video URLs. Images go straight into a three-column grid that opens a full-size viewer. Video
 * thumbnails are built on a background thread, then appended on the main thread, where message 1
 * refreshes the grid and its empty hint. initData must run before initView, which reads both bean
 * and come.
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
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
*  病害记录详情页面
* */
public class DiseaseRecordDetailsActivity extends BaseActivity {

    private PatrolInspection bean;
    private Gson gson = new Gson();
    /**
     * Stays "" only if the intent has no "come" extra; otherwise getStringExtra may leave it null,
     * which the checks below allow for.
     */
    private String come = "";
    TextView tv_image_no_desc;
    TextView tv_video_no_desc;
    DiseaseDetailsVideoAdapter videoAdapter;
    List<RequestImgVideoBean> videoImageList;
    /**
     * Created during field setup on the main thread, so it belongs to the main looper and every
     * message and posted task here runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 means videoImageList has reached its final content: either the
                // thumbnails were appended, or there were no videos at all.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_record_details);
        // initView reads bean and come, so initData has to fill them first.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        bean = (PatrolInspection) intent.getSerializableExtra("bean");

        come = intent.getStringExtra("come");
    }

    private void initView() {

        TextView tv = (TextView) findViewById(R.id.header_white_title);
        // Three-way title: "work" uses the work_detail string, "disease" shows 病害详情, and any other
        // value, including null, shows 问题详情.
        if (!TextUtils.isEmpty(come) && "work".equals(come)) {
            tv.setText(getResources().getString(R.string.work_detail));
        } else if (!TextUtils.isEmpty(come) && "disease".equals(come)) {
            tv.setText("病害详情");
        } else {
            tv.setText("问题详情");
        }

        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        TextView tv_patrol_record_code = (TextView) findViewById(R.id.tv_patrol_record_code);
        TextView tv_disease_name = (TextView) findViewById(R.id.tv_disease_name);
        TextView tv_disease_location = (TextView) findViewById(R.id.tv_disease_location);
        TextView tv_disease_num = (TextView) findViewById(R.id.tv_disease_num);
        TextView tv_metering_unit = (TextView) findViewById(R.id.tv_metering_unit);
        TextView tv_disease_type = (TextView) findViewById(R.id.tv_disease_type);
        TextView tv_metering = (TextView) findViewById(R.id.tv_metering);
        TextView tv_lane = (TextView) findViewById(R.id.tv_lane);
        TextView tv_end_stake = (TextView) findViewById(R.id.tv_end_stake);
        TextView tv_project_name_desc = (TextView) findViewById(R.id.tv_project_name_desc);
        TextView tv_start_stake = (TextView) findViewById(R.id.tv_start_stake);
        LinearLayout ll_disease_name = (LinearLayout) findViewById(R.id.ll_disease_name);
        LinearLayout ll_disease_location = (LinearLayout) findViewById(R.id.ll_disease_location);
        LinearLayout ll_disease_num = (LinearLayout) findViewById(R.id.ll_disease_num);
        LinearLayout ll_metering_unit = (LinearLayout) findViewById(R.id.ll_metering_unit);
        LinearLayout ll_disease_type = (LinearLayout) findViewById(R.id.ll_disease_type);
        LinearLayout ll_metering = (LinearLayout) findViewById(R.id.ll_metering);
        LinearLayout ll_lane = (LinearLayout) findViewById(R.id.ll_lane);
        LinearLayout ll_work_content = (LinearLayout) findViewById(R.id.ll_work_content);
        LinearLayout ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        LinearLayout ll_video = (LinearLayout) findViewById(R.id.ll_video);
        TextView tv_work_content = (TextView) findViewById(R.id.tv_work_content);
        TextView tv_remark = (TextView) findViewById(R.id.tv_remark);
        TextView tv_disease_img_desc = (TextView) findViewById(R.id.tv_disease_img_desc);
        TextView tv_disease_video_desc = (TextView) findViewById(R.id.tv_disease_video_desc);
        TextView tv_location = (TextView) findViewById(R.id.tv_location);
        TextView work_content = (TextView) findViewById(R.id.work_content);
        TextView tv_lane_desc = (TextView) findViewById(R.id.tv_lane_desc);
        LinearLayout ll_location = (LinearLayout) findViewById(R.id.ll_location);
        tv_image_no_desc = (TextView) findViewById(R.id.tv_image_no_desc);
        tv_video_no_desc = (TextView) findViewById(R.id.tv_video_no_desc);
        // The same three cases relabel the sections. Work records hide the whole video block;
        // disease records rename several rows and hide the location and remark rows.
        if (!TextUtils.isEmpty(come) && "work".equals(come)) {
            ll_video.setVisibility(View.GONE);
            tv_disease_img_desc.setText("工作图片");
            work_content.setText("工作内容");
        } else if (!TextUtils.isEmpty(come) && "disease".equals(come)) {
            tv_disease_video_desc.setText("病害视频");
            tv_disease_img_desc.setText("病害图片");
            work_content.setText("病害名称");
            tv_project_name_desc.setText("病害类型");
            tv_lane_desc.setText("行车方向");
            ll_location.setVisibility(View.GONE);
            ll_remark.setVisibility(View.GONE);
        } else {
            tv_disease_video_desc.setText("问题视频");
            tv_disease_img_desc.setText("问题图片");
            work_content.setText("存在问题");
        }
        List<String> imageList = new ArrayList<>();
        videoImageList = new ArrayList<>();
        if (bean != null) {
            boolean showTow = false;
            String workContent = bean.getFacilityType();
            // The location row appears only for the facility types 桥涵 and 隧道; every other type
            // hides it.
            if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                showTow = true;
            }
            ll_disease_location.setVisibility(showTow ? View.VISIBLE : View.GONE);
            tv_patrol_record_code.setText(getContent(bean.getInspectRecordNumber()));
            if (!TextUtils.isEmpty(come) && "disease".equals(come)) {
                // In disease mode this row shows the facility type as-is, because
                // tv_project_name_desc was relabelled 病害类型 above.
                tv_disease_type.setText(workContent);
            } else {
                tv_disease_type.setText(getContent(bean.getDiseaseType()));
            }
            tv_disease_name.setText(getContent(bean.getDiseaseName()));
            // Location and both stakes are passed through TransformUtils.getZhuanHuan before
            // display; the other fields are shown as stored.
            tv_disease_location.setText(TransformUtils.getZhuanHuan(getContent(bean.getDiseaseLocation())));
            tv_start_stake.setText(TransformUtils.getZhuanHuan(getContent(bean.getStartStake())));
            tv_end_stake.setText(TransformUtils.getZhuanHuan(getContent(bean.getEndStake())));
            tv_disease_num.setText(getContent(bean.getDiseaseNumber()));
            tv_metering_unit.setText(getContent(bean.getMeasureUnit()));
            tv_metering.setText(getContent(bean.getMeasure()));
            // Unlike the other fields this is not passed through getContent, so a null lane is set
            // as-is. A repair notice's disease shows its driving direction in this row, which it
            // labels 行车方向 (its direction row is hidden).
            tv_lane.setText("disease".equals(come) ? getContent(bean.getDrivingDirectionCode()) : bean.getLane());
            // The first row: a work item's work content (its facility type), a problem's existing
            // problem, a repair notice's disease type.
            tv_work_content.setText(getContent("work".equals(come) ? bean.getFacilityType()
                    : "disease".equals(come) ? bean.getDiseaseType() : bean.getExistingProblem()));
            tv_remark.setText(getContent(bean.getAdviseDisposeScheme()));
            tv_location.setText(getContent(bean.getDrivingDirectionCode()));
            // getImagesList is a JSON object parsed by Gson into RequestImgVideoBean, whose img
            // and video are comma-separated URL strings. For example, img "a.jpg,b.jpg" gives two
            // grid cells.
            if (!TextUtils.isEmpty(getContent(bean.getImagesList()))) {
                RequestImgVideoBean imgVideoBean;

                imgVideoBean = gson.fromJson(bean.getImagesList(), RequestImgVideoBean.class);

                String img = imgVideoBean.getImg();
                if (!TextUtils.isEmpty(getContent(img))) {
                    String[] split = img.split(",");
                    if (split.length > 0) {
                        imageList.addAll(Arrays.asList(split));
                    }
                }
                String video = imgVideoBean.getVideo();
                if (!TextUtils.isEmpty(getContent(video))) {
                    String[] split = video.split(",");
                    if (split.length > 0) {
                        // 后台线程生成视频缩略图，完成后通知刷新
                        new Thread(() -> {
                            // Results are collected in a local list first, so the shared
                            // videoImageList is only changed on the main thread, inside the posted
                            // task.
                            List<RequestImgVideoBean> thumbs = new ArrayList<>();
                            for (String aSplit : split) {
                                // This local bean hides the activity's bean field inside the loop.
                                // Each URL gets its own entry, whose bitmap is null if
                                // getVideoThumbnail failed.
                                RequestImgVideoBean bean = new RequestImgVideoBean();
                                bean.setVideo(aSplit);
                                bean.setBitmap(getVideoThumbnail(aSplit));
                                thumbs.add(bean);
                            }
                            // The append happens before message 1 is queued, and both run on the
                            // main looper, so the refresh always sees the full list.
                            handler.post(() -> {
                                videoImageList.addAll(thumbs);
                                handler.sendEmptyMessage(1);
                            });
                        }).start();
                    }
                } else {
                    // With no videos, message 1 is still sent so the empty-video hint appears. The
                    // handler touches videoAdapter, which is set later in this method, but the
                    // message is only handled after initView returns.
                    handler.sendEmptyMessage(1);
                }

            } else {
                // With no images JSON, no message 1 is sent, so both empty hints are shown
                // directly here.
                tv_image_no_desc.setVisibility(View.VISIBLE);
                tv_video_no_desc.setVisibility(View.VISIBLE);
            }
        }

        RecyclerView imageRecyclerView = (RecyclerView) findViewById(R.id.imageRecyclerView);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<String> adapterData = adapter.getData();
            Intent intent = new Intent(this, LookBigPictureActivity.class);
            // Passes the whole image list and the tapped index, as a string, so the viewer can
            // open on the tapped picture and page through the rest.
            intent.putStringArrayListExtra("urlList", (ArrayList<String>) adapterData);
            intent.putExtra("position", position + "");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
        });

        RecyclerView videoRecyclerView = (RecyclerView) findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Holds the same list object that the background thumbnails are appended to, so
        // notifyDataSetChanged in the handler is enough to show them.
        videoAdapter = new DiseaseDetailsVideoAdapter(videoImageList);
        videoRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RequestImgVideoBean bean = (RequestImgVideoBean) adapter.getItem(position);
            playVideo(bean.getVideo());

        });
        // 隐藏显示
        if (imageList.isEmpty()) {
            // Image URLs are split synchronously above, so the image hint can be decided now,
            // unlike the video hint, which waits for message 1.
            tv_image_no_desc.setVisibility(View.VISIBLE);
        } else {
            tv_image_no_desc.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the player with the raw video URL under the "url" key, using the same pop animation as
     * the image viewer.
     */
    public void playVideo(String url) {
        Intent intent = new Intent(this, com.dorvivia.glzhyh.activity.PlayVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }

    /**
     * Called on the background thread for each video URL. It returns null when the source cannot
     * be opened or decoded, because both exception branches only log.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        //获取视频的第一帧的Bitmap对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //默认取得视频的第一幀畫面
            retriever.setDataSource(Utils.getImagePath(filePath), new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs in finally so the retriever is freed on both success and failure;
                // an error during release is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.v("bitmap", "bitmap=" + bitmap);
        return bitmap;
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
