/*
 * Shows one safety area layout record passed in the intent: text fields, a three-column grid of
 * pictures and a three-column grid of video thumbnails. The record's photo/video field is JSON
 * holding comma-separated picture and video paths. Pictures are listed at once, while video
 * thumbnails are read on a worker thread and handed back through the main-thread handler, whose
 * message 1 refreshes the video grid and its empty text. Tapping a picture opens the large-picture
 * viewer, tapping a video plays it, and a matching EventBus event closes the screen.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsImageAdapter;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsVideoAdapter;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.SafetyAreaLayoutResponse;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全区域布设详情
 */
public class SafetyAreaLayoutDetailActivity extends BaseActivity {

    private SafetyAreaLayoutResponse.AQBSBean bean;
    private TextView tv_image_no_desc, tv_video_no_desc;
    /**
     * Backing list of the video adapter; items are added only from a runnable posted to the
     * handler, so every change happens on the main thread.
     */
    private List<RequestImgVideoBean> videoImageList;
    private DiseaseDetailsVideoAdapter videoImageAdapter;

    private Gson gson = new Gson();

    /**
     * Created with no Looper in a field initializer, so it is bound to the thread that builds the
     * activity, the main thread; runnables and messages sent from the worker thread run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1://视频缩略图
                    // Checks the list as it stands after the worker's items were added: with 0
                    // items the no-video text shows, with 2 items it hides.
                    if (videoImageList.isEmpty()) {
                        tv_video_no_desc.setVisibility(View.VISIBLE);
                    } else {
                        tv_video_no_desc.setVisibility(View.GONE);
                    }
                    Log.i("8098213", gson.toJson(videoImageList));
                    videoImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_area_layout_detail);
        EventManager.register(this);
        // initData must run first, because initView reads bean to fill the views.
        initData();
        initView();
    }

    private void initData() {
        // Null when the extra is missing; initView then skips all record fields and media parsing.
        bean = (SafetyAreaLayoutResponse.AQBSBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_area_layout_detail));
        ImageView iv_back = findViewById(R.id.back_img);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> finish());

        TextView tv_xunchajiludanhao = findViewById(R.id.tv_xunchajiludanhao);
        TextView tv_zuoyekaishishijian = findViewById(R.id.tv_zuoyekaishishijian);
        TextView tv_zuoyejieshushijian = findViewById(R.id.tv_zuoyejieshushijian);
        TextView tv_kaishizhuanghao = findViewById(R.id.tv_kaishizhuanghao);
        TextView tv_jieshuzhuanghao = findViewById(R.id.tv_jieshuzhuanghao);
        TextView tv_tianbaodanwei = findViewById(R.id.tv_tianbaodanwei);
        TextView tv_project_name = findViewById(R.id.tv_project_name);
        TextView tv_drive_direction = findViewById(R.id.tv_drive_direction);

        tv_image_no_desc = findViewById(R.id.tv_image_no_desc);
        tv_video_no_desc = findViewById(R.id.tv_video_no_desc);

        findViewById(R.id.ll_safety_inspector).setOnClickListener(v -> {
            Intent intent = new Intent(this, SafetyInspectorDetailActivity.class);
            // The same record is passed on under the same "bean" key.
            intent.putExtra("bean", bean);
            startActivity(intent);
        });

        List<String> imageList = new ArrayList<>();
        videoImageList = new ArrayList<>();
        videoImageAdapter = new DiseaseDetailsVideoAdapter(videoImageList);

        if (bean != null) {
            tv_xunchajiludanhao.setText(getContent(bean.getSafetyFacilityCode()));
            tv_zuoyekaishishijian.setText(getContent(bean.getEventsStartTime()));
            tv_zuoyejieshushijian.setText(getContent(bean.getEventsEndTime()));
            tv_kaishizhuanghao.setText(TransformUtils.getZhuanHuan(getContent(bean.getStartStake())));
            tv_jieshuzhuanghao.setText(TransformUtils.getZhuanHuan(getContent(bean.getEndStake())));
            tv_tianbaodanwei.setText(getContent(bean.getMaintenanUnitName()));
            tv_project_name.setText(getContent(bean.getEventsOperation()));
            tv_drive_direction.setText(getContent(bean.getDrivingDirectionCode()));

            // A non-empty photo/video field is parsed; an empty one shows both no-content texts
            // right away and sends no message.
            if (!TextUtils.isEmpty(getContent(bean.getArrangedPhotoVideo()))) {
                RequestImgVideoBean imgVideoBean;
                try {
                    imgVideoBean = gson.fromJson(bean.getArrangedPhotoVideo(), RequestImgVideoBean.class);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON falls back to an empty bean, so neither pictures nor videos
                    // are listed.
                    imgVideoBean = new RequestImgVideoBean();
                }
                //图片
                String img = imgVideoBean.getImg();
                if (!TextUtils.isEmpty(getContent(img))) {
                    // split drops trailing empty pieces, so "a.jpg,b.jpg," gives two entries.
                    imageList.addAll(Arrays.asList(img.split(",")));
                }
                //视频
                String video = imgVideoBean.getVideo();
                if (!TextUtils.isEmpty(getContent(video))) {
                    String[] split = video.split(",");
                    // A value like "," splits to zero pieces; then no thread starts and message 1
                    // is not sent, so the no-video text keeps its layout state.
                    if (split.length > 0) {
                        // Reading a frame from each video can block on I/O, so it runs off the
                        // main thread. The items are gathered here and added to the list on the
                        // main thread before message 1.
                        new Thread(() -> {
                            List<RequestImgVideoBean> items = new ArrayList<>();
                            for (String aSplit : split) {
                                RequestImgVideoBean bean = new RequestImgVideoBean();
                                bean.setVideo(aSplit);
                                // Reads each video in turn; a failed read leaves a null bitmap in
                                // that item rather than dropping the item.
                                bean.setBitmap(getVideoThumbnail(aSplit));
                                items.add(bean);
                            }
                            // Both go into the same main-thread queue in this order, so the add
                            // runs before message 1 is handled.
                            handler.post(() -> videoImageList.addAll(items));
                            handler.sendEmptyMessage(1);
                        }).start();
                    }
                } else {
                    // With no videos, message 1 still runs, finds the list empty and shows the
                    // no-video text.
                    handler.sendEmptyMessage(1);
                }
            } else {
                tv_image_no_desc.setVisibility(View.VISIBLE);
                tv_video_no_desc.setVisibility(View.VISIBLE);
            }
        }
        // 图片
        RecyclerView imageRecyclerView = findViewById(R.id.imageRecyclerView);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The cast to ArrayList holds only while the adapter's data is an ArrayList, as
            // imageList is here.
            List<String> images = (List<String>) adapter.getData();
            Intent intent = new Intent(this, LookBigPictureActivity.class);
            intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
            // The position goes as text, so 2 becomes "2".
            intent.putExtra("position", position + "");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
        });
        // 视频
        RecyclerView videoRecyclerView = findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecyclerView.setAdapter(videoImageAdapter);
        videoImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RequestImgVideoBean bean = (RequestImgVideoBean) adapter.getItem(position);
            playVideo(bean.getVideo());
        });
        // Images are parsed synchronously above, so the list is complete here; with no record it
        // is empty and the text shows.
        if (imageList.isEmpty()) {
            tv_image_no_desc.setVisibility(View.VISIBLE);
        } else {
            tv_image_no_desc.setVisibility(View.GONE);
        }
    }

    /**
     * 播放视频
     */
    public void playVideo(String url) {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }


    /**
     * 获取视频封面
     */

    public Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // The two-argument form takes request headers, passed empty here; the path comes from
            // Utils.getImagePath.
            retriever.setDataSource(Utils.getImagePath(url), new HashMap<>());
            // With no time given, the retriever picks a representative frame itself.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release is guarded on its own, so a failure there does not lose a frame already
                // read.
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.v("bitmap", "bitmap=" + bitmap);

        return bitmap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            // Only this event code closes the screen; others are ignored.
            case 190914002:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no further
        // events.
        EventManager.unregister(this);
    }

}
