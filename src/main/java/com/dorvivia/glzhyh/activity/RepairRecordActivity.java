/*
 * Hosts two tabs of repair records in a ViewPager. initView sets the header and back arrow and
 * shows the add button only when showButton("维修记录上报") is true; the add button opens
 * RepairRecordCreateActivity. initView also looks up the TabLayout and ViewPager, which initData
 * uses, so onCreate must call initView first. initData builds the two fragments in the order that
 * matches titles and links the tabs to the pager.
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
import com.dorvivia.glzhyh.fragment.RepairRecordInFragment;
import com.dorvivia.glzhyh.fragment.RepairRecordNormalFragment;

import java.util.ArrayList;
import java.util.List;

public class RepairRecordActivity extends BaseActivity {

    /**
     * Index-aligned with fragments: index 0 is "维修中" and index 1 is "维修后".
     */
    private String[] titles = new String[]{"维修中", "维修后"};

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
        setContentView(R.layout.activity_repair_record);

        initView();
        initData();
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.repair_record));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        ImageView right_img = findViewById(R.id.right_img);
        right_img.setImageResource(R.mipmap.icon_aadd);
        // Only visibility depends on the permission check. The listener is attached either way,
        // but a GONE view cannot be tapped.
        if (showButton("维修记录上报")) {
            right_img.setVisibility(View.VISIBLE);
        } else {
            right_img.setVisibility(View.GONE);
        }
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RepairRecordActivity.this,
                        RepairRecordCreateActivity.class));
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initData() {
        fragments = new ArrayList<>();
        // The add order below fixes the pairing: tab 0 ("维修中") shows RepairRecordNormalFragment
        // and tab 1 ("维修后") shows RepairRecordInFragment.
        RepairRecordNormalFragment fragment_status_3 = new RepairRecordNormalFragment();
        RepairRecordInFragment fragment_status_2 = new RepairRecordInFragment();

        fragments.add(fragment_status_3);
        fragments.add(fragment_status_2);

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
        // The first colour is for unselected tab text and the second is for the selected tab,
        // matching the indicator colour below.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_130C0E), getResources().getColor(R.color.color_F7587B));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_F7587B));
    }

}
