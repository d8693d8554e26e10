/*
 * Builds a horizontal tab bar whose labels come from the TabWidget styleable attribute, with one
 * inflated tab_item per label holding an icon, a title and an indicator image. Tapping a tab swaps
 * icons to their focused drawables and recolors titles blue or dark gray, then notifies the
 * registered OnTabSelectedListener. Four parallel lists hold the per-tab views by index. Each icon
 * and title carries its index as a tag, which the highlight loops match against.
 */
package com.dorvivia.glzhyh.privatecustom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget extends LinearLayout {
    
    private static final String TAG = "MyTabWidget";
    
    /**
     * Normal icons, one per tab by position; there are only four entries, so init needs no more
     * than four labels.
     */
    private int[] mDrawableIds = new int[]{R.drawable.zy1, R.drawable.gn1,
            R.drawable.xx1, R.drawable.wd1};
    
    /**
     * Focused icons in the same order, swapped in by setTabsDisplay for the selected tab.
     */
    private int[] mDrawableIdsFocus = new int[]{R.drawable.zy2,
            R.drawable.gn2, R.drawable.xx2, R.drawable.wd2};
    
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    
    private List<View> mViewList = new ArrayList<View>();
    
    private List<ImageView> mIndicateImgs = new ArrayList<ImageView>();
    
    private OnTabSelectedListener mTabListener;
    
    private CharSequence[] mLabels;
    
    private List<ImageView> mIconImageList = new ArrayList<ImageView>();//图标
    private List<TextView> mIconTextViewList = new ArrayList<TextView>();//标题
    
    public MyTabWidget(Context context) {
        super(context);
        // mLabels is only filled from XML attributes, so at this point it is still null and a
        // widget made in code gets no tabs.
        if (mLabels != null && mLabels.length > 0) {
            init(context);
        }
    }
    
    @SuppressWarnings("static-access")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);
        // Index 0 reads the first attribute listed in R.styleable.TabWidget; the array is recycled
        // in both branches once the labels are read.
        mLabels = a.getTextArray(0);
        if (mLabels != null && mLabels.length > 0) {
            a.recycle();
            init(context);
        } else {
            a.recycle();
        }
    }
    
    public MyTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @SuppressWarnings("deprecation")
    private void init(final Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Weight 1 on every tab shares the bar's spare width equally among them.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        int size = mLabels.length;
        for (int i = 0; i < size; i++) {
            // Copied to a final local so each click listener keeps its own tab index.
            final int index = i;
            View localView = inflater.inflate(R.layout.tab_item, null);
            ImageView mImageView = (ImageView) localView.findViewById(R.id.image);
            TextView itemName = (TextView) localView.findViewById(R.id.text);
            itemName.setText(mLabels[i]);
            mImageView.setImageResource(mDrawableIds[i]);
            ImageView indicateImg = (ImageView) localView.findViewById(R.id.indicate_img);
            addView(localView, layoutParams);
            mImageView.setTag(i);
            itemName.setTag(i);
            mIconImageList.add(mImageView);
            mIconTextViewList.add(itemName);
            mIndicateImgs.add(indicateImg);
            mViewList.add(localView);
            localView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab 2 does not change the highlight, yet its click still reaches the
                    // listener; the other tabs highlight themselves first.
                    if (index != 2) {
                        setTabsDisplay(context, index);
                        setTabsTextDisplay(context, index);
                    }
                    if (mTabListener != null)
                        mTabListener.onTabSelected(index);
                }
            });
            
            // Only the title is colored here; every icon starts on its normal drawable, including
            // the first tab.
            if (i == 0) {//默认选中第一个
                itemName.setTextColor(getResources().getColor(R.color.color_text_blue));
            } else {
                itemName.setTextColor(getResources().getColor(R.color.color_text_darkgray));
            }
        }
    }
    
    public void setTabsTextDisplay(Context context, int id) {
        int count = mIconImageList.size();
        for (int i = 0; i < count; i++) {
            TextView view = mIconTextViewList.get(i);
            // Matches by the tag set in init, which equals the list index, so id is the tab
            // position.
            if ((Integer) view.getTag() == id) {
                view.setTextColor(getResources().getColor(R.color.color_text_blue));
            } else {
                view.setTextColor(getResources().getColor(R.color.color_text_darkgray));
            }
        }
    }
    
    /**
     * 设置item 是否显示提示红点
     *
     * @param context
     * @param position 哪一个item
     * @param visible  是否显示
     */
    public void setIndicateDisplay(Context context, int position, boolean visible) {
        int count = mIndicateImgs.size();
        // Positions at or past the number of tabs are ignored.
        if (count > position) {
            ImageView indicateImg = mIndicateImgs.get(position);
            indicateImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    public void setTabsDisplay(Context context, int index) {
        int count = mIconImageList.size();
        for (int i = 0; i < count; i++) {
            ImageView view = mIconImageList.get(i);
            // The tag equals i, so the tab at index gets mDrawableIdsFocus and all others revert
            // to mDrawableIds.
            if ((Integer) view.getTag() == index) {
                view.setImageResource(mDrawableIdsFocus[i]);
            } else {
                view.setImageResource(mDrawableIds[i]);
            }
        }
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An EXACTLY spec sets a floor on the measured size, and other modes contribute 0. For
        // example, an EXACTLY width of 1080 with children measuring 1000 gives 1080, while AT_MOST
        // keeps 1000.
        final int width = widthMode == MeasureSpec.EXACTLY ? widthSize : 0;
        final int height = heightMode == MeasureSpec.EXACTLY ? heightSize : 0;
        final int widthValue = Math.max(getMeasuredWidth(), width);
        final int heightValue = Math.max(getMeasuredHeight(), height);
        setMeasuredDimension(widthValue, heightValue);
    }
    
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
    
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabListener = listener;
    }
}
