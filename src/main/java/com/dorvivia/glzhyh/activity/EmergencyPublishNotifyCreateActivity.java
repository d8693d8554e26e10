/*
 * Screen for creating an emergency notice. onCreate builds the views, then asynchronously fetches
 * the notice-type names, which fill the type picker and preselect the first name. Title and
 * content are edited in FeedBackActivity, started with the current text; onActivityResult routes
 * the returned text to the right label by request code. Save packs the labels and the logged-in
 * user's department into a RequestBean under "emergenceNotice" and posts it through NetUtils. The
 * screen closes only after a successful post.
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

public class EmergencyPublishNotifyCreateActivity extends BaseActivity {

    /**
     * Shows the chosen type; on save, its text is sent as the notice type.
     */
    private TextView tv_leixing;
    private TextView tv_biaoti;
    private TextView tv_neirong;
    /**
     * Empty until getData swaps in the fetched names, so the picker can open before the list
     * arrives.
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
        setContentView(R.layout.activity_emergency_publish_notify_create);
        // initView must run first because getData's callback writes to tv_leixing.
        initView();
        getData();
    }

    private void initView() {
        TextView title = findViewById(R.id.header_white_title);
        title.setText(getResources().getString(R.string.notify_publish));
        ImageView back = findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_biaoti = findViewById(R.id.tv_biaoti);
        tv_biaoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyPublishNotifyCreateActivity.this,FeedBackActivity.class);
                // The current title is passed as "content" so the editor starts from it; request
                // code 123 tags the reply as a title.
                intent.putExtra("content",tv_biaoti.getText().toString().trim());
                intent.putExtra("desc",getResources().getString(R.string.your_desc));
                startActivityForResult(intent,123);
            }
        });

        tv_neirong = findViewById(R.id.tv_neirong);
        tv_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyPublishNotifyCreateActivity.this,FeedBackActivity.class);
                // Request code 124 tags the reply as content for onActivityResult.
                intent.putExtra("content",tv_neirong.getText().toString().trim());
                intent.putExtra("desc",getResources().getString(R.string.your_desc));
                startActivityForResult(intent,124);
            }
        });
        tv_leixing = findViewById(R.id.tv_leixing);
        findViewById(R.id.ll_leixing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built from the array as it stands on this tap, so it reflects types
                // loaded so far.
                final AlertView sheetView = new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        xinwenleixingArr, EmergencyPublishNotifyCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Negative positions are skipped, so only a real row changes the label.
                        if(position>=0){
                            tv_leixing.setText(xinwenleixingArr[position]);
                        }
                    }
                });
                sheetView.show();
            }
        });


        Button save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read from the labels when save is tapped and trimmed; nothing is kept
                // between taps.
                Map<String, Object> params = new HashMap<>();
                RequestBean requestBean = new RequestBean();
                // An empty id, together with operationType 1 in the outer map, is what this
                // request sends for a new record.
                requestBean.setEmergenceNoticeId("");//应急信息id
                requestBean.setTitle(tv_biaoti.getText().toString().trim());//标题
                requestBean.setUnit(SharedUtil.getAccperUser().getDepartmentId());//单位编号
                requestBean.setUnitName(SharedUtil.getAccperUser().getDepartmentName());//单位名称
                requestBean.setEmergenceNoticeType(tv_leixing.getText().toString().trim());//通知类型
                // The notice unit is filled with the same department id and name as the sending
                // unit, both read from SharedUtil.getAccperUser.
                requestBean.setNoticeUnit(SharedUtil.getAccperUser().getDepartmentId());//通知单位
                requestBean.setNoticeUnitName(SharedUtil.getAccperUser().getDepartmentName());//通知单位名称
                requestBean.setContent(tv_neirong.getText().toString().trim());//通知内容
                requestBean.setIsPublish("0");//发布状态

                params.put("operationType", 1);//1 创建
                // The key "emergenceNotice" is where this request expects the bean; the news
                // screen uses "emergenceNews".
                params.put("emergenceNotice", requestBean);

                /**
                 *  新增信息
                 */
                NetUtils.addXinZengTongZhi(params, new NetUtils.AddXinZengTongZhiCallBack() {
                    @Override
                    public void addXinZengTongZhiSuccess() {
                        ToastManage.s(UpoApplication.getInstance(), "新增成功");
                        // Closing only on success leaves the form intact after a failure, which is
                        // shown as a toast.
                        finish();
                    }

                    @Override
                    public void addXinZengTongZhiFail(String msg_fail) {
                        ToastManage.s(UpoApplication.getInstance(), msg_fail);
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK changes nothing. A null or empty "content" extra becomes
        // an empty string and clears the label.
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
        // The type list is requested by the key held in the notify_type string resource.
        NetUtils.getAndroidDiti(getResources().getString(R.string.notify_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> zidianList) {
                // Example: two names returned give a two-slot array with the first preselected. An
                // empty list leaves the array empty and the label as it was.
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
                // A failed fetch keeps the earlier array, so the picker shows whatever it held
                // before.
                ToastManage.s(UpoApplication.getInstance(),msg_fail);
            }
        });
    }

}
