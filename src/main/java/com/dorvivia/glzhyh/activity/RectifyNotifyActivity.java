/*
 * Shows rectification notices in two tabs, to be audited and already audited, each a fragment
 * paged by a ViewPager that drives a TabLayout. onCreate must call initView before initData,
 * because initData uses the tabLayout and viewPager fields that initView looks up.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.ViewPagerFragmentAdapter;
import com.dorvivia.glzhyh.fragment.RectifyNotifyAlreadyAuditedFragment;
import com.dorvivia.glzhyh.fragment.RectifyNotifyToBeAuditedFragment;

import java.util.ArrayList;
import java.util.List;

//整改通知
public class RectifyNotifyActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The titles go to the adapter along with the fragments, so their order must match the
     * fragment list: the first title belongs to the to-be-audited fragment.
     */
    private String[] titles = new String[]{"待审核", "已审核"};

    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_notify);
        initView();
        initData();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.rectify_notify));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initData() {
        fragments = new ArrayList<>();
        // The to-be-audited fragment is added first, so it is the page shown when the screen
        // opens.
        RectifyNotifyToBeAuditedFragment fragmentStatus3 = new RectifyNotifyToBeAuditedFragment();
        RectifyNotifyAlreadyAuditedFragment fragmentStatus2 = new RectifyNotifyAlreadyAuditedFragment();//已审核

        fragments.add(fragmentStatus3);
        fragments.add(fragmentStatus2);


        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps the pages on each side alive; with only two pages, neither fragment
        // is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(2);

        // The tabs are built from the adapter's pages. The first colour is for unselected tab text
        // and the second for the selected tab, which matches the indicator.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_130C0E), getResources().getColor(R.color.color_F7587B));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_F7587B));
    }


}
