/*
 * Hosts two tabs, notify and news, each a fragment in a ViewPager linked to a TabLayout. When
 * showButton allows the create action, the top-right button opens a popup with two rows. One row
 * starts the notify-create screen and the other the news-create screen; either then dismisses the
 * popup. Tab titles are read from application resources when the activity is constructed, and they
 * must stay in the same order as the fragments added in initData.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.adapter.ViewPagerFragmentAdapter;
import com.dorvivia.glzhyh.fragment.EmergencyPublishNewsFragment;
import com.dorvivia.glzhyh.fragment.EmergencyPublishNotifyFragment;
import com.dorvivia.glzhyh.utils.TriangleDrawable;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class EmergencyPublishActivity extends BaseActivity {
    /**
     * Index 0 is notify and index 1 is news, matching the order in which initData adds the
     * fragments to the pager adapter.
     */
    private String[] titles = new String[]{UpoApplication.getInstance().getResources().getString(R.string.notify), UpoApplication.getInstance().getResources().getString(R.string.news)};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_publish);
        initView();
        // initData needs the tabLayout and viewPager that initView looks up, so initView must run
        // first.
        initData();
    }
    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.emergency_publish));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView ivRight = findViewById(R.id.right_img);
        // The right button is visible only when showButton approves the publish-create label.
        if (showButton(getResources().getString(R.string.emergency_publish_create))) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap. Its rows are wired in initViews, once the
                // content view has been inflated.
                EasyPopup mQQPop = EasyPopup.create()
                        .setContext(EmergencyPublishActivity.this)
                        .setContentView(R.layout.layout_emergency_publish_right_pop)
                        .setAnimationStyle(R.style.AnimationPreview)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View view, EasyPopup basePopup) {
                                View arrowView = view.findViewById(R.id.v_arrow);
                                // The arrow is drawn as a size-12 triangle in a fixed gray.
                                arrowView.setBackground(new TriangleDrawable(12, Color.parseColor("#606163")));
                                LinearLayout shaixuan = view.findViewById(R.id.shaixuan);
                                TextView tv_shaixuan = view.findViewById(R.id.tv_shaixuan);
                                View v_line = view.findViewById(R.id.v_line);
                                // The shaixuan row is relabeled as news and opens news creation.
                                // The add row is made visible, labeled notify, and opens notify
                                // creation; the separator line between the rows is shown as well.
                                tv_shaixuan.setText(getResources().getString(R.string.news));

                                LinearLayout add = view.findViewById(R.id.add);
                                TextView tv_add = view.findViewById(R.id.tv_add);
                                tv_add.setText(getResources().getString(R.string.notify));
                                add.setVisibility(View.VISIBLE);
                                v_line.setVisibility(View.VISIBLE);

                                shaixuan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(EmergencyPublishActivity.this, EmergencyPublishNewsCreateActivity.class);
                                        startActivity(intent);
                                        // Each row dismisses the popup right after starting its
                                        // screen.
                                        basePopup.dismiss();
                                    }
                                });
                                add.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(EmergencyPublishActivity.this, EmergencyPublishNotifyCreateActivity.class);
                                        startActivity(intent);
                                        basePopup.dismiss();
                                    }
                                });
                            }
                        })
                        .setFocusAndOutsideEnable(true)
                        .apply();
                int offsetX = dp2px(20.0f) - view.getWidth() / 2;
                int offsetY = (view.getHeight() - view.getHeight()) / 2;
                // The popup is anchored to the tapped button with a -10dp horizontal offset and no
                // vertical offset.
                mQQPop.showAtAnchorView(view, 2, 4, dp2px(-10.0f), dp2px(0.0f));
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    private void initData() {
        fragments = new ArrayList<>();
        EmergencyPublishNotifyFragment tongZhiFragment = new EmergencyPublishNotifyFragment();
        EmergencyPublishNewsFragment xinWenFragment = new EmergencyPublishNewsFragment();

        fragments.add(tongZhiFragment);
        fragments.add(xinWenFragment);

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager takes the tab labels from the adapter, which was given titles.
        tabLayout.setupWithViewPager(viewPager);
        // The first color is for unselected tab text and the second for the selected tab; the
        // indicator uses the selected color.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_130C0E), getResources().getColor(R.color.color_F7587B));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_F7587B));
    }
}
