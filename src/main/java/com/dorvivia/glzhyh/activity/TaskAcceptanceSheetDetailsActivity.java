/*
 * Shows one acceptance sheet read-only. It takes the serialized ZYYSBean passed as "bean", which
 * the list screen sends when a row is tapped, and copies eleven of its fields into matching
 * TextViews.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.TaskAcceptanceSheetResponse;

public class TaskAcceptanceSheetDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_acceptance_sheet_details);
        initView();
    }

    private void initView() {
        TextView titleTv = findViewById(R.id.header_white_title);
        titleTv.setText(getResources().getString(R.string.task_acceptance_sheet));
        ImageView backIv = findViewById(R.id.back_img);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // This extra is required, because every setText below dereferences bean.
        TaskAcceptanceSheetResponse.ZYYSBean bean = (TaskAcceptanceSheetResponse.ZYYSBean) intent.getSerializableExtra("bean");

        TextView tv_yanshoushenqingdanhao = findViewById(R.id.tv_yanshoushenqingdanhao);
        TextView tv_yanshoushijian = findViewById(R.id.tv_yanshoushijian);
        TextView tv_zuoyeneirong = findViewById(R.id.tv_zuoyeneirong);
        TextView tv_jiliangdanwei = findViewById(R.id.tv_jiliangdanwei);
        TextView tv_jihuashuliang = findViewById(R.id.tv_jihuashuliang);
        TextView tv_wanchengshuliang = findViewById(R.id.tv_wanchengshuliang);
        TextView tv_yanshouqingkuang = findViewById(R.id.tv_yanshouqingkuang);
        TextView tv_zuzhang = findViewById(R.id.tv_zuzhang);
        TextView tv_zuyuan = findViewById(R.id.tv_zuyuan);
        TextView tv_zuoyexiangmuzhiliang = findViewById(R.id.tv_zuoyexiangmuzhiliang);
        TextView tv_zuoyequbuesheqingkuang = findViewById(R.id.tv_zuoyequbuesheqingkuang);


        // Each getter's value is shown as is, and no formatting or fallback text is applied.
        tv_yanshoushenqingdanhao.setText(bean.getMaintAcceptCode());
        tv_yanshoushijian.setText(bean.getReceptionTime());
        tv_zuoyeneirong.setText(bean.getJobContent());
        tv_jiliangdanwei.setText(bean.getMeasureUnit());
        tv_jihuashuliang.setText(bean.getPlanQuantity());
        tv_wanchengshuliang.setText(bean.getCompletionQuantity());
        tv_yanshouqingkuang.setText(bean.getAcceptanSituation());
        tv_zuzhang.setText(bean.getGroupLeader());
        tv_zuyuan.setText(bean.getMember());
        tv_zuoyexiangmuzhiliang.setText(bean.getJobItemQuality());
        tv_zuoyequbuesheqingkuang.setText(bean.getLayoutOperationArea());
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
