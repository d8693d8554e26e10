/*
 * Shows one locally stored patrol record, received through the launching Intent, as read-only
 * fields, and lets the user submit it to the server either as a draft or as a final record. The
 * screen registers with the event bus in onCreate and unregisters in onDestroy. While it is
 * registered, events carrying a sub-record replace or remove entries in the record's sublists, so
 * a later submit sends the current list. A successful submit posts event 200416 and closes the
 * screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolLocalRecordDetailActivity extends BaseActivity {

    /**
     * Record taken from the Intent extra "bean" in initView; the same instance is shown,
     * submitted, passed on to the list screens and edited by the event handlers.
     */
    private LocalPatrolRecordBean bean;
    private final String TAG = "PatrolLocalRecordDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_local_record_detail);
        EventManager.register(this);
        TextView mTitle = findViewById(R.id.header_white_title);
        mTitle.setText("养护巡查");
        ImageView mBackButton = findViewById(R.id.back_img);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(v -> finish());
        ImageView mRightButton = findViewById(R.id.right_img);
        mRightButton.setVisibility(View.GONE);
        initView();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initView() {
        bean = (LocalPatrolRecordBean) getIntent().getSerializableExtra("bean");
        Gson gson = new Gson();
        Log.i(TAG,gson.toJson(bean));
        TextView tv_xclx = (TextView) findViewById(R.id.tv_xclx);
        TextView tv_weather = (TextView) findViewById(R.id.tv_weather);
        TextView tv_lxbm = (TextView) findViewById(R.id.tv_lxbm);
        TextView tv_xcfx = (TextView) findViewById(R.id.tv_xcfx);
        EditText et_start_qian = (EditText) findViewById(R.id.et_start_qian);
        EditText et_start_hou = (EditText) findViewById(R.id.et_start_hou);
        EditText et_end_qian = (EditText) findViewById(R.id.et_end_qian);
        EditText et_end_hou = (EditText) findViewById(R.id.et_end_hou);
        TextView et_xunchalicheng = (TextView) findViewById(R.id.et_xunchalicheng);
        TextView tv_disease_list = findViewById(R.id.tv_disease_list);
        TextView tv_work_list = findViewById(R.id.tv_work_list);
        TextView submit = findViewById(R.id.start);
        // With no record in the Intent, every field and both list links keep their layout
        // defaults.
        if (null != bean) {
            // The disease and work list links lead to the record's sub-records.
            tv_disease_list.setVisibility(View.VISIBLE);
            tv_work_list.setVisibility(View.VISIBLE);
            tv_xclx.setText(getContent(bean.getSearchType()));
            tv_weather.setText(getContent(bean.getWeather()));
            tv_lxbm.setText(getContent(bean.getRouteCode()));
            tv_xcfx.setText(getContent(bean.getDrivingDirectionCode()));
            et_start_qian.setText(getContent(bean.getDrivingDirectionCode()));
            TransformUtils.setEditTextContent(et_start_qian, et_start_hou, getContent(bean.getStartStake()));
            TransformUtils.setEditTextContent(et_end_qian,et_end_hou,getContent(bean.getEndStake()));
            // The stake numbers are read back from the edit texts just filled, so the mileage is
            // computed from whatever setEditTextContent wrote into them.
            int start = TransformUtils.getZhuangHao(et_start_qian.getText().toString().trim(), et_start_hou.getText().toString().trim());
            int end = TransformUtils.getZhuangHao(et_end_qian.getText().toString().trim(), et_end_hou.getText().toString().trim());
            // patrol mileage in km, sign dropped below
            double mileage = ((double) start - end)/1000;
            // Example: if start is 1500 and end is 3700, mileage is (1500 - 3700) / 1000 = -2.2,
            // the string "-2.2" becomes "2.2", and the order of the two stakes does not matter.
            String s1 = String.valueOf(mileage);
            et_xunchalicheng.setText(s1.replaceAll("-",""));
        }

        submit.setOnClickListener(v -> {
            // The chosen index plus one is sent as the submit type: "提交服务器草稿" (draft) at position
            // 0 sends "1", and "提交服务器" at position 1 sends "2".
            String[] str = new String[]{"提交服务器草稿", "提交服务器"};
            AlertView alertView = new AlertView(null, null, getResources().getString(R.string.cancel), null, str, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // A negative position sends no request and shows no loading dialog.
                    if (position >= 0) {
                        showLoadingDialog();
                        NetUtils.getInstance().submitPatrolLocalRecord(String.valueOf(position + 1), bean, new NetUtils.CreatePatrolCallBack() {
                            @Override
                            public void createPatrolSuccess() {
                                dismissLoadingDialog();
                                // The event is posted before finish so that subscribers can
                                // refresh while this screen closes.
                                EventManager.post(200416,new PostEvent());
                                finish();
                            }

                            @Override
                            public void createPatrolFail(String msg) {
                                dismissLoadingDialog();
                                // On failure the screen stays open with the record unchanged, so
                                // the user can retry.
                                ToastManage.s(UpoApplication.getInstance(), msg);
                            }
                        });
                    }
                }
            });
            alertView.show();
        });

        // Both links open the same list screen with the same record; the "come" extra, "1" here
        // and "0" for the work list, is the only difference.
        tv_disease_list.setOnClickListener(v -> {
            Intent intent = new Intent(this,PatrolLocalRecordDiseaseListActivity.class);
            intent.putExtra("bean",bean);
            intent.putExtra("come","1");
            startActivity(intent);
        });

        tv_work_list.setOnClickListener(v -> {
            Intent intent = new Intent(this,PatrolLocalRecordDiseaseListActivity.class);
            intent.putExtra("bean",bean);
            intent.putExtra("come","0");
            startActivity(intent);
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling the handlers below after the screen is gone.
        EventManager.unregister(this);
    }

    /**
     * Delivered on the main thread, so the handlers change bean on the same thread as the click
     * handlers that submit it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            // Event 200609 replaces a sub-record with the one in the event, and 200608 removes it;
            // both match entries by id.
            case 200609:
                updateImage(event);
                break;
            case 200608:
                LocalPatrolRecordBean.SublistsBean sublistsBean = (LocalPatrolRecordBean.SublistsBean)event.object;
                List<LocalPatrolRecordBean.SublistsBean> sublists = bean.getSublists();
                List<LocalPatrolRecordBean.SublistsBean> newSublists = new ArrayList<>();
                // Builds a new list holding every entry whose id differs from the event's, so all
                // entries that share that id are dropped, and the list is unchanged when none
                // matches.
                for (int i = 0; i<sublists.size(); i++) {
                    if (!sublistsBean.getId().equals(sublists.get(i).getId())) {
                        newSublists.add(sublists.get(i));
                    }
                }
                bean.setSublists(newSublists);
                break;
        }
    }

    private void updateImage(PostEvent event) {
        LocalPatrolRecordBean.SublistsBean sublistsBean = (LocalPatrolRecordBean.SublistsBean)event.object;
        List<LocalPatrolRecordBean.SublistsBean> sublists = bean.getSublists();
        // Every entry whose id matches is overwritten in place; if nothing matches, the event's
        // sub-record is not added.
        for (int i = 0; i < sublists.size(); i++) {
            if (sublistsBean.getId().equals(sublists.get(i).getId())) {
                sublists.set(i,sublistsBean);
            }
        }
        bean.setSublists(sublists);
    }


}
