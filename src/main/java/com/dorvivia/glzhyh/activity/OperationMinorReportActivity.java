/*
 * Shows repair notices in two tabs, 未下发 and 已下发, each a fragment in a NoScrollViewPager, with back
 * and add buttons in the header. initView must run before initData, because initData attaches the
 * adapter to the pager and tab views that initView looks up. Tab labels come from titles, which
 * follows the order of the fragments list.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.ViewPagerFragmentAdapter;
import com.dorvivia.glzhyh.custom.NoScrollViewPager;
import com.dorvivia.glzhyh.fragment.RepairNotifyStatus2Fragment;
import com.dorvivia.glzhyh.fragment.RepairNotifyStatus4Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 下发通知单
 */
public class OperationMinorReportActivity extends BaseActivity {

    private ViewPagerFragmentAdapter adapter;
    private List<Fragment> fragments;

    /**
     * Must follow the order in which initData adds the fragments: not issued first, issued second.
     */
    private String[] titles = {"未下发","已下发"};

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_minor_report);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.header_white_title)).setText("下发通知单");

        // 返回
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> {
            finish();
        });

        // 新增
        ImageView iv_add = findViewById(R.id.right_img);
        iv_add.setVisibility(View.VISIBLE);
        // The add button is shown only when showButton grants "维修下发新增", and is hidden otherwise.
        if (showButton("维修下发新增")) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }
        iv_add.setImageResource(R.mipmap.icon_hadd);
        // Opens the create screen without asking for a result.
        iv_add.setOnClickListener(view -> startActivity(new Intent(OperationMinorReportActivity.this, OperationMinorReportCreateActivity.class)));


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);

    }

    private void initData() {
        fragments = new ArrayList<>();

        RepairNotifyStatus2Fragment fragment0 = new RepairNotifyStatus2Fragment();
        RepairNotifyStatus4Fragment fragment1 = new RepairNotifyStatus4Fragment();

        fragments.add(fragment0);
        fragments.add(fragment1);

        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Builds the tabs from the adapter's pages and keeps tab selection and pager page in step.
        tabLayout.setupWithViewPager(viewPager);
        // The first color is for unselected tab text and the second for the selected tab, which
        // also colors the indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_130C0E), getResources().getColor(R.color.color_F7587B));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_F7587B));

    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
