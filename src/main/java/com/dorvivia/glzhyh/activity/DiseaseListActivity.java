/*
 * Shows two list pages in a ViewPager, kept in step with a top tab indicator. Picking a tab moves
 * the pager through onIndicatorSelected, and swiping reports the new page back to the indicator
 * through the adapter's page listener. The adapter registers that listener on mViewPager in its
 * constructor, so mViewPager must be found before the adapter is built. mFragments must be filled
 * before setAdapter, because getCount reads its size. A year-and-month picker keeps the last
 * chosen date in calendar and time.
 */
package com.dorvivia.glzhyh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.fragment.DiseaseListAlreadyFinishFragment;
import com.dorvivia.glzhyh.fragment.DiseaseListNoFinishFragment;
import com.dorvivia.glzhyh.view.indicator.TopIndicatorWXTZD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DiseaseListActivity extends BaseActivity implements TopIndicatorWXTZD.OnTopIndicatorListener {

    /**
     * Assigned in initViews before TabPagerAdapter is created, because the adapter's constructor
     * calls setOnPageChangeListener on it.
     */
    private ViewPager mViewPager;
    private TabPagerAdapter mPagerAdapter;
    Calendar calendar = Calendar.getInstance();
    /**
     * Null until initDisplay fills it; the adapter reads it for both count and items, so the pager
     * must not get the adapter earlier.
     */
    ArrayList<Fragment> mFragments;
    DiseaseListNoFinishFragment fragment1;
    DiseaseListAlreadyFinishFragment fragment2;
    private TopIndicatorWXTZD mTopIndicator;
    private String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_list);
        // initViews creates the pager and adapter that initDisplay then fills and connects, so
        // this order cannot be swapped.
        initViews();
        initDisplay();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initViews() {


        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.acceptance_check_apply_disease_list));

        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mTopIndicator = (TopIndicatorWXTZD) findViewById(R.id.top_indicator);
        mTopIndicator.setOnTopIndicatorListener(this);

        ImageView rightImg = (ImageView) findViewById(R.id.right_img);
        rightImg.setVisibility(View.GONE);


    }

    private void showPickerDate() {
        // 只选择年和月
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Stores the full timestamp even though only year and month can be picked, so day
                // and time come from whatever the picker fills in.
                time = format.format(date);
            }
        }).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setDate(calendar)
                .setType(new boolean[]{true, true, false, false, false, false}).build();
        pvTime.show();
    }

    /**
     * Two pages, one per indicator tab: the unfinished list, then the finished one.
     */
    private void initDisplay() {

        mFragments = new ArrayList<>();
        fragment1 = (DiseaseListNoFinishFragment) Fragment.instantiate(this,
                DiseaseListNoFinishFragment.class.getName());
        mFragments.add(fragment1);
        fragment2 = (DiseaseListAlreadyFinishFragment) Fragment.instantiate(this,
                DiseaseListAlreadyFinishFragment.class.getName());
        mFragments.add(fragment2);
        // Runs after both fragments are added, so getCount reports 2 the first time the pager
        // asks.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIndicatorSelected(int index) {
        // The index is used directly as the page position: 0 is the unfinished page and 1 is the
        // finished page, in the order initDisplay added them.
        mViewPager.setCurrentItem(index);
    }

    /**
     * Also acts as the pager's page listener, so a swipe updates the indicator, which mirrors
     * onIndicatorSelected going the other way.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built once in initDisplay rather than making a new one per
            // call.
            Fragment fragment = mFragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlighted tab in line with the page the user swiped to.
            mTopIndicator.setTabsDisplay(DiseaseListActivity.this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
