/*
 * Builds one new safety-area layout item from two linked choices and a count, and returns it to
 * the caller as a "bean" extra. On start it fetches the auxiliary info types through
 * NetUtils.getAndroidDiti and preselects the first one. It then fetches that type's sign names and
 * preselects the first of them without opening a sheet. Tapping the sign-name row opens a sheet of
 * types, and picking one fetches its names and shows a second sheet. Only a choice in that second
 * sheet updates the type, name and amount fields.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;

import java.util.List;

/**
 * 安全区域布置子项-创建
 */
public class SafetyAreaLayoutSubListCreateActivity extends BaseActivity {
    /**
     * Empty until the type fetch succeeds, so the type sheet has no rows before then.
     */
    private String[] fuzhuxinxileixingArr = new String[0];
    /**
     * Sign names for the type fetched last; each successful getBiaoZhiMingCheng call replaces this
     * array.
     */
    private String[] biaozhimingchengArr = new String[0];
    private TextView tv_biaozhimingcheng;
    private EditText et_shuliang;
    private TextView tv_fuzhuxinxileixing;
    private Button save;
    /**
     * Start and end extras, used only to work out the amount for the "锥型桶" sign.
     */
    private String start;
    private String end;
    private LinearLayout ll_biaozhimingcheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_area_layout_sub_list_create);
        initData();
        initView();
        // getData comes after initView because its callbacks write into the type, name and amount
        // views found there.
        getData();
        initListener();
    }

    private void initListener() {
        ll_biaozhimingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sheet lists types, not names; the chosen type is passed on with isShow true
                // so the names sheet follows.
                new AlertView(null, null, getResources().getString(R.string.cancel), null, fuzhuxinxileixingArr, SafetyAreaLayoutSubListCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Negative positions are ignored, so only a real row indexes the array.
                        if (position >= 0) {
                            getBiaoZhiMingCheng(fuzhuxinxileixingArr[position], true);
                        }
                    }
                }).show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only amount, auxiliary type and sign name come from the form; basic instance,
                // unit and facility code are always empty strings.
                RequestBean bean = new RequestBean();
                // Text is trimmed but not checked, so an empty field is returned as an empty
                // string.
                bean.setAmount(et_shuliang.getText().toString().trim());
                bean.setAuxiliaryInfoType(tv_fuzhuxinxileixing.getText().toString().trim());
                bean.setBasicInstance("");
                bean.setMeasurenUint("");
                bean.setSignName(tv_biaozhimingcheng.getText().toString().trim());
                bean.setSafetyFacilityCode("");
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        getFuZhuXinXi();
    }

    private void initData() {
        Intent intent = getIntent();
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_area_layout_sub_create));

        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_biaozhimingcheng = (LinearLayout) findViewById(R.id.ll_biaozhimingcheng);
        tv_biaozhimingcheng = (TextView) findViewById(R.id.tv_biaozhimingcheng);
        et_shuliang = (EditText) findViewById(R.id.et_shuliang);
        TextView tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_fuzhuxinxileixing = (TextView) findViewById(R.id.tv_fuzhuxinxileixing);
        save = (Button) findViewById(R.id.save);
    }

    private void getFuZhuXinXi() {
        // Types are looked up with a string resource as the key, and each item's name becomes one
        // sheet row.
        NetUtils.getAndroidDiti(getResources().getString(R.string.safety_area_layout_sub_type), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                fuzhuxinxileixingArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    fuzhuxinxileixingArr[i] = list.get(i).getName();
                }
                // With at least one type, the first is shown and its names are fetched with isShow
                // false, which fills name and amount without a sheet.
                if (fuzhuxinxileixingArr.length > 0) {
                    tv_fuzhuxinxileixing.setText(fuzhuxinxileixingArr[0]);
                    getBiaoZhiMingCheng(fuzhuxinxileixingArr[0], false);
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });
    }

    /**
     * With isShow true, it opens the names sheet after 500 ms. It writes content into the type
     * view only when a name is picked, so cancelling keeps the earlier type and name paired.
     */
    private void getBiaoZhiMingCheng(final String content, final boolean isShow) {
        NetUtils.getAndroidDiti(content, new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                biaozhimingchengArr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    biaozhimingchengArr[i] = list.get(i).getName();
                }
                if (isShow) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AlertView(null, null, getResources().getString(R.string.cancel), null, biaozhimingchengArr, SafetyAreaLayoutSubListCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position >= 0) {
                                        tv_fuzhuxinxileixing.setText(content);
                                        tv_biaozhimingcheng.setText(biaozhimingchengArr[position]);
                                        // Picking "锥型桶" sets the amount from
                                        // TransformUtils.getTongNum(start, end); any other name
                                        // sets it to 1.
                                        if ("锥型桶".equals(biaozhimingchengArr[position])) {
                                            et_shuliang.setText(String.valueOf(TransformUtils.getTongNum(start, end)));
                                        } else {
                                            et_shuliang.setText(String.valueOf(1));
                                        }
                                    }
                                }
                            }).show();
                        }
                    }, 500);
                } else {
                    // An empty names list leaves the name and amount views unchanged.
                    if (biaozhimingchengArr.length > 0) {
                        if ("锥型桶".equals(biaozhimingchengArr[0])) {
                            et_shuliang.setText(String.valueOf(TransformUtils.getTongNum(start, end)));
                        } else {
                            et_shuliang.setText(String.valueOf(1));
                        }
                        tv_biaozhimingcheng.setText(biaozhimingchengArr[0]);
                    }
                }
            }

            @Override
            public void getAndroidDitiFail(String msg_fail) {

            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
