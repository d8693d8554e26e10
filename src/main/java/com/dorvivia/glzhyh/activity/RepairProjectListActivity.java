/*
 * Lists the sub-projects of one repair record. init reads the ListBean passed as "bean", copies
 * its sublists into a local list and binds that list to the inner adapter in a vertical
 * RecyclerView. A tap on a child view registered in convert opens RepairProjectDetailActivity,
 * with the tapped sub-project as its "bean" extra.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairProjectListActivity extends BaseActivity {


    /**
     * Set once in init from the intent and not read elsewhere in this class.
     */
    RepairRecordBean.DataBean.ListBean bean;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_project_list);
        init();
    }

    private void init() {
        bean = (RepairRecordBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.project_list));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(RepairProjectListActivity.this));

        // Starts empty, so a missing bean or null sublists still gives the adapter a list and
        // simply shows no rows. The click listener indexes this same mData by adapter position.
        List<RepairRecordBean.DataBean.ListBean.SublistsBean> mData = new ArrayList<>();
        if (bean != null && bean.getSublists() != null) {
            mData.addAll(bean.getSublists());
        }

        RepairProjectListAdapter adapter = new RepairProjectListAdapter(mData);
        recyclerView.setAdapter(adapter);

        // Fires only for child views registered with addOnClickListener in convert (ll_layout and
        // delete). Both open the detail screen, because only the position is used.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RepairProjectListActivity.this, RepairProjectDetailActivity.class);
                // The item is cast to Serializable because putExtra has no overload for the bean
                // type. This throws ClassCastException if SublistsBean does not implement
                // Serializable.
                intent.putExtra("bean", (Serializable) mData.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Declared as an inner, non-static class so convert can call the activity's getContent.
     */
    public class RepairProjectListAdapter extends BaseQuickAdapter<RepairRecordBean.DataBean.ListBean.SublistsBean, com.chad.library.adapter.base.BaseViewHolder> {

        public RepairProjectListAdapter(@Nullable List<RepairRecordBean.DataBean.ListBean.SublistsBean> data) {
            super(R.layout.item_repair_project_list, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, RepairRecordBean.DataBean.ListBean.SublistsBean item) {
            // Registers the two clickable children and fills three labelled lines. Quantity and
            // unit are joined with no separator, e.g. "数量：5" followed by "个" gives "数量：5个".
            helper.addOnClickListener(R.id.ll_layout)
                    .addOnClickListener(R.id.delete)
                    .setText(R.id.content, "项目内容：" + getContent(item.getProjectContent()))
                    .setText(R.id.tv_leixing, "维修类型：" + getContent(item.getProjectMaintainType()))
                    .setText(R.id.tv_wcgcl, "数量：" + getContent(item.getCompletedQuantity())+getContent(item.getQuantityUint()));

        }

    }

}
