/*
 * Screen for creating an emergency news item. onCreate builds the views, then starts an
 * asynchronous fetch of the news-type names, which fills the type picker and preselects the first
 * name. Title and content are not typed on this screen: tapping either opens FeedBackActivity with
 * the current text, and onActivityResult writes the returned text back, choosing the label by
 * request code. The save button gathers the three labels and the logged-in user's department into
 * a RequestBean, posts it through NetUtils, and closes the screen only when the call succeeds.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.luck.picture.lib.tools.ToastManage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmergencyPublishNewsCreateActivity extends BaseActivity {

    /**
     * Shows the chosen type; on save, its text is sent as the news type.
     */
    private TextView tv_leixing;
    private TextView tv_biaoti;
    private TextView tv_neirong;
    /**
     * Starts empty so the picker can open before the type list arrives; getData replaces the whole
     * array rather than filling this one.
     */
    private String[] xinwenleixingArr = new String[]{
    };

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_publish_news_create);
        // initView must run before getData because the fetch callback writes to tv_leixing.
        initView();
        getData();
    }

    private void initView() {
        TextView title = findViewById(R.id.header_white_title);
        title.setText(getResources().getString(R.string.news_publish));
        ImageView back = findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_leixing = findViewById(R.id.tv_leixing);
        findViewById(R.id.ll_leixing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is rebuilt on every tap from the current array, so it offers whatever
                // types have loaded by then.
                final AlertView sheetView = new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        xinwenleixingArr, EmergencyPublishNewsCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only non-negative positions index the array; any negative position
                        // leaves the label unchanged.
                        if(position>=0){
                            tv_leixing.setText(xinwenleixingArr[position]);
                        }
                    }
                });
                sheetView.show();
            }
        });

        tv_biaoti = findViewById(R.id.tv_biaoti);
        tv_biaoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current title goes out as "content" so the editor starts from it; request
                // code 123 marks the reply as a title.
                Intent intent = new Intent(EmergencyPublishNewsCreateActivity.this,FeedBackActivity.class);
                intent.putExtra("content",tv_biaoti.getText().toString().trim());
                intent.putExtra("desc",getResources().getString(R.string.your_desc));
                startActivityForResult(intent,123);
            }
        });

        tv_neirong = findViewById(R.id.tv_neirong);
        tv_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 124 marks the reply as content, so onActivityResult routes it to
                // tv_neirong.
                Intent intent = new Intent(EmergencyPublishNewsCreateActivity.this,FeedBackActivity.class);
                intent.putExtra("content",tv_neirong.getText().toString().trim());
                intent.putExtra("desc",getResources().getString(R.string.your_desc));
                startActivityForResult(intent,124);
            }
        });

        Button save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read from the labels at tap time and trimmed, so the type sent is
                // the chosen name's text.
                Map<String, Object> params = new HashMap<>();
                RequestBean requestBean = new RequestBean();
                // An empty id, together with operationType 1 in the outer map, is what this
                // request sends for a new record.
                requestBean.setEmergenceNewsId("");//应急信息id
                requestBean.setTitle(tv_biaoti.getText().toString().trim());//标题
                // Unit id and name come from the stored user returned by SharedUtil.getAccperUser.
                requestBean.setUnit(SharedUtil.getAccperUser().getDepartmentId());//单位编号
                requestBean.setUnitName(SharedUtil.getAccperUser().getDepartmentName());//单位名称
                requestBean.setEmergenceNewsType(tv_leixing.getText().toString().trim());//新闻类型
                requestBean.setContent(tv_neirong.getText().toString().trim());//新闻内容
                requestBean.setIsPublish("0");//发布状态

                params.put("operationType", 1);//1 创建
                // The bean goes under "emergenceNews"; the notice screen uses "emergenceNotice" in
                // the same call shape.
                params.put("emergenceNews", requestBean);

                /**
                 *  新增信息
                 */
                NetUtils.addXinZengXinWen(params, new NetUtils.AddXinZengXinWenCallBack() {
                    @Override
                    public void addXinZengXinWenSuccess() {
                        ToastManage.s(UpoApplication.getInstance(), "新增成功");
                        // Closing only on success keeps the form filled, so the user can retry
                        // after a failure toast.
                        finish();
                    }

                    @Override
                    public void addXinZengXinWenFail(String msg_fail) {
                        ToastManage.s(UpoApplication.getInstance(), msg_fail);
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves both labels as they were. A null or empty "content"
        // extra becomes an empty string, which clears the label.
        if(resultCode == RESULT_OK){
            if(requestCode==123){
                String mContent = data.getStringExtra("content");
                tv_biaoti.setText(TextUtils.isEmpty(mContent)?"":mContent);
            }else if(requestCode==124){
                String mContent = data.getStringExtra("content");
                tv_neirong.setText(TextUtils.isEmpty(mContent)?"":mContent);
            }
        }
    }

    private void getData() {
        // The type list is requested by the key held in the news_type string resource.
        NetUtils.getAndroidDiti(getResources().getString(R.string.news_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> zidianList) {
                // Example: three names returned give a three-slot array, and the label shows the
                // first. An empty list gives an empty array and leaves the label untouched.
                xinwenleixingArr = new String[zidianList.size()];
                for (int i = 0; i < zidianList.size(); i++) {
                    xinwenleixingArr[i] = zidianList.get(i).getName();
                }
                if(xinwenleixingArr.length>0){
                    tv_leixing.setText(xinwenleixingArr[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {
                // On failure the previous array stays in place, so the picker keeps offering
                // whatever it had.
                ToastManage.s(UpoApplication.getInstance(),msg_fail);
            }
        });
    }


}
