/*
 * Shows a screen with a header, an optional add icon and two swipeable, tabbed pages of safety
 * area layout records. onCreate inflates the layout and calls initView, which wires the header and
 * finds the tab and pager views. It then calls initData, which builds the two fragments and binds
 * them, together with the titles, to the pager and the tabs. The add icon opens
 * SafetyInspectorActivity.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.ViewPagerFragmentAdapter;
import com.dorvivia.glzhyh.fragment.SafetyAreaLayoutAlreadyAuditedFragment;
import com.dorvivia.glzhyh.fragment.SafetyAreaLayoutToBeAuditedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全区域布设
 */
public class SafetyAreaLayoutActivity extends BaseActivity {

    /**
     * Two titles, two pages: the records not yet reported for repair and the reported ones.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles = {"未上报维修", "已上报维修"};
    private List<Fragment> fragments;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_area_layout);
        initView();
        // Must follow initView, because initData uses tabLayout and viewPager, which stay null
        // until initView finds them.
        initData();
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_area_layout));
        ImageView iv_back = findViewById(R.id.back_img);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> finish());
        ImageView right_img = findViewById(R.id.right_img);
        right_img.setImageResource(R.mipmap.icon_aadd);
        // The add icon is shown only when showButton accepts the create string resource; otherwise
        // it is GONE, though its click listener is still set below.
        if (showButton(getResources().getString(R.string.safety_area_layout_create))) {
            right_img.setVisibility(View.VISIBLE);
        } else {
            right_img.setVisibility(View.GONE);
        }
        right_img.setOnClickListener(v -> startActivity(new Intent(this, SafetyInspectorActivity.class)));
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initData() {
        fragments = new ArrayList<>();
        // The pages go in the same order as titles.
        Fragment fragmentStatus3 = new SafetyAreaLayoutToBeAuditedFragment();
        fragments.add(fragmentStatus3);
        fragments.add(new SafetyAreaLayoutAlreadyAuditedFragment());
        // The adapter gets fragments and titles as parallel lists, so index 0 pairs the first
        // title with the first fragment, and so on.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The tabs are taken from the pager's adapter, so this call has to come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // The first color is for unselected tab text and the second for the selected tab, which
        // also matches the indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_130C0E), getResources().getColor(R.color.color_F7587B));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_F7587B));
    }
}
