/*
 * Read-only view of one emergency news item handed over by the caller. onCreate takes the
 * serialized list entry from the "bean" extra before calling initView. initView then passes its
 * title, unit name, content, publish time and publisher through getContent into the labels.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNewsResponse;

public class EmergencyPublishNewsDetailsActivity extends BaseActivity {

    private EmergencyPublishNewsResponse.DataBean.ListBean bean;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_publish_news_details);

        // A missing extra gives null; initView then skips filling, and the labels keep their
        // layout text.
        bean = (EmergencyPublishNewsResponse.DataBean.ListBean) getIntent().getSerializableExtra("bean");

        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.header_white_title);
        title.setText(getResources().getString(R.string.emergency_publish_news));
        ImageView back = findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        ImageView right_img = findViewById(R.id.right_img);
        // The header's right image is hidden because this screen wires only the back button.
        right_img.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_danweimingcheng = findViewById(R.id.tv_danweimingcheng);
        TextView tv_tongzhineirong = findViewById(R.id.tv_tongzhineirong);
        TextView tv_faburiqi = findViewById(R.id.tv_faburiqi);
        TextView tv_faburen = findViewById(R.id.tv_faburen);
        if(bean!=null){
            tv_title.setText(getContent(bean.getTitle()));
            tv_danweimingcheng.setText(getContent(bean.getUnitName()));
            tv_tongzhineirong.setText(getContent(bean.getContent()));
            tv_faburiqi.setText(getContent(bean.getPublishTime()));
            tv_faburen.setText(getContent(bean.getPublishUser()));
        }
    }

}
