/*
 * Shows the pictures passed in the intent in a swipeable pager with an "n/total" counter. Server
 * paths are turned into full addresses with Utils.getImagePath before the adapter sees them. The
 * start position is checked against the list, so a bad extra falls back to the first picture.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.photoviewpager.MyImageAdapter;
import com.dorvivia.glzhyh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through full-size pictures of a record: "urlList" holds the server paths and "position"
 * (a String) the one tapped. Read-only, so the delete button of the shared pager layout stays
 * hidden.
 */
public class LookBigPictureActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mNumber;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        mViewPager = (ViewPager) findViewById(R.id.photoviewpager);
        mNumber = (TextView) findViewById(R.id.number);
        ImageView back = (ImageView) findViewById(R.id.pic_back);
        back.setOnClickListener(v -> finish());
        findViewById(R.id.delete).setVisibility(View.GONE);

        Intent intent = getIntent();
        List<String> paths = intent.getStringArrayListExtra("urlList");
        final List<String> urls = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                // Each path is resolved here, so the adapter receives complete addresses rather
                // than server paths.
                urls.add(Utils.getImagePath(path));
            }
        }
        // A null extra also lands in the catch, since Integer.parseInt(null) throws
        // NumberFormatException. For example, "2" opens the third picture, and the counter shows
        // 3/5 for five pictures.
        try {
            currentPosition = Integer.parseInt(intent.getStringExtra("position"));
        } catch (NumberFormatException e) {
            currentPosition = 0;
        }
        // This also covers an empty list: with no urls, any position becomes 0.
        if (currentPosition < 0 || currentPosition >= urls.size()) {
            currentPosition = 0;
        }
        MyImageAdapter adapter = new MyImageAdapter(this);
        adapter.setUrl(urls);
        adapter.setBitmap(new ArrayList<Bitmap>());
        mViewPager.setAdapter(adapter);
        // false jumps straight to the page without the scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        mNumber.setText(urls.isEmpty() ? "0/0" : (currentPosition + 1) + "/" + urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // position is 0-based, so page 0 of 4 shows 1/4.
                mNumber.setText((position + 1) + "/" + urls.size());
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
