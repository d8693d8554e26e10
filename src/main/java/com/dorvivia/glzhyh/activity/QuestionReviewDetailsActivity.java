/*
 * Shows one problem record passed in the intent as "bean" and lets a reviewer approve or reject
 * it. onCreate reads the record, fills the display fields and the image and video grids from it,
 * then fetches the facility-type list from the server, which seeds the facility-type and
 * disease-name pickers. The pass and not-pass buttons set the shared type field and switch which
 * panel is visible. Submit then sends bean through NetUtils: as approved with the on-screen
 * facility type and disease name, or as rejected with the review opinion text. Video thumbnails
 * are built on a worker thread and handed back through handler, which refreshes the video grid;
 * picker and opinion screens return their choices through onActivityResult.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsImageAdapter;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsVideoAdapter;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.DiseaseBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

//问题审核详情
public class QuestionReviewDetailsActivity extends BaseActivity {

    private TextView tv_facilities_type;//设施类型
    private TextView tv_disease_name_select;//病害名称

    private TextView tv_exsiting_problem;//审核意见
    /**
     * The record under review, read from the intent in initData. Submit changes its fields before
     * sending it, and initView only fills the display fields when it is non-null.
     */
    private WorkContentDicResponse.Data.DataBean bean;
    private Gson gson = new Gson();

    /**
     * Hint labels for an empty image or video grid. The image hint is settled at the end of
     * initView, and the video hint in handler once thumbnails are ready.
     */
    TextView tv_image_no_desc;
    TextView tv_video_no_desc;

    /**
     * videoAdapter wraps this same list, so entries added later on the main thread appear after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    DiseaseDetailsVideoAdapter videoAdapter;
    List<RequestImgVideoBean> videoImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_review_details);
        // initData must run first because initView reads bean. getFacilitiesType comes last
        // because its callback writes into tv_facilities_type and tv_disease_name_select, which
        // initView looks up.
        initData();
        initView();
        getFacilitiesType();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initData() {
        bean = (WorkContentDicResponse.Data.DataBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {

        TextView tv = findViewById(R.id.header_white_title);
        tv.setText("问题审核详情");
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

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
        TextView tv_have_question = findViewById(R.id.tv_have_question);
        TextView tv_remark = findViewById(R.id.tv_remark);
        TextView tv_disease_img_desc = findViewById(R.id.tv_disease_img_desc);
        LinearLayout common_rl = findViewById(R.id.common_rl);

        LinearLayout ll_disease = findViewById(R.id.ll_disease);
        LinearLayout ll_feedback = findViewById(R.id.ll_feedback);
        TextView submit = findViewById(R.id.submit);
        tv_exsiting_problem = findViewById(R.id.tv_exsiting_problem);

        tv_image_no_desc = findViewById(R.id.tv_image_no_desc);
        tv_video_no_desc = findViewById(R.id.tv_video_no_desc);


        // The disease-count row stays hidden even though tv_disease_num is still filled from the
        // record below.
        ll_disease_num.setVisibility(View.GONE);


        //设施类型点击
        tv_facilities_type = findViewById(R.id.tv_facilities_type);
        tv_disease_name_select = findViewById(R.id.tv_disease_name_select);
        // The sheet lists facilitiesTypeArr, which is empty until getFacilitiesType succeeds.
        // Choosing an entry sets the label and rebuilds the disease-name choices for that type;
        // setDiseaseName also resets the disease-name label to the first choice. A position of -1
        // is ignored.
        findViewById(R.id.rl_facilities_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new com.dorvivia.glzhyh.widget.alertview.
                        AlertView(null, null, getResources().getString(R.string.cancel),
                        null, facilitiesTypeArr, QuestionReviewDetailsActivity.this,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position != -1){
                            tv_facilities_type.setText(facilitiesTypeArr[position]);
                            setDiseaseName(facilitiesTypeArr[position]);
                        }
                    }
                }).show();
            }

        });
        //点击病害名称
        findViewById(R.id.ll_disease_name_select).setOnClickListener(v -> {
            // The picker opens only once setDiseaseName has filled diseaseNameArr. Each name is
            // wrapped by DataUtils.putData with an empty second value, and the chosen name comes
            // back under request code 1111.
            if (diseaseNameArr.length > 0) {
                List list = new ArrayList<>();
                for (String dn : diseaseNameArr) {
                    list.add(DataUtils.putData(dn, ""));
                }
                Intent intent = new Intent(UpoApplication.getInstance(), CommonSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", (Serializable) list);
                bundle.putString("title", getResources().getString(R.string.disease_name));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1111);
            }
        });
        //审核意见
        tv_exsiting_problem.setOnClickListener(v -> {
            // The current opinion text is passed so the editor starts from it; the edited text
            // returns under request code 123.
            Intent intent = new Intent(QuestionReviewDetailsActivity.this ,FeedBackActivity.class);
            intent.putExtra("content",tv_exsiting_problem.getText().toString().trim());
            intent.putExtra("desc","审核意见");
            startActivityForResult(intent,123);
        });
        TextView pass = findViewById(R.id.pass);
        // Pass shows the disease panel, where the type and name can be changed, while not-pass
        // shows the feedback panel instead. Both hide common_rl and reveal submit. type starts as
        // "pass", so submit approves unless not-pass was pressed.
        pass.setOnClickListener(v -> {
            type = "pass";
            common_rl.setVisibility(View.GONE);

            ll_feedback.setVisibility(View.GONE);
            ll_disease.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
        });
        TextView not_pass = findViewById(R.id.not_pass);
        not_pass.setOnClickListener(v -> {
            type = "not_pass";
            common_rl.setVisibility(View.GONE);
            ll_disease.setVisibility(View.GONE);
            ll_feedback.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
        });
        submit.setOnClickListener(v -> {
            // A rejection sets audit status "4" and the opinion text and leaves the facility type
            // and disease name unchanged. On success the screen returns RESULT_OK and closes; on
            // failure it only shows the message and stays open, so submit can be pressed again.
            if (type.equals("not_pass")) {
                bean.setAuditStatus("4");
                bean.setRejectOpinion(tv_exsiting_problem.getText().toString().trim());
                NetUtils.rejectExistProblem(bean, new NetUtils.RejectExistProblemCallBack() {
                    @Override
                    public void rejectExistProblemSuccess(String success_msg) {
                        ToastUtil.showToast(success_msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void rejectExistProblemFail(String fail_msg) {
                        ToastUtil.showToast(fail_msg);
                    }
                });
            } else {
                // An approval writes the facility type and disease name shown on screen onto
                // bean; they start as the record's own.
                bean.setFacilityType(tv_facilities_type.getText().toString().trim());
                bean.setDiseaseName(tv_disease_name_select.getText().toString().trim());
                // Approval sets audit status "3"; success and failure are handled as in the
                // rejection branch.
                bean.setAuditStatus("3");
                NetUtils.adoptExistProblem(bean, new NetUtils.AdoptExistProblemCallBack() {
                    @Override
                    public void adoptExistProblemSuccess(String success_msg) {
                        ToastUtil.showToast(success_msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void adoptExistProblemFail(String fail_msg) {
                        ToastUtil.showToast(fail_msg);
                    }
                });
            }

        });

        // Both lists exist before the adapters are built further down, so the adapters wrap them
        // even when bean is null and they stay empty.
        List<String> imageList = new ArrayList<>();
        videoImageList = new ArrayList<>();
        if (bean != null) {
            // The disease-location row is shown only when the facility type, after getContent, is
            // exactly 桥涵 or 隧道.
            boolean showTow = false;
            String workContent = bean.getFacilityType();
            if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                showTow = true;
            }
            ll_disease_location.setVisibility(showTow ? View.VISIBLE : View.GONE);

            tv_patrol_record_code.setText(getContent(bean.getInspectRecordNumber()));
            tv_disease_num.setText(getContent(bean.getDiseaseNumber()));
            tv_work_content.setText(getContent(bean.getDiseaseType()));//问题类型
            tv_remark.setText(getContent(bean.getAdviseDisposeScheme()));//建议处置方案
            tv_disease_type.setText(getContent(bean.getDiseaseType()));//问题类型
            tv_have_question.setText(getContent(bean.getExistingProblem()));//所存问题
            tv_disease_name.setText(getContent(bean.getDiseaseName()));//病害名称
            // An empty lane is shown as 全幅.
            tv_lane.setText(TextUtils.isEmpty(bean.getLane()) ? "全幅" : bean.getLane());//车道
            tv_disease_location.setText(TransformUtils.getZhuanHuan(getContent(bean.getDiseaseLocation())));//病害位置
            tv_start_stake.setText(TransformUtils.getZhuanHuan(getContent(bean.getStartStake())));//起始桩号
            tv_end_stake.setText(TransformUtils.getZhuanHuan(getContent(bean.getEndStake())));//终止桩号
            tv_metering.setText(getContent(bean.getMeasure()));//计量
            tv_metering_unit.setText(getContent(bean.getMeasureUnit()));//计量单位

            // imagesList holds a JSON object whose img and video fields are comma-separated URL
            // strings. If imagesList is empty, both hints are shown and handler is never messaged,
            // so the video grid stays empty.
            if (TextUtils.isEmpty(getContent(bean.getImagesList()))) {
                tv_video_no_desc.setVisibility(View.VISIBLE);
                tv_image_no_desc.setVisibility(View.VISIBLE);
            } else {
                RequestImgVideoBean imgVideoBean = gson.fromJson(bean.getImagesList(), RequestImgVideoBean.class);
                String img = imgVideoBean.getImg();
                if (!TextUtils.isEmpty(getContent(img))) {
                    // split drops trailing empty strings, so the length check matters:
                    // "a.jpg,b.jpg" gives two grid entries, while "," gives a zero-length array
                    // and adds nothing.
                    String[] split = img.split(",");
                    if (split.length > 0) {
                        imageList.addAll(Arrays.asList(split));
                    }
                }
                String video = imgVideoBean.getVideo();
                if (!TextUtils.isEmpty(getContent(video))) {
                    String[] split = video.split(",");
                    if (split.length > 0) {
                        // Thumbnails are fetched on a background thread because
                        // MediaMetadataRetriever reads remote data. They are collected there and
                        // added to the list on the main thread, just before the handler message.
                        new Thread(() -> {
                            List<RequestImgVideoBean> thumbs = new ArrayList<>();
                            for (String aSplit : split) {
                                RequestImgVideoBean bean = new RequestImgVideoBean();
                                bean.setVideo(aSplit);
                                // getVideoThumbnail returns null when extraction fails; the entry
                                // is still added, carrying a null bitmap and its URL.
                                bean.setBitmap(getVideoThumbnail(aSplit));
                                thumbs.add(bean);
                            }
                            // handler was created on the main thread when the activity was built,
                            // so this post puts both the list change and the refresh message on
                            // the UI thread.
                            handler.post(() -> {
                                videoImageList.addAll(thumbs);
                                handler.sendEmptyMessage(1);
                            });
                        }).start();
                    }
                } else {
                    // With no video URLs the refresh message is sent at once, so handler shows the
                    // video hint for the empty list.
                    handler.sendEmptyMessage(1);
                }
            }
        }

        RecyclerView imageRecyclerView = findViewById(R.id.imageRecyclerView);
        // Both grids use three columns.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DiseaseDetailsImageAdapter imageAdapter = new DiseaseDetailsImageAdapter(imageList);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets the whole URL list and the tapped index as a string, so it can
                // page through every image starting at the tapped one.
                List<String> images = adapter.getData();
                Intent intent = new Intent(QuestionReviewDetailsActivity.this, LookBigPictureActivity.class);
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) images);
                intent.putExtra("position", "" + position);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
            }
        });


        RecyclerView videoRecyclerView = findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new DiseaseDetailsVideoAdapter(videoImageList);
        videoRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a thumbnail plays that entry's own video URL.
                RequestImgVideoBean bean = (RequestImgVideoBean) adapter.getItem(position);
                playVideo(bean.getVideo());
            }
        });
        //没有图片时显示提示
        if(imageList.isEmpty()){
            tv_image_no_desc.setVisibility(View.VISIBLE);
        }else{
            tv_image_no_desc.setVisibility(View.GONE);
        }
    }

    /**
     * Message 1 is the only case handled. It runs after thumbnails are added, or straight away
     * when there are no videos; it toggles the video hint from the list contents, logs the list as
     * JSON and refreshes the grid.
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
                    Log.i("8098213",gson.toJson(videoImageList));
                    videoAdapter.notifyDataSetChanged();
                    break;
              default:
                  break;
            }
        }
    };

    /**
     * Parallel arrays rebuilt by setDiseaseName: index i of each comes from the same DiseaseBean.
     * Both stay empty until a facility type has been chosen or loaded.
     */
    String[] diseaseNameArr = new String[]{};//病害名称
    String[] meteringUnitArr = new String[]{};//计量单位

    String type = "pass";// pass,not_pass

    /**
     * Looks up the disease entries for the given facility type through Utils.getBh and takes each
     * entry's getDiseaseType value as a choice. With no entries the only choice is 未知. The label
     * always ends up on the first choice, so a caller that wants another name must set it
     * afterwards.
     */
    public void setDiseaseName(String id) {
        List<DiseaseBean> list=  Utils.getBh(id);
        if (list != null && list.size() > 0) {
            diseaseNameArr = new String[list.size()];
            meteringUnitArr = new String[list.size()];

            for (int i=0;i<list.size();i++) {
                DiseaseBean bean=list.get(i);
                String string=bean.toString();
                String diseaseType=  list.get(i).getDiseaseType();
                diseaseNameArr[i]=diseaseType;
                meteringUnitArr[i]=list.get(i).getMeasureUnit();

            }

        } else {
            // meteringUnitArr keeps length 1 here so it still lines up with diseaseNameArr.
            diseaseNameArr=new String[1];
            diseaseNameArr[0]="未知";
            meteringUnitArr=new String[1];
        }
        tv_disease_name_select.setText(diseaseNameArr[0]);
    }


    private String[] facilitiesTypeArr=new String[]{};
    /**
     * Loads the dictionary named by the facilities_type string, showing a loading dialog that is
     * dismissed on both success and failure.
     */
    public void getFacilitiesType() {
        showLoadingDialog();
        NetUtils.getAndroidDiti(getResources().getString(R.string.facilities_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                // facilitiesTypeArr is rebuilt from the server list; if the list is empty, the
                // type and disease name labels keep their previous text. The record's own type
                // and disease name are shown when it has them, the first entries otherwise.
                facilitiesTypeArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    facilitiesTypeArr[i] = list.get(i).getName();
                }
                String ownType = bean == null ? "" : getContent(bean.getFacilityType());
                String ownName = bean == null ? "" : getContent(bean.getDiseaseName());
                if (facilitiesTypeArr.length > 0) {
                    tv_facilities_type.setText(ownType.isEmpty() ? facilitiesTypeArr[0] : ownType);
                }
                if (list != null && list.size() > 0) {
                    // setDiseaseName overwrites the disease-name label with its first choice, so
                    // the record's own name is reapplied right after.
                    setDiseaseName(ownType.isEmpty() ? list.get(0).getName() : ownType);
                    if (!ownName.isEmpty()) {
                        tv_disease_name_select.setText(ownName);
                    }
                }
                dismissLoadingDialog();
            }


            @Override
            public void getAndroidDitiFail(String msg_fail) {
                // The server's failure text is not shown, only the generic server error.
                // facilitiesTypeArr and diseaseNameArr keep their earlier contents, empty on the
                // first load, so neither picker has anything to offer.
                ToastUtil.showToast(getResources().getString(R.string.server_error));
                dismissLoadingDialog();
            }
        });
    }





    /**
     * Opens the player with the video URL and uses the same pop-in and pop-out animations as the
     * image viewer.
     */
    public void playVideo(String url) {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }


    /**
     * 获取视频缩略图
     */
    public Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Utils.getImagePath(url), new HashMap<String, String>());
            //获得第一帧图片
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111) {
                String m = data.getStringExtra("data");
                int position = data.getIntExtra("position", 0);
                tv_disease_name_select.setText(m);
            }else if(requestCode == 123){
                String content = data.getStringExtra("content");
                tv_exsiting_problem.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        }
    }
}
