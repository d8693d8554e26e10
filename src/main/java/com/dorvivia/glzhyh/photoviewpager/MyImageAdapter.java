/*
 * Feeds a ViewPager of zoomable PhotoView pages from two lists: remote picture paths first, then
 * in-memory bitmaps. Callers set both lists with the setters before the pager asks for pages.
 */
package com.dorvivia.glzhyh.photoviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvivia.glzhyh.utils.Utils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MyImageAdapter extends PagerAdapter {
    
    String TAG = MyImageAdapter.class.getSimpleName();
    
    List<Bitmap> bitmap;
    List<String> url; //图片网络地址和本地位置事先分开
    String type;
    Context mContext;
    
    public MyImageAdapter(Context context) {
        mContext = context;
    }
    
    public void setUrl(List<String> url) {
        this.url = url;
    }
    
    public void setBitmap(List<Bitmap> bitmap) {
        this.bitmap = bitmap;
    }
    
    public void setType(String type){
        this.type = type;
    }
    
    @Override
    public int getCount() {
        // Both lists must be set; if either is null, the pager shows no pages. With 3 urls and 2
        // bitmaps the count is 5.
        if (bitmap != null && url != null) {
            return bitmap.size() + url.size();
        } else {
            return 0;
        }
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so new
        // lists take effect.
        return POSITION_NONE;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView mPhotoView = new PhotoView(mContext);
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Positions below url.size() load through Glide; the rest index into the bitmaps after the
        // urls, so with 3 urls position 4 shows bitmap 1.
        if (position < url.size()) {
            if (url != null) {
                // The urls are the server's picture paths, read through the picture host.
                Glide.with(mContext).load(Utils.getImagePath(url.get(position))).into(mPhotoView);
            }
        } else {
            mPhotoView.setImageBitmap(bitmap.get(position - url.size()));
        }
        container.addView(mPhotoView);
        return mPhotoView;
    }
}
