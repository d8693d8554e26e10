/*
 * Shows the details of one repair record. initData unwraps the ListBean from the RefreshModel
 * passed as "bean". initView then fills the text fields, decodes the before-repair media JSON into
 * image URLs and video entries with thumbnails, and shows them in two three-column grids with "no
 * data" hints when empty. Taps open the big-picture viewer, the video player, or the project list
 * for this record.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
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
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepairRecordDeatilsActivity extends BaseActivity {
    /**
     * Set in initData. It is read by initView and forwarded by the project-information click.
     */
    private RepairRecordBean.DataBean.ListBean bean;
    /**
     * Parses the beforeMaintainPhotoVideo JSON into a RequestImgVideoBean.
     */
    private Gson gson = new Gson();

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_record_deatils);
        // initData must run first because initView reads bean.
        initData();
        initView();

    }

    private void initData() {
        // The caller must supply a RefreshModel under "bean", since getBean is called on it
        // directly.
        RefreshModel refreshModel = (RefreshModel) getIntent().getSerializableExtra("bean");
        bean = refreshModel.getBean();
    }


    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.repair_record_detail));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        TextView tv_xunchajiludanhao = findViewById(R.id.tv_xunchajiludanhao);
        TextView tv_binghaimingcheng = findViewById(R.id.tv_binghaimingcheng);
        TextView tv_binghaiweizhi = findViewById(R.id.tv_binghaiweizhi);
        TextView tv_shangbaoshijian = findViewById(R.id.tv_shangbaoshijian);
        TextView tv_binghaishuliang = findViewById(R.id.tv_binghaishuliang);
        TextView tv_jiliangdanwei = findViewById(R.id.tv_jiliangdanwei);
        TextView tv_tianbaodanwei = findViewById(R.id.tv_tianbaodanwei);
        TextView tv_weixiuleixing = findViewById(R.id.tv_weixiuleixing);
        TextView tv_fuzeren = findViewById(R.id.tv_fuzeren);
        TextView tv_tongjiren = findViewById(R.id.tv_tongjiren);
        LinearLayout ll_xiangmuxinxi = findViewById(R.id.ll_xiangmuxinxi);


        List<String> imageList = new ArrayList<>();
        List<RequestImgVideoBean> videoImageList = new ArrayList<>();

        if (bean != null) {
            String maintainType = bean.getMaintainType();
            // Stays empty when maintainType is null or empty, so the view shows blank.
            String weixiuleixing = "";
            // maintainType "1" to "6" maps to index 0 to 5, so "3" shows "隧防护构造物病害维修"; any other
            // value is a type's name (what the create screen sends) and is shown as it is.
            String[] wxlxarr = {"路面病害维修", "桥防护构造物病害维修", "隧防护构造物病害维修", "涵防护构造物病害维修", "交通安全设施维修", "日常养护(含路基维修)"};
            if (!TextUtils.isEmpty(maintainType)) {
                switch (maintainType) {
                    case "1":
                        weixiuleixing = wxlxarr[0];
                        break;
                    case "2":
                        weixiuleixing = wxlxarr[1];
                        break;
                    case "3":
                        weixiuleixing = wxlxarr[2];
                        break;
                    case "4":
                        weixiuleixing = wxlxarr[3];
                        break;
                    case "5":
                        weixiuleixing = wxlxarr[4];
                        break;
                    case "6":
                        weixiuleixing = wxlxarr[5];
                        break;
                    default:
                        weixiuleixing = maintainType;
                        break;
                }
            }
            tv_weixiuleixing.setText(weixiuleixing);
            // Every string passes through getContext, so null, empty or the literal "null" all
            // display as blank.
            tv_xunchajiludanhao.setText(getContext(bean.getMinorReportCode()));
            tv_binghaimingcheng.setText(getContext(bean.getDiseaseName()));
            tv_binghaiweizhi.setText(getContext(bean.getDiseaseLocation()));
            tv_shangbaoshijian.setText(getContext(bean.getDating()));
            tv_fuzeren.setText(getContext(bean.getPrincipal()));
            tv_tongjiren.setText(getContext(bean.getStatisrician()));
            tv_tianbaodanwei.setText(getContext(bean.getFillUnitName()));
            tv_binghaishuliang.setText(getContext(String.valueOf(bean.getDiseaseNumber())));
            tv_jiliangdanwei.setText(getContext(bean.getMeasureUnit()));

            // Parsing is skipped when the JSON text is null, empty or "null". In that case both
            // lists stay empty and both "no data" hints show.
            if (!TextUtils.isEmpty(getContext(bean.getBeforeMaintainPhotoVideo()))) {
                RequestImgVideoBean imgVideoBean = gson.fromJson(bean.getBeforeMaintainPhotoVideo(), RequestImgVideoBean.class);
                String img = imgVideoBean.getImg();
                if (!TextUtils.isEmpty(getContext(img))){
                    // The image field is a comma-joined list, e.g. "a.jpg,b.jpg" gives two grid
                    // entries. String.split drops trailing empty strings, so "a.jpg," gives one.
                    String[] split = img.split(",");
                    if (split != null && split.length > 0){
                        for(int i=0;i< split.length;i++){
                            imageList.add(split[i]);
                        }
                    }
                }


                String video = imgVideoBean.getVideo();
                if ( !TextUtils.isEmpty(getContext(video))){
                    String[] split = video.split(",");
                    if (split != null && split.length > 0){
                        for(int i=0;i< split.length;i++){
                            // This local bean shadows the field only inside the loop. Each entry
                            // carries one video URL plus its thumbnail.
                            RequestImgVideoBean bean = new RequestImgVideoBean();
                            bean.setVideo(split[i]);
                            // The thumbnail is read here, during view setup, once per video and
                            // before the grid is shown. A null result is stored when no frame
                            // could be read.
                            bean.setBitmap(getVideoThumbnail(split[i]));
                            videoImageList.add(bean);
                        }
                    }
                }
            }

        }


        RecyclerView imageRecyclerView = findViewById(R.id.imageRecyclerView);
        // Three columns per row, the same as the video grid below.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(RepairRecordDeatilsActivity.this, 3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList);
        imageRecyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast below requires the adapter's data to be an ArrayList, because
                // putStringArrayListExtra accepts only ArrayList.
                List<String> images = adapter.getData();
                Intent intent = new Intent(RepairRecordDeatilsActivity.this, LookBigPictureActivity.class);
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
                // The position is sent as a String, e.g. 2 becomes "2", so the viewer must read it
                // as a string extra.
                intent.putExtra("position", position + "");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);

            }
        });


        RecyclerView videoRecyclerView = findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(RepairRecordDeatilsActivity.this, 3));
        DiseaseDetailsVideoAdapter videoAdapter = new DiseaseDetailsVideoAdapter(videoImageList);
        videoRecyclerView.setAdapter(videoAdapter);

        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items in this adapter are the RequestImgVideoBean entries built above, so the
                // cast holds and the entry's URL is played.
                RequestImgVideoBean bean = (RequestImgVideoBean) adapter.getItem(position);
                playVideo(bean.getVideo());
            }
        });

        TextView tv_image_no_desc = findViewById(R.id.tv_image_no_desc);
        TextView tv_video_no_desc = findViewById(R.id.tv_video_no_desc);
        // Each hint is shown only when its list came out empty and is hidden otherwise.
        if (imageList.isEmpty()) {
            tv_image_no_desc.setVisibility(View.VISIBLE);
        }else {
            tv_image_no_desc.setVisibility(View.GONE);
        }
        if (videoImageList.isEmpty()) {
            tv_video_no_desc.setVisibility(View.VISIBLE);
        }else {
            tv_video_no_desc.setVisibility(View.GONE);
        }

        ll_xiangmuxinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RepairRecordDeatilsActivity.this, RepairProjectListActivity.class);
                // This refers to the field bean, not the loop-local video entry. The ListBean is
                // passed directly, not wrapped in a RefreshModel, because
                // RepairProjectListActivity reads that type.
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });



    }

    /**
     * 播放视频
     */
    public void playVideo(String url) {
        // The player receives the raw video URL under "url".
        Intent intent = new Intent(RepairRecordDeatilsActivity.this, PlayVideoActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }

    /**
     * Treats null, "" and the literal string "null" as empty, e.g. "null" becomes "" and "abc"
     * stays "abc". Unlike getContent, it is defined here.
     */
    private String getContext(String string) {
        return TextUtils.isEmpty(string) || "null".equals(string) ? "" : string;
    }


    /**
     * Opens the video at the path built by Utils.getImagePath, with an empty header map, and grabs
     * one frame with getFrameAtTime(). It returns null if the source cannot be opened or no frame
     * is read.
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
            // release runs in finally, so the retriever is freed even when setDataSource or
            // getFrameAtTime throws. Its own failure is only logged.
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
