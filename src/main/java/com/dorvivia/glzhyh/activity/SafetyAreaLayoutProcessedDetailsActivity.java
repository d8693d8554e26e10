/*
 * Shows a reported safety area layout record passed in the intent under "obj": a header, a
 * horizontal strip of before-repair pictures and five text fields. The pictures come from the
 * record's photo/video JSON, whose comma-separated image paths go into mGetPic and then to
 * ShowPicAdapter. Tapping a picture copies the three picture lists into fields that this class
 * does not declare, so they come from BaseActivity. It then opens ShowPicActivity for a result,
 * and an OK result with request code 100 closes this screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.adapter.ShowPicAdapter;
import com.dorvivia.glzhyh.entity.resp.SafetyAreaLayoutResponse;
import com.dorvivia.glzhyh.utils.AppConfig;

import java.util.ArrayList;

/**
 * 安全区域已上报布设维修
 */
public class SafetyAreaLayoutProcessedDetailsActivity extends BaseActivity {

    RecyclerView mRecycleView;//缩略图展示
    ShowPicAdapter mShowPicAdapter;//缩略图适配器
    ArrayList<String> mNeedPic=new ArrayList<>();//用于预览的图片路径数组。不可删除
    ArrayList<Bitmap> mBitmaps=new ArrayList<>();//这个数组来装图片转换的bitmap
    ArrayList<String> mGetPic=new ArrayList<>();//保存从接口获取的图片地址
    ArrayList<String> mDeletePic=new ArrayList<>();//可删除图片



    private String xxtbdh="";
    private String beforeMaintainPhotoVideo="";

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_area_layout_processed_details);
        initViews();
    }

    private void initViews() {
        Bundle bundle=getIntent().getExtras();
        // Precondition: the intent carries extras with an "obj" record, and nothing below checks
        // data for null before using it.
        SafetyAreaLayoutResponse.AQBSBean data= (SafetyAreaLayoutResponse.AQBSBean) bundle.getSerializable("obj");
        // equals is called only after the empty check, so a missing "come" takes the else branch.
        String come=bundle.getString("come");//判断从哪个界面进来
        /******************************************** 头部文字Tittle ***************************************************/
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_area_layout));
        ImageView iv_back = findViewById(R.id.back_img);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /******************************************** 维修前缩略图 ***************************************************/
        TextView wxq_pic = findViewById(R.id.layout_wxq_pic).findViewById(R.id.pic_name);
        TextView wxq_video = findViewById(R.id.layout_wxq_video).findViewById(R.id.pic_name);
        wxq_pic.setText(getResources().getString(R.string.safety_area_layout_pic));
        wxq_video.setText(getResources().getString(R.string.safety_area_layout_video));

        TextView keep=findViewById(R.id.keep);//保存--提交
        if (!TextUtils.isEmpty(come)&&come.equals("weichuli")){
            keep.setVisibility(View.VISIBLE);
            keep.setVisibility(View.GONE);
        }else{
            keep.setVisibility(View.GONE);
        }
        /*********************************************维修前缩略图******************************************************/
        mRecycleView = findViewById(R.id.pic_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mShowPicAdapter = new ShowPicAdapter(this);
        // The "Submit" type here matches the "type" extra sent to ShowPicActivity on tap.
        mShowPicAdapter.setAdapterType("Submit");
        mShowPicAdapter.setOnItemClickListener(new ShowPicAdapter.OnPicRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //以下即为开启大图预览
                if (position != -1) {//这里是防止集合越界问题
                    Intent i = new Intent(SafetyAreaLayoutProcessedDetailsActivity.this, ShowPicActivity.class);
                    // The lists travel through these fields, not the intent; only position and
                    // type are sent as extras.
                    mNeedGetFromPort = mGetPic;
                    mNeedBitmap = mBitmaps;
                    mToSubmitLuJing = mNeedPic;
                    i.putExtra("currentPosition", position);
                    i.putExtra("type", "Submit");
                    // The outcome comes back to onActivityResult below.
                    startActivityForResult(i, AppConfig.REQUEST_BIGPIC_NEED_REFRESH);//返回刷新界面
                }
            }
            @Override
            public void onPicDelete(View view, int position) {

            }
        });
        //接收从前一个界面传过来的上报信息
        data.getArrangedPhotoVideo();

        // The photo/video field is JSON ({"img":"a,b,","video":"c,"}); each picture path of it
        // becomes one item of the strip.
        if (!TextUtils.isEmpty(data.getArrangedPhotoVideo())) {
            try {
                RequestImgVideoBean imgVideoBean = new Gson().fromJson(data.getArrangedPhotoVideo(), RequestImgVideoBean.class);
                if (imgVideoBean != null && !TextUtils.isEmpty(imgVideoBean.getImg())) {
                    for (String img : imgVideoBean.getImg().split(",")) {
                        // Empty pieces are skipped, so "a,,b" gives a and b, and a leading comma
                        // adds nothing.
                        if (!TextUtils.isEmpty(img)) {
                            mGetPic.add(img);
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // mBitmaps is still empty at this point; the adapter gets it alongside the parsed paths.
        mShowPicAdapter.setPicList(mBitmaps);
        mShowPicAdapter.setPicFromPort(mGetPic);
        mRecycleView.setAdapter(mShowPicAdapter);
        /******************************************** 填充页面************************************************/
        TextView tv1 = findViewById(R.id.record_tile_content1);
        TextView tv2 = findViewById(R.id.record_tile_content2);
        TextView tv3 = findViewById(R.id.record_tile_content3);
        TextView tv4 = findViewById(R.id.record_tile_content4);
        TextView tv5 = findViewById(R.id.record_tile_content5);
        // The report code and the raw photo/video JSON are kept in fields; the JSON is the same
        // value parsed above.
        xxtbdh=data.getMinorReportCode();//巡检上报单号
        beforeMaintainPhotoVideo=data.getArrangedPhotoVideo();//未维修前缩略图

        // Values are shown as they come, with no stake conversion; a null value sets empty text.
        tv1.setText(data.getRouteCode());//路线编码
        tv2.setText(data.getDrivingDirectionCode());//行驶方向
        tv3.setText(data.getStartStake());//起点桩号
        tv4.setText(data.getEndStake());//结束桩号
        tv5.setText(data.getEventsOperation());//工程名称
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result or request code leaves the screen open.
        if (resultCode==RESULT_OK&&requestCode==100){
            finish();
        }
    }
}
