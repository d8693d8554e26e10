/*
 * Shows one repair project item passed in the "bean" extra. It sets the header title, makes the
 * back arrow close the screen, and fills six text views with the item's length, width, area,
 * content, maintenance type and completed quantity plus unit, each run through getContent first.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;

public class RepairProjectDetailActivity extends BaseActivity {

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_project_detail);
        init();
    }

    private void init() {
        // The cast expects a SublistsBean, which is exactly what RepairProjectListActivity puts
        // under "bean". A missing extra gives null, which the check below handles.
        RepairRecordBean.DataBean.ListBean.SublistsBean bean = (RepairRecordBean.DataBean.ListBean.SublistsBean) getIntent().getSerializableExtra("bean");
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.project_detail));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        TextView tv_chang = findViewById(R.id.tv_chang);
        TextView tv_kuan = findViewById(R.id.tv_kuan);
        TextView tv_mianji = findViewById(R.id.tv_mianji);
        TextView tv_weixiuleixing = findViewById(R.id.tv_weixiuleixing);
        TextView tv_jiliang = findViewById(R.id.tv_jiliang);
        TextView tv_xmnr = findViewById(R.id.tv_xmnr);

        // With no bean, no text is set, so the views keep whatever the layout gives them.
        if (bean != null) {
            tv_chang.setText(getContent(bean.getProjectLength()));
            tv_kuan.setText(getContent(bean.getProjectWidth()));
            tv_mianji.setText(getContent(bean.getProjectAcreage()));
            tv_xmnr.setText(getContent(bean.getProjectContent()));
            tv_weixiuleixing.setText(getContent(bean.getProjectMaintainType()));
            // Quantity and unit are joined with no separator, so "12" and "m" display as "12m".
            tv_jiliang.setText(getContent(bean.getCompletedQuantity()) + getContent(bean.getQuantityUint()));
        }


    }


}
