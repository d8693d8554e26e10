/*
 * Collects a machinery device entry (device name, operator, person in charge, remark and
 * ownership) and returns it to the caller as a MinorListBean under "bean". The ownership options
 * are fetched asynchronously by getDeviceAssignment and shown in an action sheet. Name, operator
 * and remark are filled by launching other screens for a result; the request codes 1126, 1127 and
 * 123 tie each launch to its branch in onActivityResult. Tapping start packs whatever text the
 * fields hold into the bean and finishes with RESULT_OK.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;

import java.util.List;

//机械设备录入
public class MachineryDeviceCreateActivity extends BaseActivity {
    private TextView et_device_name;
    private TextView tv_caozuoshou;
    private EditText et_fuzeren;
    private TextView tv_remark;
    private TextView start;
    private LinearLayout ll_caozuoshou;
    private LinearLayout ll_device_assignment;
    private LinearLayout ll_device_name;
    private TextView tv_assignment;
    /**
     * Starts empty so the action sheet can be built before the fetch returns, and it is replaced
     * whole once the options arrive.
     */
    private String[] deviceAssignmentList = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machinery_device_create);
        initViews();
        // Runs before the listeners are set, but its result arrives later through the callback;
        // until then the ownership sheet has no options.
        getDeviceAssignment();
        initListener();

    }

    private void getDeviceAssignment() {
        NetUtils.getAndroidDiti("机械设备归属", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                // The array size matches the response, so three items give a three-slot array
                // filled with their names in order.
                deviceAssignmentList = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    deviceAssignmentList[i] = list.get(i).getName();
                }
                // The first option becomes the default ownership, so the returned bean has a value
                // even if the sheet is never opened.
                if (deviceAssignmentList.length > 0) {
                    tv_assignment.setText(deviceAssignmentList[0]);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });
    }

    private void initListener() {
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current remark as "content" with a description string; the edited
                // text comes back under "content" with request code 123.
                Intent intent = new Intent(MachineryDeviceCreateActivity.this, FeedBackActivity.class);
                intent.putExtra("content", tv_remark.getText().toString().trim());
                intent.putExtra("desc", getResources().getString(R.string.your_desc));
                MachineryDeviceCreateActivity.this.startActivityForResult(intent, 123);
            }
        });
        ll_device_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MultipleSelectActivity receives the current text as "content" and "设备" as
                // "type"; its reply comes back under "content" with code 1126.
                Intent intent = new Intent(MachineryDeviceCreateActivity.this, MultipleSelectActivity.class);
                intent.putExtra("content", et_device_name.getText().toString().trim());
                intent.putExtra("type", "设备");
                MachineryDeviceCreateActivity.this.startActivityForResult(intent, 1126);
            }
        });
        ll_caozuoshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow for operators, using code 1127 and the people string as the type.
                Intent intent = new Intent(MachineryDeviceCreateActivity.this, MultipleSelectActivity.class);
                intent.putExtra("content", tv_caozuoshou.getText().toString().trim());
                intent.putExtra("type", getResources().getString(R.string.people));
                MachineryDeviceCreateActivity.this.startActivityForResult(intent, 1127);
            }
        });
        ll_device_assignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options are read from deviceAssignmentList at tap time, so a sheet opened
                // after the fetch shows the fetched names.
                new AlertView(null, null, getResources().getString(R.string.cancel), null,
                        deviceAssignmentList, MachineryDeviceCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only a non-negative position indexes the array; any other value leaves
                        // the ownership text unchanged.
                        if (position >= 0) {
                            tv_assignment.setText(deviceAssignmentList[position]);
                        }
                    }
                }).show();
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are copied as trimmed text with no validation, so an untouched field
                // yields an empty string or its layout default.
                ProjectLibraryBean.DataBean.ListBean.MinorListBean minorListBean =
                        new ProjectLibraryBean.DataBean.ListBean.MinorListBean();
                minorListBean.setMachineName(et_device_name.getText().toString().trim());
                minorListBean.setOperatorName(tv_caozuoshou.getText().toString().trim());
                minorListBean.setSignPersonCharge(et_fuzeren.getText().toString().trim());
                minorListBean.setRemark(tv_remark.getText().toString().trim());
                minorListBean.setOwnerShip(tv_assignment.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("bean", minorListBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initViews() {
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        TextView title = (TextView) findViewById(R.id.header_white_title);
        title.setText(getResources().getString(R.string.machinery_device));
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_device_name = (TextView) findViewById(R.id.et_device_name);
        tv_caozuoshou = (TextView) findViewById(R.id.tv_caozuoshou);
        et_fuzeren = (EditText) findViewById(R.id.et_fuzeren);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        start = (TextView) findViewById(R.id.start);
        ll_device_name = (LinearLayout) findViewById(R.id.ll_device_name);
        ll_caozuoshou = (LinearLayout) findViewById(R.id.ll_caozuoshou);
        ll_device_assignment = (LinearLayout) findViewById(R.id.ll_device_assignment);
        tv_assignment = (TextView) findViewById(R.id.tv_assignment);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so the fields keep their previous text.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                // The remark falls back to an empty string when no content came back, while the
                // other two branches set the returned value as it is.
                tv_remark.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 1126) {
                String content = data.getStringExtra("content");
                et_device_name.setText(content);
            } else if (requestCode == 1127) {
                String content = data.getStringExtra("content");
                tv_caozuoshou.setText(content);
            }
        }

    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
