/*
 * Sets up the minor repair maintenance screen, with a title bar, a back button and a ViewPager.
 * onCreate must run initView before initData, because initData sets the adapter on the viewPager
 * found in initView. The pager gets one RepairNotifyStatus3Fragment, wrapped together with the
 * titles array in a ViewPagerFragmentAdapter.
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
import com.dorvivia.glzhyh.fragment.RepairNotifyStatus3Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @funtion 小修养护管理
 */
public class RepairNotifyActivity extends BaseActivity {

    /**
     * Tab labels handed to the pager adapter alongside the fragment list.
     */
    private String[] titles = {"已签收", "审核中", "已驳回"};
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_notify);

        initView();
        initData();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.repair_notify));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


    }

    /**
     * Builds a new fragment list on each call and binds it to viewPager; the list holds only the
     * status-3 fragment.
     */
    private void initData() {
        fragments = new ArrayList<>();
        //创建Fragment
        RepairNotifyStatus3Fragment fragmentStatus3 = new RepairNotifyStatus3Fragment();

        //添加到集合
        fragments.add(fragmentStatus3);

        //给ViewPager设置适配器
        ViewPagerFragmentAdapter myFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(myFragmentAdapter);

    }


}
