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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsImageAdapter;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsVideoAdapter;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AcceptanceCheckApplyDiseaseDetailActivity extends BaseActivity {

    TextView tv_image_no_desc,tv_video_no_desc,tv_image_no_desc2,tv_video_no_desc2;
    DiseaseDetailsVideoAdapter videoAdapter,videoAdapter2;

    private Gson gson = new Gson();

    List<RequestImgVideoBean> videoImageList;
    List<RequestImgVideoBean> videoImageList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_check_apply_disease_detail);

        init();
    }

    private void init() {
        Intent intent = getIntent();

        AcceptanceCheckApplyListBean.SublistBean bean = (AcceptanceCheckApplyListBean.SublistBean) intent.getSerializableExtra("bean");

        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getText(R.string.acceptance_check_apply_disease_detail));

        ImageView ivBack = (ImageView)findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tv_route_code = findViewById(R.id.tv_route_code);
        TextView tv_drive_direction = findViewById(R.id.tv_drive_direction);
        TextView tv_start_stake = findViewById(R.id.tv_start_stake);
        TextView tv_middle_stake = findViewById(R.id.tv_middle_stake);
        LinearLayout ll_middle_stake = findViewById(R.id.ll_middle_stake);
        TextView tv_end_stake = findViewById(R.id.tv_end_stake);
        TextView tv_metering = findViewById(R.id.tv_metering);
        TextView tv_metering_unit = findViewById(R.id.tv_metering_unit);
         TextView tv_disease_name = findViewById(R.id.tv_disease_name);

        tv_image_no_desc = findViewById(R.id.tv_image_no_desc);
        tv_video_no_desc = findViewById(R.id.tv_video_no_desc);

        tv_image_no_desc2 = findViewById(R.id.tv_image_no_desc2);
        tv_video_no_desc2 = findViewById(R.id.tv_video_no_desc2);


        List<String> imageList = new ArrayList<>();
        List<String> imageList2 = new ArrayList<>();
        videoImageList = new ArrayList<>();
        videoImageList2 = new ArrayList<>();

        // Without a bean the handler is never messaged, so both video sections keep their default
        // visibility and their adapters stay on empty lists.
        if(bean != null){
            String workContent = bean.getFacilityType();
            boolean showTow = true;

            // Only the facility types 桥涵 and 隧道 clear showTow, and only then is the centre-stake
            // row shown; every other type hides it.
            if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                showTow = false;
            }

            tv_route_code.setText(getContent(bean.getRouteCode()));
            tv_drive_direction.setText(getContent(bean.getDrivingDirectionCode()));
            tv_start_stake.setText(TransformUtils.getZhuanHuan(bean.getStartStake()));
            tv_middle_stake.setText(TransformUtils.getZhuanHuan(bean.getDiseaseLocation()));
            tv_end_stake.setText(TransformUtils.getZhuanHuan(bean.getEndStake()));
            tv_disease_name.setText(getContent(bean.getDiseaseName()));
            tv_metering.setText(getContent(bean.getRealMeasure()));
            tv_metering_unit.setText(getContent(bean.getRealMeasureUnit()));

            ll_middle_stake.setVisibility(showTow ? View.GONE : View.VISIBLE);

            if(!TextUtils.isEmpty(getContent(bean.getBeforeMaintainImages()))) {

                // Assumes the stored string is JSON for RequestImgVideoBean; a malformed value
                // throws here and aborts init before before() and after() set up their lists.
                RequestImgVideoBean imgVideoBean = gson.fromJson(bean.getBeforeMaintainImages(),RequestImgVideoBean.class);
                String img = imgVideoBean.getImg();

                if (!TextUtils.isEmpty(getContent(img))) {
                    // Comma-separated paths, e.g. "a.jpg,b.jpg" gives two thumbnails; an empty
                    // piece such as "a.jpg,,b.jpg" is kept as an empty entry.
                    String[] split = img.split(",");
                    if (split != null && split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            imageList.add(split[i]);
                        }
                    }
                }

                String video = imgVideoBean.getVideo();

                if(!TextUtils.isEmpty(getContent(video))){

                    final String[] split = video.split(",");
                    if (split != null && split.length > 0) {
                        // Frame extraction can be slow, so it runs off the main thread; it collects
                        // the results in a local list that message 1 adds to videoImageList on the
                        // main thread just before notifyDataSetChanged.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<RequestImgVideoBean> loaded = new ArrayList<>();

                                for (int i = 0; i < split.length; i++) {
                                    RequestImgVideoBean bean = new RequestImgVideoBean();
                                    bean.setVideo(split[i]);
                                    bean.setBitmap(getVideoThumbnail(split[i]));
                                    // Thumbnails may be null when extraction fails; the entry is
                                    // still added so each video keeps its tile.
                                    loaded.add(bean);

                                }
                                // Sent once after all videos are processed, so the "no video"
                                // label reflects the full count.
                                handler.obtainMessage(1, loaded).sendToTarget();
                            }
                        }).start();
                    }
                }else{
                    // Every branch sends message 1 exactly once so the before-maintenance video
                    // section always gets a final visibility update.
                    handler.sendEmptyMessage(1);
                }

            }else{
                // Message 1 is handled on the main looper after init returns, so videoAdapter
                // created in before() already exists when it runs.
                handler.sendEmptyMessage(1);
            }

            if(!TextUtils.isEmpty(getContent(bean.getAfterMaintainImages()))) {
                RequestImgVideoBean imgVideoBean = gson.fromJson(bean.getAfterMaintainImages(),RequestImgVideoBean.class);
                String img = imgVideoBean.getImg();

                if (!TextUtils.isEmpty(getContent(img))) {
                    String[] split = img.split(",");
                    if (split != null && split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            imageList2.add(split[i]);
                        }
                    }
                }

                String video = imgVideoBean.getVideo();

                if(!TextUtils.isEmpty(getContent(video))){

                    final String[] split = video.split(",");
                    if (split != null && split.length > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<RequestImgVideoBean> loaded = new ArrayList<>();

                                for (int i = 0; i < split.length; i++) {
                                    RequestImgVideoBean bean = new RequestImgVideoBean();
                                    bean.setVideo(split[i]);
                                    bean.setBitmap(getVideoThumbnail(split[i]));
                                    loaded.add(bean);

                                }
                                // Same pattern as the before-maintenance block, using message 2
                                // and the second list and adapter.
                                handler.obtainMessage(2, loaded).sendToTarget();
                            }
                        }).start();
                    }
                }else{
                    handler.sendEmptyMessage(2);
                }

            }else{
                // Every branch sends message 2 exactly once so the after-maintenance video section
                // is always updated.
                handler.sendEmptyMessage(2);
            }

        }

        // Must run in onCreate so videoAdapter and videoAdapter2 are assigned before the queued
        // handler messages dereference them.
        before(imageList);
        after(imageList2);
    }

    /**
     * Bound to the thread that created the activity, the main thread, so handleMessage may touch
     * views even when sent from the worker threads.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 1 refreshes the before-maintenance video grid and what 2 the after-maintenance
            // one; other values are ignored.
            switch (msg.what){
                case 1:
                    if (msg.obj != null) {
                        videoImageList.addAll((List<RequestImgVideoBean>) msg.obj);
                    }
                    if (!videoImageList.isEmpty()) {
                        tv_video_no_desc.setVisibility(View.GONE);
                    } else {
                        tv_video_no_desc.setVisibility(View.VISIBLE);
                    }

                    Log.i("是否有视频1",videoImageList.size()+"");
                    videoAdapter.notifyDataSetChanged();
                    break;

                case 2:
                    if (msg.obj != null) {
                        videoImageList2.addAll((List<RequestImgVideoBean>) msg.obj);
                    }

                    if (!videoImageList2.isEmpty()) {
                        tv_video_no_desc2.setVisibility(View.GONE);
                    } else {
                        tv_video_no_desc2.setVisibility(View.VISIBLE);
                    }
                    Log.i("是否有视频2",videoImageList2.size()+"");
                    videoAdapter2.notifyDataSetChanged();
                    break;

                    default:
                        break;
            }

        }
    };

    private void before(List<String> imageList){
        RecyclerView imageRecyclerView = findViewById(R.id.imageRecyclerView);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> images = adapter.getData();
                Intent intent = new Intent(AcceptanceCheckApplyDiseaseDetailActivity.this,LookBigPictureActivity.class);
                // The cast holds because the adapter was built with the ArrayList created in init.
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
                // Position is passed as a String, not an int, so the receiver must read it as a
                // string extra.
                intent.putExtra("position",""+position);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_pop_in,R.anim.anim_pop_out);
            }
        });

        RecyclerView videoRecyclerView = findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
         // The adapter wraps the same list the handler appends to, which is why only a
         // notify is needed later.
         videoAdapter = new DiseaseDetailsVideoAdapter(videoImageList);
        videoRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RequestImgVideoBean bean  = (RequestImgVideoBean) adapter.getItem(position);
                playVideo(bean.getVideo());
            }
        });




        if (imageList.isEmpty()) {
            tv_image_no_desc.setVisibility(View.VISIBLE);
        } else {
            tv_image_no_desc.setVisibility(View.GONE);
        }

    }

    /**
     * Mirror of before() for the after-maintenance views with the "2" ids, adapters and lists.
     */
    private void after(List<String> imageList2){
        RecyclerView imageRecyclerView = findViewById(R.id.imageRecyclerView2);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList2);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> images = adapter.getData();
                Intent intent = new Intent(AcceptanceCheckApplyDiseaseDetailActivity.this,LookBigPictureActivity.class);
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
                intent.putExtra("position",""+position);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_pop_in,R.anim.anim_pop_out);
            }
        });

        RecyclerView videoRecyclerView = findViewById(R.id.videoRecyclerView2);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
         videoAdapter2 = new DiseaseDetailsVideoAdapter(videoImageList2);
        videoRecyclerView.setAdapter(videoAdapter2);
        videoAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RequestImgVideoBean bean  = (RequestImgVideoBean) adapter.getItem(position);
                playVideo(bean.getVideo());
            }
        });




        if (imageList2.isEmpty()) {
            tv_image_no_desc2.setVisibility(View.VISIBLE);
        } else {
            tv_image_no_desc2.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }


    public void playVideo(String url){
        Intent intent = new Intent(this,PlayVideoActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in,R.anim.anim_pop_out);
    }
   /**
    * Returns null when the source cannot be opened or has no frame; errors are only logged. The
    * empty header map makes the network form of setDataSource usable for remote URLs.
    */
   public Bitmap getVideoThumbnail(String url) {
       Bitmap bitmap = null;
       MediaMetadataRetriever retriever = new MediaMetadataRetriever();
       try {

           retriever.setDataSource(Utils.getImagePath(url), new HashMap());
           bitmap = retriever.getFrameAtTime();
       } catch (IllegalArgumentException e) {
           e.printStackTrace();
       } catch (RuntimeException e) {
           e.printStackTrace();
       } finally {
           // Release is wrapped separately so a failure there cannot replace the already obtained
           // bitmap.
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
