/*
 * Lets the user fill in the after-repair details of the repair record passed in the "bean" intent
 * extra, attach up to eight photos and any number of recorded videos, and submit it all. Photos
 * come from the picture selector and videos from VideoCameraActivity, and both come back through
 * onActivityResult into index-aligned pairs of lists. The keep button runs submit, then
 * upLoadFile, then sendData: every file goes to the server in one multipart request, and the
 * returned comma-separated path string is split into image and video lists. Those lists and the
 * edited measurements are written into the bean and posted to one of two update endpoints. On
 * success the event 190914003 is posted, which this activity also listens for to close itself.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.MyPicCompare;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修复后信息填报
 */
public class RepairRecordUpdateAfterActivity extends BaseActivity {
    Button mKeep;//完成按钮
    private List<LocalMedia> picSelectedList = new ArrayList<>();//选择的照片列表
    /**
     * Kept index-aligned with picSelectedList: it is rebuilt from the selector result in the same
     * order, and a delete removes the same position from both.
     */
    private List<String> picList = new ArrayList<>();//待上传的图片地址列表
    /**
     * Passed both to the picture selector and to the adapter, so neither allows more than eight
     * photos.
     */
    private int picZhongMaxNum = 8;//最大照片数8

    /**
     * Holds either only the ADD_VIDEO placeholder or only real video paths: the placeholder is
     * removed before the first video is added and restored when the last one is deleted.
     */
    private ArrayList<String> mVideoUrlData = new ArrayList<>() ;//视频地址数据
    /**
     * Thumbnails are appended in the same order as the paths in mVideoUrlData, so the adapter can
     * read both lists at one position.
     */
    private ArrayList<Bitmap> mVidepPicData = new ArrayList<>();//视频缩略图列表
    private String ADD_VIDEO = "add_video" ;//添加视频的占位项
    BaseItemDraggableAdapter mVieroAdapter;
    private RecyclerView mVideoRecycleView ;
    private GridImageAdapter picAdapter;//图片列表适配器
    private RecyclerView picRecyclerView;//图片列表
    private Gson gson = new Gson();
    private EditText tv_binghaishuliang, tv_jiliangdanwei;
    private EditText tv_width;
    private EditText tv_height;
    private EditText tv_long;
    /**
     * Both lists start visible, so these flags start true and flip with each tap on the matching
     * arrow icon.
     */
    boolean imgListVis = true;
    boolean videoListVis = true;
    private ImageView iv_img;
    private ImageView iv_video;
    /**
     * Stays null when the intent has no RefreshModel or the model has no bean; the keep button
     * then refuses to submit.
     */
    private RepairRecordBean.DataBean.ListBean bean;
    private EditText tv_shijijiliang;
    private TextView tv_shijijiliangdanwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_record_update_after);
        EventManager.register(this);
        // The order matters: initView reads bean, initVideoRecyclerView needs mKeep and
        // mVideoRecycleView from initView, and initListener needs both recycler views to exist.
        initData();
        initView();
        initPicZhongRecyclerView();
        initVideoRecyclerView();
        initListener();
    }

    private void initListener() {
        iv_img = findViewById(R.id.iv_img);
        iv_video = findViewById(R.id.iv_video);
        // Tapping the arrow collapses or expands the photo grid and swaps the arrow icon to match.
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
    }

    private void initData() {
        RefreshModel model = (RefreshModel) getIntent().getSerializableExtra("bean");
        if (model != null && model.getBean() != null) {
            bean = model.getBean();
        }
    }

    /**
     * 控件初始化
     */

    public void initView() {
        initTitleBar(getResources().getString(R.string.repair_in));

        mKeep = (Button) findViewById(R.id.keep);

        //视频列表
        mVideoRecycleView = (RecyclerView) findViewById(R.id.video_recycle) ;

        TextView tv_xunchajiludanhao = (TextView) findViewById(R.id.tv_xunchajiludanhao);
        TextView tv_binghaimingcheng = (TextView) findViewById(R.id.tv_binghaimingcheng);
        TextView tv_start_stake = (TextView) findViewById(R.id.tv_start_stake);
        TextView tv_end_stake = (TextView) findViewById(R.id.tv_end_stake);
        TextView tv_shangbaoshijian = (TextView) findViewById(R.id.tv_shangbaoshijian);
        tv_binghaishuliang = (EditText) findViewById(R.id.tv_binghaishuliang);
        tv_jiliangdanwei = (EditText) findViewById(R.id.tv_jiliangdanwei);

        tv_height = (EditText) findViewById(R.id.tv_height);
        tv_long = (EditText) findViewById(R.id.tv_long);
        tv_width = (EditText) findViewById(R.id.tv_width);
        TextView tv_tianbaodanwei = (TextView) findViewById(R.id.tv_tianbaodanwei);
        TextView tv_project_name = findViewById(R.id.tv_project_name);
        TextView tv_weixiuleixing = findViewById(R.id.tv_weixiuleixing);
        TextView tv_fuzeren = findViewById(R.id.tv_fuzeren);
        TextView tv_tongjiren = findViewById(R.id.tv_tongjiren);
        LinearLayout ll_xiangmuxinxi = findViewById(R.id.ll_xiangmuxinxi);
        tv_shijijiliang = findViewById(R.id.tv_shijijiliang);
        tv_shijijiliangdanwei = findViewById(R.id.tv_shijijiliangdanwei);
        if (bean != null) {
            String maintainType = bean.getMaintainType();
            tv_weixiuleixing.setText(maintainType);
            tv_xunchajiludanhao.setText(getContent(bean.getMaintainCode()));
            tv_binghaimingcheng.setText(getContent(bean.getDiseaseName()));
            // An empty stake is shown as "0" before conversion, so TransformUtils.getZhuanHuan
            // never receives an empty string.
            tv_start_stake.setText(TransformUtils.getZhuanHuan(TextUtils.isEmpty(bean.getStartStake())?"0":bean.getStartStake()));
            tv_end_stake.setText(TransformUtils.getZhuanHuan(TextUtils.isEmpty(bean.getEndStake())?"0":bean.getEndStake()));
            tv_shangbaoshijian.setText(getContent(bean.getDating()));
            tv_fuzeren.setText(getContent(bean.getPrincipal()));
            tv_tongjiren.setText(getContent(bean.getStatisrician()));
            tv_tianbaodanwei.setText(getContent(bean.getFillUnitName()));
            tv_project_name.setText(getContent(bean.getEventsOperation()));
            // the disease count the record was created with (diseaseNumber)
            tv_binghaishuliang.setText(String.valueOf(bean.getDiseaseNumber()));
            tv_jiliangdanwei.setText(getContent(bean.getMeasureUnit()));
            tv_shijijiliang.setText(getContent(bean.getRealMeasure()));
            tv_shijijiliangdanwei.setText(getContent(bean.getRealMeasureUnit()));
        }
        // Opens the project list with the current bean, which may still be null if none was passed
        // in.
        ll_xiangmuxinxi.setOnClickListener(v -> {
            Intent intent = new Intent(this, RepairProjectListActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        });
        // The single-select screen returns its choice under request code 1310, and
        // onActivityResult writes it back into this field.
        tv_shijijiliangdanwei.setOnClickListener(v -> {
            Intent intent = new Intent(this, SingleSelectActivity.class);
            intent.putExtra("desc", "实际计量单位");
            intent.putExtra("search", "实际计量单位");
            startActivityForResult(intent, 1310);
        });
    }

    /**
     * 初始化图片适配器
     */
    private void initPicZhongRecyclerView() {
        picRecyclerView = (RecyclerView) findViewById(R.id.pic_recyclerView);
        // Four columns in a vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        // The add tile reads the picSelectedList field each time it is tapped, so it passes the
        // list set by the latest selector result as the preselection. Results come back under code
        // 101.
        picAdapter = new GridImageAdapter(this, () -> {
            PictureSelectUtils.setPictureSelectConfig(this, PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101);
        });
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((position, v) -> PictureSelectUtils.previewPicture(this, position, picSelectedList));
        // The same position is removed from both photo lists so that picList stays aligned with
        // what the grid shows.
        picAdapter.setOnItemDeleteListener(position -> {
            picSelectedList.remove(position);
            picList.remove(position);
            picAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 视频列表的初始
     */
    public void initVideoRecyclerView(){
        // Clearing first means the list always starts with exactly one item, the add placeholder.
        mVideoUrlData.clear();

        mVideoUrlData.add(ADD_VIDEO);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(manager);
        // The adapter is bound to mVideoUrlData itself, so adding or removing entries in that list
        // shows up after notifyDataSetChanged.
        mVieroAdapter = new BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_video, mVideoUrlData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                //接收控件
                ImageView mAdd = helper.getView(R.id.im_add) ;
                RelativeLayout mPicLayout = helper.getView(R.id.pic_layout) ;
                ImageView mPic = helper.getView(R.id.im_pic) ;
                ImageView mDelete = helper.getView(R.id.delete) ;
                //添加视频的占位项显示添加按钮，其余显示视频缩略图
                if (item.equals(ADD_VIDEO)){
                    mAdd.setVisibility(View.VISIBLE);
                    mPicLayout.setVisibility(View.GONE);
                    mAdd.setOnClickListener(view -> {
                        startActivityForResult(new Intent(RepairRecordUpdateAfterActivity.this,VideoCameraActivity.class),1021);
                    });
                }else {
                    mAdd.setVisibility(View.GONE);
                    mPicLayout.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.VISIBLE);
                    // The thumbnail is looked up at the adapter position, which relies on
                    // mVidepPicData being aligned with mVideoUrlData once the placeholder is gone.
                    mPic.setImageBitmap(mVidepPicData.get(helper.getAdapterPosition()));
                    mPic.setOnClickListener(v -> {
                        DataUtils.playVideo(RepairRecordUpdateAfterActivity.this,mVideoUrlData.get(helper.getAdapterPosition()));
                    });
                }
                // Removes the same position from the path and thumbnail lists. If that empties the
                // list, the placeholder is re-added so the add button shows again.
                mDelete.setOnClickListener(v -> {
                    mVideoUrlData.remove(helper.getAdapterPosition()) ;
                    mVidepPicData.remove(helper.getAdapterPosition()) ;
                    if (mVideoUrlData.size() == 0){
                        mVideoUrlData.add(ADD_VIDEO);
                    }
                    mVieroAdapter.notifyDataSetChanged();
                });

            }
        };
        mVideoRecycleView.setAdapter(mVieroAdapter);

        // The keep button is wired here rather than in initView, but it relies on initView having
        // already found mKeep.
        mKeep.setOnClickListener(v -> {
            if(bean == null){
                Toast.makeText(RepairRecordUpdateAfterActivity.this, "请选择小修通报单",Toast.LENGTH_SHORT).show();
                return;
            }
            // If either the actual measure or its unit is blank, a confirm dialog appears: the
            // positive button submits anyway and the negative one only closes the dialog.
            if(TextUtils.isEmpty(tv_shijijiliang.getText().toString().trim()) ||TextUtils.isEmpty(tv_shijijiliangdanwei.getText().toString().trim()) ){
                CustomDialog dialog1 = new CustomDialog(this);
                dialog1.setMessage("实际计量或实际计量单位没有填写确认提交?")
                        .setTitle("提示")
                        .setSingle(false).setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog1.dismiss();
                        submit();
                    }
                    @Override
                    public void onNegtiveClick() {
                        dialog1.dismiss();
                    }
                }).show();
                // Returning here keeps the submit from running before the user has answered the
                // dialog.
                return;
            }
            submit();

        });
    }
    private void submit()
    {   List<String> fileList = new ArrayList<>();
        fileList.addAll(picList);
        for(int i = 0; i < mVideoUrlData.size(); i++){
            if(!ADD_VIDEO.equals(mVideoUrlData.get(i))){
                fileList.add(mVideoUrlData.get(i));
            }
        }
        Log.i("7890",new Gson().toJson(fileList));
        // sendData is passed as the upload callback, so the bean is only posted after the upload
        // returns, or at once with "" when there are no files.
        upLoadFile(fileList, RepairRecordUpdateAfterActivity.this::sendData);
    }
    private void sendData(String path) {
        bean.setRealMeasure(tv_shijijiliang.getText().toString().trim());
        bean.setRealMeasureUnit(tv_shijijiliangdanwei.getText().toString().trim());

        // Blank length, width and thickness are sent as "0" rather than as empty strings.
        bean.setLongLen(TextUtils.isEmpty(tv_long.getText().toString().trim()) ? "0" : tv_long.getText().toString().trim());
        bean.setWidthLen(TextUtils.isEmpty(tv_width.getText().toString().trim()) ? "0" : tv_width.getText().toString().trim());
        bean.setThickness(TextUtils.isEmpty(tv_height.getText().toString().trim()) ? "0" : tv_height.getText().toString().trim());
        bean.setAuditStatus("6");
        bean.getMechineUseList();
        List<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mechineUseList1 = new ArrayList<>();
        // The machine-use list is always replaced with an empty list before sending.
        bean.setMechineUseList(mechineUseList1);
        RequestImgVideoBean imgVideoBean = new RequestImgVideoBean();
        if (TextUtils.isEmpty(path)) {
            imgVideoBean.setImg("");
            imgVideoBean.setVideo("");
        } else {
            // Each non-empty segment is prepended to its list, which reverses the order and leaves
            // a trailing comma. For example, "a.jpg,b.png,v.mp4" gives img "b.png,a.jpg," and
            // video "v.mp4,". The extension test is case-sensitive, so anything not ending in
            // .png, .jpg or .jpeg counts as a video.
            String[] split = path.split(",");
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
            imgVideoBean.setImg(img);
            imgVideoBean.setVideo(video);
        }
        // Photos and videos are stored on the bean as a JSON string of RequestImgVideoBean, not as
        // separate fields.
        bean.setAfterMaintainPhotoVideo(gson.toJson(imgVideoBean));
        Map<String, Object> map = new HashMap<>();
        // The request body wraps the bean under the key "maintain".
        map.put("maintain", bean);
        Log.i("-=-=-=----=-===", gson.toJson(bean));
        Call<BaseInfo> baseInfoCall = null;
        // The endpoint depends on the global Constant.tab_selected: 0 uses updateMaintain and any
        // other value uses updateDinaryMaintain.
        if (Constant.tab_selected == 0) {
            baseInfoCall = mEngine.updateMaintain(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            baseInfoCall = mEngine.updateDinaryMaintain(JsonUtil.getBody2(map));
        }
        baseInfoCall.enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                // Closes the loading dialog that upLoadFile opened when there were files to send.
                dismissLoadingDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // Only result code 2000 counts as success. The posted event reaches every
                    // subscriber, this activity included, and the server's message is shown when
                    // it has one, otherwise a default text.
                    if (response.body().getResultCode() == 2000) {
                        EventManager.post(190914003, new PostEvent());
                        ToastUtil.showToast(TextUtils.isEmpty(response.body().getResultMsg()) ? "操作成功" : response.body().getResultMsg());
                        finish();
                    } else {
                        ToastUtil.showToast(TextUtils.isEmpty(response.body().getResultMsg()) ? "操作失败" : response.body().getResultMsg());
                    }
                } else
                    ToastUtil.showToast("操作失败");
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                dismissLoadingDialog();
                // A transport failure only closes the dialog and shows the generic server error,
                // so the user can tap keep again.
                ToastUtil.showToast(getResources().getString(R.string.server_error));
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
    //播放视频
    public void playVideo(String videoUrl){
        // Opens PlayVideoActivity with the path under "url" and a custom pop-in/pop-out animation.
        Intent playIntent = new Intent(this,PlayVideoActivity.class) ;
        playIntent.putExtra("url",videoUrl) ;

       startActivity(playIntent);
       overridePendingTransition(R.anim.anim_pop_in, R.anim.anim_pop_out);
    }
    //获取视频的一帧作为缩略图使用
    public Bitmap getVideoThumb(String path,String type) {

        // Takes a representative frame from the video and compresses it with MyPicCompare. Any
        // exception is logged and the method returns null, and the retriever is released in every
        // case.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        android.util.Log.e("sxl", "path= " + path);

        Bitmap bitmap = null;
        try {
            // Only the exact type "InterNet" uses the overload that takes an (empty) header map;
            // "Location", as used from onActivityResult, goes through the plain local-path
            // overload.
            if (type.equals("InterNet")) {
                media.setDataSource(path, new Hashtable<>());
            } else {
                media.setDataSource(path);
            }
            MyPicCompare pic = new MyPicCompare();
            bitmap = pic.comp(media.getFrameAtTime());
            android.util.Log.e("sxl", "正常执行");
        } catch (Exception E) {
            android.util.Log.e("sxl", "抛异常");
            E.printStackTrace();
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
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            //获取视频地址
            if (requestCode == 1021){
                String url= data.getStringExtra("url") ;
                // The first real video replaces the placeholder: [ADD_VIDEO] becomes [url]. The
                // thumbnail is appended even when getVideoThumb returned null.
                if (mVideoUrlData.contains(ADD_VIDEO)){
                    mVideoUrlData.remove(ADD_VIDEO) ;
                }
                mVideoUrlData.add(url) ;
                mVidepPicData.add(getVideoThumb(url, "Location")) ;
                mVieroAdapter.notifyDataSetChanged() ;
            } else if (requestCode == 101) {
                // This replaces the list object rather than adding to it, so the adapter is
                // re-pointed and picList is rebuilt from the new paths in the same order.
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            }else if (requestCode == 100) {
                // A result under code 100 closes this screen too.
                finish();
            }else if (requestCode == 1310) {
                String content = data.getStringExtra("content");
                // The unit picked on the single-select screen comes back under "content".
                tv_shijijiliangdanwei.setText(getContent(content));
            }
        }

    }
    /**
     * Null or empty input skips the network and the loading dialog and reports "" straight away.
     * Otherwise every file goes into one multipart request, each as a "myUploads" part named after
     * the file.
     */
    public void upLoadFile(List<String> list, UpdateCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder();
        if (list != null && list.size() > 0) {
            showLoadingDialog();
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i));
                RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body.addFormDataPart("myUploads", file.getName(), fileRQ);
            }
            MultipartBody m = body.build();
            Call<ResponseBody> uploadCall = mEngine.uploadFiles2(m);
            uploadCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A missing body, invalid JSON or a missing "path" key all end in the
                        // catch below, which closes the dialog and shows the upload-failure
                        // message.
                        String keyContent = new String(response.body().bytes());
                        Log.i("tag", "TestRobActivity===keyContent  " + keyContent);
                        JSONObject object = new JSONObject(keyContent);
                        String path = object.getString("path");
                        // A fixed host prefix, written with either one or two slashes after the
                        // scheme, is stripped so that the callback receives server-relative paths.
                        String p = path.replace("http:/203.0.113.10:5003/", "").replace("http://203.0.113.10:5003/", "");
                        // Retrofit runs this callback on the main thread, so sendData can read the
                        // EditText fields directly. The loading dialog stays open until sendData's
                        // own request finishes.
                        callBack.success(p);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        ToastUtil.showToast(getResources().getString(R.string.upload_fail));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed upload shows the exception message and never calls the callback, so
                    // nothing is posted.
                    ToastUtil.showToast(t.getLocalizedMessage());
                    dismissLoadingDialog();
                }
            });
        } else {
            callBack.success("");
        }
    }

    /**
     * Receives the comma-separated server paths of the uploaded files, or "" when there was
     * nothing to upload.
     */
    public interface UpdateCallBack {
        void success(String path);
    }

    /**
     * Runs on the main thread. Code 190914003, which this activity itself posts after a successful
     * update, closes the screen, and all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            case 190914003:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a closed activity no longer receives events.
        EventManager.unregister(this);
    }
}
