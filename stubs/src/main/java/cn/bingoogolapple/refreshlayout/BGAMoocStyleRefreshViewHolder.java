// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder):
// a refresh header showing the given image tinted with the ultimate colour, over a spinner.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class BGAMoocStyleRefreshViewHolder extends BGARefreshViewHolder {

    private int mOriginalImageResId = -1;
    private int mUltimateColorResId = -1;
    private LinearLayout mHeaderView;
    private ImageView mImageView;

    public BGAMoocStyleRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setOriginalImage(int resId) {
        mOriginalImageResId = resId;
        if (mImageView != null) {
            mImageView.setImageResource(resId);
        }
    }

    public void setUltimateColor(int resId) {
        mUltimateColorResId = resId;
        if (mImageView != null) {
            mImageView.setColorFilter(ContextCompat.getColor(mContext, resId));
        }
    }

    @Override
    public View getRefreshHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = new LinearLayout(mContext);
            mHeaderView.setOrientation(LinearLayout.VERTICAL);
            mHeaderView.setGravity(Gravity.CENTER);
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            mHeaderView.setPadding(padding, padding, padding, padding);
            // The whole image is tinted at once and shown over a spinner. Nothing is drawn to
            // follow the pull, unlike the library's Mooc-style header, which fills the original
            // image with the ultimate colour as it is pulled.
            mImageView = new ImageView(mContext);
            if (mOriginalImageResId != -1) {
                mImageView.setImageResource(mOriginalImageResId);
            }
            if (mUltimateColorResId != -1) {
                mImageView.setColorFilter(ContextCompat.getColor(mContext, mUltimateColorResId));
            }
            mHeaderView.addView(mImageView);
            mHeaderView.addView(new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall));
        }
        return mHeaderView;
    }
}
