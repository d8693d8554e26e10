/*
 * Displays one emergency preliminary report, received as the Serializable Intent extra "bean", as
 * read-only text fields plus a direction icon. initData must run before initView, because initView
 * fills the fields only when bean is not null. Each value passes through getContent before
 * display. The area id is turned into a name through Constant.gsCityMap, and the stakes and event
 * location are converted by TransformUtils.getZhuanHuan. The direction icon is picked from the
 * driving direction text.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.EmergencyPreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

/**
 * 应急事件初报详情
 */

public class EmergencyPreliminaryReportDetailsActivity extends BaseActivity {
    /**
     * Read once from the Intent in initData; it is null when the extra is absent, in which case
     * only the header is set up.
     */
    private EmergencyPreliminaryReportResponse.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_preliminary_report_details);
        // initView reads bean, so initData has to run first.
        initData();
        initView();
    }

    private void initData() {
        bean = (EmergencyPreliminaryReportResponse.DataBean.ListBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.emergency_preliminary_report));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ImageView ivRight = (ImageView) findViewById(R.id.right_img);
        ivRight.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (bean != null) {
            TextView tv_yingjishijianbianhao = (TextView) findViewById(R.id.tv_yingjishijianbianhao);
            TextView tv_yingjishijianmingcheng = (TextView) findViewById(R.id.tv_yingjishijianmingcheng);
            TextView tv_xingzhengquyu = (TextView) findViewById(R.id.tv_xingzhengquyu);
            TextView tv_guanlidanwei = (TextView) findViewById(R.id.tv_guanlidanwei);
            TextView tv_shijianfenlei = (TextView) findViewById(R.id.tv_shijianfenlei);
            TextView tv_shijianleibie = (TextView) findViewById(R.id.tv_shijianleibie);
            TextView tv_fashengshijian = (TextView) findViewById(R.id.tv_fashengshijian);
            TextView tv_luxianmingcheng = (TextView) findViewById(R.id.tv_luxianmingcheng);
            TextView tv_luxianbianma = (TextView) findViewById(R.id.tv_luxianbianma);
            TextView tv_qidianzhuanghao = (TextView) findViewById(R.id.tv_qidianzhuanghao);
            TextView tv_zhongdianzhuanghao = (TextView) findViewById(R.id.tv_zhongdianzhuanghao);
            TextView tv_lukuangleixing = (TextView) findViewById(R.id.tv_lukuangleixing);
            TextView tv_shijianweizhi = (TextView) findViewById(R.id.tv_shijianweizhi);
            TextView tv_yingxiangxianglingdiqu = (TextView) findViewById(R.id.tv_yingxiangxianglingdiqu);
            TextView tv_tianbaoren = (TextView) findViewById(R.id.tv_tianbaoren);
            TextView tv_lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
            ImageView iv_shijianfashengfangxiang = (ImageView) findViewById(R.id.iv_shijianfashengfangxiang);
            tv_yingjishijianbianhao.setText(getContent(bean.getEmergencyReportNo()));
            tv_yingjishijianmingcheng.setText(getContent(bean.getEmergencyReportName()));
            // The area id is normalised before the lookup, and the looked-up name is passed
            // through getContent again because an id missing from the map yields null.
            tv_xingzhengquyu.setText(getContent(Constant.gsCityMap.get(getContent(bean.getAreaId()))));
            tv_guanlidanwei.setText(getContent(bean.getManagementUnitName()));
            tv_shijianfenlei.setText(getContent(bean.getEventCategory()));
            tv_shijianleibie.setText(getContent(bean.getEventType()));
            tv_fashengshijian.setText(getContent(bean.getHappenTime()));
            tv_luxianmingcheng.setText(getContent(bean.getRouteName()));
            tv_luxianbianma.setText(getContent(bean.getRouteCode()));
            // The stake is turned into text with String.valueOf before TransformUtils converts it
            // for display; the end stake follows the same steps.
            tv_qidianzhuanghao.setText(getContent(TransformUtils.getZhuanHuan(String.valueOf(bean.getStartStake()))));
            tv_zhongdianzhuanghao.setText(getContent(TransformUtils.getZhuanHuan(String.valueOf(bean.getEndStake()))));
            tv_lukuangleixing.setText(getContent(bean.getRoadType()));
            tv_shijianweizhi.setText(getContent(TransformUtils.getZhuanHuan(bean.getEventLocation())));
            tv_yingxiangxianglingdiqu.setText(getContent(bean.getNeighboringAreaId()));
            tv_tianbaoren.setText(getContent(bean.getReportingUser()));
            // The contact phone is not taken from the bean.
            tv_lianxidianhua.setText(getContent(""));
            // "下行" picks the downward icon and "全幅" the full-width icon; any other value,
            // including null or empty, falls through to the upward icon.
            if (!TextUtils.isEmpty(bean.getDrivingDirection()) && "下行".equals(bean.getDrivingDirection())) {
                iv_shijianfashengfangxiang.setImageResource(R.drawable.icon_bottom_xing);
            } else if (!TextUtils.isEmpty(bean.getDrivingDirection()) && "全幅".equals(bean.getDrivingDirection())) {
                iv_shijianfashengfangxiang.setImageResource(R.drawable.icon_quan_fu_xing);
            }else {
                iv_shijianfashengfangxiang.setImageResource(R.drawable.icon_top_xing);
            }

        }
    }

    /**
     * Returns true for the BaseActivity hook, the same as the feedback list screen does.
     */
    @Override
    protected boolean isFillBar() {
        return true;
    }
}
