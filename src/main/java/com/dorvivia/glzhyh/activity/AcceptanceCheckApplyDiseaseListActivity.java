package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 验收检查申请-病害列表
 */
public class AcceptanceCheckApplyDiseaseListActivity extends BaseActivity {

    /**
     * Copy of the sublists so the click handler can index the same rows the adapter shows.
     */
    private List<AcceptanceCheckApplyListBean.SublistBean> mData;
    private AcceptanceCheckApplyListBean.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_check_apply_disease_list);

        getData();
        initView();
    }

    public void getData() {
        bean = (AcceptanceCheckApplyListBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getText(R.string.acceptance_check_apply_disease_list));

        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mData = new ArrayList<>();

        // A missing bean or null sublists gives an empty list rather than a crash.
        if (bean != null && bean.getSublists() != null) {
            mData.addAll(bean.getSublists());
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AcceptanceCheckApplyDiseaseListAdapter adapter = new AcceptanceCheckApplyDiseaseListAdapter(mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row container registered through addOnClickListener opens the detail
                // screen.
                if (view.getId() == R.id.layout) {
                    Intent intent = new Intent(AcceptanceCheckApplyDiseaseListActivity.this, AcceptanceCheckApplyDiseaseDetailActivity.class);
                    // The detail screen casts this extra back to SublistBean under the same "bean"
                    // key.
                    intent.putExtra("bean", (Serializable) mData.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    public class AcceptanceCheckApplyDiseaseListAdapter extends BaseQuickAdapter<AcceptanceCheckApplyListBean.SublistBean, BaseViewHolder> {

        public AcceptanceCheckApplyDiseaseListAdapter(@Nullable List<AcceptanceCheckApplyListBean.SublistBean> data) {
            super(R.layout.item_acceptance_check_apply_disease_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AcceptanceCheckApplyListBean.SublistBean item) {

            String workContent = item.getFacilityType();

            // Centre stake is shown only for 桥涵 and 隧道, matching the detail screen's rule.
            boolean showTow = true;

            if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                showTow = false;
            }

            // Wrapping the labelled string in getContent never blanks it, because the label prefix
            // makes it non-empty.
            helper.setText(R.id.tv_start_stake, getContent("起始桩号：" + TransformUtils.getZhuanHuan(item.getStartStake())))
                    .setText(R.id.tv_end_stake, getContent("终点桩号：" + TransformUtils.getZhuanHuan(item.getEndStake())))
                    .setText(R.id.tv_middle_stake, getContent("中心桩号：" + TransformUtils.getZhuanHuan(item.getDiseaseLocation())))
                    .setGone(R.id.tv_middle_stake, showTow ? false : true)
                    .setText(R.id.tv_disease_name, getContent(item.getDiseaseName()))
                    .setVisible(R.id.tv_disease_name, TextUtils.isEmpty(getContent(item.getDiseaseName())) ? false : true)
                    .addOnClickListener(R.id.layout);

            String code = item.getRouteCode();
            TextView imageView = helper.getView(R.id.tv_route_code);

            if (!TextUtils.isEmpty(code)) {
                helper.setText(R.id.tv_route_code, code);
                // Checks run in order G, S, X, Y, Z, so a code containing several letters takes
                // the first match; a code with none keeps the background from any recycled row.
                if (code.contains("G")) {
                    // A G code of two or three characters, e.g. "G30", gets the first icon; longer
                    // ones like "G312" get the other.
                    if (code.length() == 2 || code.length() == 3) {
                        imageView.setBackgroundResource(R.drawable.icon_gjgs);
                    } else {
                        imageView.setBackgroundResource(R.drawable.icon_gd);
                    }
                } else if (code.contains("S")) {
                    if (code.length() < 3) {
                        imageView.setBackgroundResource(R.drawable.icon_sd_road);
                    } else {
                        imageView.setBackgroundResource(R.drawable.icon_sngs);
                    }
                } else if (code.contains("X")) {
                    imageView.setBackgroundResource(R.drawable.icon_xiand);
                } else if (code.contains("Y")) {
                    imageView.setBackgroundResource(R.drawable.icon_xd);
                } else if (code.contains("Z")) {
                    imageView.setBackgroundResource(R.drawable.icon_zyd);
                }
            } else {
                // Rows with no route code show "G60" with the same icon as a long G code.
                helper.setText(R.id.tv_route_code, "G60");
                imageView.setBackgroundResource(R.drawable.icon_gd);
            }
        }

        /**
         * Treats the literal text "null" as empty as well as null and "".
         */
        private String getContent(String string) {
            if (TextUtils.isEmpty(string) || "null".equals(string)) return "";
            return string;

        }
    }
}
