/*
 * Edits Constant.gcsbList in place. The adapter is built over that list itself, so adding a form
 * entry or deleting a row changes what RepairRecordCreateActivity reads once this screen closes.
 * add() requires only the project content; it takes the other six fields as trimmed text without
 * checking them, then clears the form. Save and back both just finish, because every change is
 * already in the shared list.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.List;

/**
 * 工程数量: the project entries of a repair record being created. RepairRecordCreateActivity opens
 * it with no extras and, on return, builds its sublists from Constant.gcsbList, so this screen
 * shows that shared list, adds an entry for each filled form and removes one on delete.
 */
public class ProjectListActivity extends BaseActivity {

    private EditText et_project_content, et_wxlx, et_measure_unit, et_chang, et_kuan, et_mianji, et_jiliang;
    private ProjectAdapter adapter;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.project_quantity));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        et_project_content = findViewById(R.id.et_project_content);
        et_wxlx = findViewById(R.id.et_wxlx);
        et_measure_unit = findViewById(R.id.et_measure_unit);
        et_chang = findViewById(R.id.et_chang);
        et_kuan = findViewById(R.id.et_kuan);
        et_mianji = findViewById(R.id.et_mianji);
        et_jiliang = findViewById(R.id.et_jiliang);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No copy is made: the adapter rows and Constant.gcsbList are one list, so calling
        // notifyDataSetChanged after each change keeps the view in step.
        adapter = new ProjectAdapter(Constant.gcsbList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.delete) {
                // position indexes the shared list directly, because the adapter shows it without
                // copying.
                Constant.gcsbList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        Button bt_add = findViewById(R.id.bt_add);
        bt_add.setOnClickListener(v -> add());
        // Nothing is written here; entries are already in Constant.gcsbList.
        findViewById(R.id.save).setOnClickListener(v -> finish());
    }

    private void add() {
        String content = et_project_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入项目内容");
            return;
        }
        // Lengths, areas and quantities are stored as typed text, so a blank or non-numeric value
        // is kept as it is.
        ProjectLibraryBean.DataBean.ListBean.MinorListBean bean = new ProjectLibraryBean.DataBean.ListBean.MinorListBean();
        bean.setProjectCentent(content);
        bean.setWxlx(et_wxlx.getText().toString().trim());
        bean.setMeasureUint(et_measure_unit.getText().toString().trim());
        bean.setChang(et_chang.getText().toString().trim());
        bean.setKuan(et_kuan.getText().toString().trim());
        bean.setMianji(et_mianji.getText().toString().trim());
        bean.setJiliang(et_jiliang.getText().toString().trim());
        Constant.gcsbList.add(bean);
        adapter.notifyDataSetChanged();
        // The form is cleared only after the entry is stored, so the next entry starts from an
        // empty form.
        for (EditText et : new EditText[]{et_project_content, et_wxlx, et_measure_unit, et_chang, et_kuan, et_mianji, et_jiliang}) {
            et.setText("");
        }
    }

    private class ProjectAdapter extends BaseQuickAdapter<ProjectLibraryBean.DataBean.ListBean.MinorListBean, BaseViewHolder> {

        ProjectAdapter(@Nullable List<ProjectLibraryBean.DataBean.ListBean.MinorListBean> data) {
            super(R.layout.item_repair_project_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectLibraryBean.DataBean.ListBean.MinorListBean item) {
            // Only the delete view is registered for the child-click listener set in onCreate. The
            // quantity line joins jiliang and the unit with no space: 12 and m² give 数量：12m².
            helper.addOnClickListener(R.id.delete)
                    .setText(R.id.content, "项目内容：" + getContent(item.getProjectCentent()))
                    .setText(R.id.tv_leixing, "维修类型：" + getContent(item.getWxlx()))
                    .setText(R.id.tv_wcgcl, "数量：" + getContent(item.getJiliang()) + getContent(item.getMeasureUint()));
        }
    }
}
