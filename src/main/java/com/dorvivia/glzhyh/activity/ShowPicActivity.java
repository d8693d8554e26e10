/*
 * Shows a swipeable pager of pictures, with the URL-based pictures in mNeedGetFromPort first and
 * the bitmaps in mNeedBitmap after them, and lets the user delete the current one unless opened
 * with type "Submit". Those lists, with mNeedDeletePic and mToSubmitLuJing, are inherited from
 * BaseActivity and are edited in place by deletions. The pager listener keeps currentPosition
 * current, and the delete handler relies on it to pick the item. Every way out sets RESULT_OK.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.photoviewpager.MyImageAdapter;

public class ShowPicActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ShowPicActivity.class.getSimpleName();
    private ViewPager mViewPager;
    /**
     * Pager index across both lists: values below the URL count index mNeedGetFromPort, higher
     * values index mNeedBitmap.
     */
    private int currentPosition = 0;
    private MyImageAdapter adapter;
    ImageView mBack;
    TextView mNumber;
    ImageView mDelete;
    /**
     * Launch mode read from the "type" extra; only "Submit" changes behaviour, by hiding the
     * delete button.
     */
    private String type;

    /**
     * 展示图片
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        // initview must run before initData, which uses the pager and counter views it looks up.
        initview();
        initData();
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean canPress = true;
        // Only the first back event is handled here, so a held key does not finish twice; the
        // result matches the pic_back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            canPress = false;
        } else {
            canPress = super.onKeyDown(keyCode, event);
        }
        return canPress;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.delete:
                Log.e(TAG, "当前位置是= " + currentPosition);
                // A position below the URL count is a URL picture; it is queued in mNeedDeletePic
                // before being removed from the shown list.
                if (currentPosition < mNeedGetFromPort.size()) {
                    mNeedDeletePic.add(mNeedGetFromPort.get(currentPosition));
                    mNeedGetFromPort.remove(currentPosition);

                } else {
                    // Bitmap positions are offset by the URL count, e.g. with 2 URLs and 3 bitmaps
                    // position 3 removes bitmap 1; the same index is removed from mToSubmitLuJing
                    // so the two lists stay aligned.
                    mNeedBitmap.remove(currentPosition - mNeedGetFromPort.size());
                    mToSubmitLuJing.remove(currentPosition - mNeedGetFromPort.size());
                }
                // Once both lists are empty there is nothing left to show, so the adapter is
                // refreshed and the screen closes with RESULT_OK.
                if ((mNeedGetFromPort.size() + mNeedBitmap.size()) == 0) {
                    adapter.setUrl(mNeedGetFromPort);
                    adapter.setBitmap(mNeedBitmap);
                    adapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    adapter.setUrl(mNeedGetFromPort);
                    adapter.setBitmap(mNeedBitmap);
                    adapter.notifyDataSetChanged();
                    // The counter is 1-based over the combined total of both lists.
                    mNumber.setText((currentPosition + 1) + "/" + (mNeedBitmap.size() + mNeedGetFromPort.size()));

                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否填充状态栏
     */
    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * 初始化View
     */
    public void initview() {
        mViewPager = (ViewPager) findViewById(R.id.photoviewpager);
        mBack = (ImageView) findViewById(R.id.pic_back);
        mNumber = (TextView) findViewById(R.id.number);
        mDelete = (ImageView) findViewById(R.id.delete);
        mBack.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    /**
     * 接受图片显示
     */
    public void initData() {
        Intent intent = getIntent();
        // Starting page, defaulting to the first picture when the extra is absent.
        currentPosition = intent.getIntExtra("currentPosition", 0);
        type = intent.getStringExtra("type");
        adapter = new MyImageAdapter(this);
        adapter.setUrl(mNeedGetFromPort);
        adapter.setBitmap(mNeedBitmap);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        mNumber.setText((currentPosition + 1) + "/" + (mNeedBitmap.size() + mNeedGetFromPort.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition in step with swipes, which the delete handler depends on.
                currentPosition = position;
                mNumber.setText((currentPosition + 1) + "/" + (mNeedBitmap.size() + mNeedGetFromPort.size()));
            }
        });
        // Comparing from the literal side keeps a null type from throwing; any other value leaves
        // delete visible.
        if ("Submit".equals(type)) {
            mDelete.setVisibility(View.GONE);
        }
    }
}
