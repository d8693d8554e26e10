// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout.BGARefreshViewHolder): makes the
// refresh header and, when load-more is enabled, the load-more footer that BGARefreshLayout shows.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {

    protected Context mContext;
    protected boolean mIsLoadingMoreEnabled;
    protected int mLoadMoreBackgroundColorRes = -1;
    protected float mSpringDistanceScale = 0.4f;
    private View mLoadMoreFooterView;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    /** The footer shown while loading more, or null when load-more is not enabled. */
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mLoadMoreFooterView == null) {
            LinearLayout footer = new LinearLayout(mContext);
            footer.setOrientation(LinearLayout.HORIZONTAL);
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            if (mLoadMoreBackgroundColorRes != -1) {
                footer.setBackgroundResource(mLoadMoreBackgroundColorRes);
            }
            footer.addView(new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall));
            TextView text = new TextView(mContext);
            text.setText("加载中...");
            text.setPadding(padding, 0, 0, 0);
            footer.addView(text);
            mLoadMoreFooterView = footer;
        }
        return mLoadMoreFooterView;
    }

    public void setLoadMoreBackgroundColorRes(int loadMoreBackgroundColorRes) {
        mLoadMoreBackgroundColorRes = loadMoreBackgroundColorRes;
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setBackgroundResource(loadMoreBackgroundColorRes);
        }
    }

    /** How far the header may be pulled, as a share of the layout's height. */
    public void setSpringDistanceScale(float springDistanceScale) {
        mSpringDistanceScale = springDistanceScale;
    }
}
