/*
 * Shows patrol records in two tabs, local and submitted, in a ViewPager tied to a TabLayout, plus
 * a header add button that opens PatrolRecordCreateActivity. The add button is visible only when
 * showButton grants the create permission named in the string resource. reload() lets the local
 * tab rebuild the whole screen, which runs onCreate and initData again.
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
import com.dorvivia.glzhyh.fragment.PatrolLocalRecordFragment;
import com.dorvivia.glzhyh.fragment.PatrolSubmitRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 养护巡查: hosts the patrol records kept on this device and those already sent to the server, and
 * offers a create button to users allowed to create patrol records.
 */
public class PatrolRecordActivity extends BaseActivity {

    /**
     * Titles are matched to fragments by index, in the order the fragments are added.
     */
    private String[] titles = new String[]{"本地记录", "已提交记录"};

    private List<Fragment> fragments;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_record);

        initView();
        initData();
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.patrol_record));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(view -> finish());

        ImageView right_img = findViewById(R.id.right_img);
        right_img.setImageResource(R.mipmap.icon_hadd);
        // When showButton returns false the button is GONE, so the click listener set below is
        // never reached.
        if (showButton(getString(R.string.patrol_record_create))) {
            right_img.setVisibility(View.VISIBLE);
        } else {
            right_img.setVisibility(View.GONE);
        }
        right_img.setOnClickListener(view -> startActivity(new Intent(PatrolRecordActivity.this,
                PatrolRecordCreateActivity.class)));

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initData() {
        fragments = new ArrayList<>();
        // The add order sets the tab order: index 0 is local and index 1 is submitted, matching
        // titles.
        fragments.add(new PatrolLocalRecordFragment());
        fragments.add(new PatrolSubmitRecordFragment());

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // Must come after setAdapter, since the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // The first colour is for unselected tabs, the second for the selected one.
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_dark), getResources().getColor(R.color.colorPrimary));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Called by the local-record tab once its last record is gone (deleted or sent): the screen is
     * built again, so both tabs read their records afresh.
     */
    public void reload() {
        // recreate runs the activity lifecycle again, so initData builds the adapter and tabs
        // anew.
        recreate();
    }
}
