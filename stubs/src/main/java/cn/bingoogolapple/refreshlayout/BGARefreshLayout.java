// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout.BGARefreshLayout), which no
// registry here serves. A vertical layout around one content view (the child from the layout
// file): pulling down at the top starts a refresh, pulling up at the bottom (or a RecyclerView
// scrolled to its end) asks the delegate to load more and respects its false. beginRefreshing
// calls the delegate's refresh callback; endRefreshing / endLoadingMore hide the indicators.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mContentView;
    private View mHeaderView;
    private View mFooterView;
    private boolean mIsShowLoadingMoreView = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private final int mTouchSlop;
    private float mDownY = -1;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    private void findContentView() {
        if (mContentView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContentView = child;
                break;
            }
        }
        if (mContentView != null && mContentView.getLayoutParams() instanceof LayoutParams) {
            // The content takes the room the header and footer leave, so the footer stays on screen.
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            mContentView.setLayoutParams(lp);
        }
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.canScrollVertically(-1)
                            && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** Sets the look of the refresh header and the load-more footer. */
    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        findContentView();
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mHeaderView = refreshViewHolder.getRefreshHeaderView();
        mHeaderView.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mFooterView != null) {
            mFooterView.setVisibility(mLoadingMore && mIsShowLoadingMoreView ? VISIBLE : GONE);
            addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    /** Shows the refresh header and calls the delegate's refresh callback, unless busy already. */
    public void beginRefreshing() {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    /** Asks the delegate to load more; its false means no load-more starts. */
    public void beginLoadingMore() {
        if (mRefreshing || mLoadingMore || mDelegate == null) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mLoadingMore = true;
            if (mFooterView != null && mIsShowLoadingMoreView) {
                mFooterView.setVisibility(VISIBLE);
            }
        }
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The header never follows the finger in this stub and nothing is intercepted; every event
        // still goes to super. The only check is on release: a downward swipe longer than the
        // touch slop with the content already at its top starts a refresh, and an upward swipe at
        // the bottom asks to load more. The library's BGARefreshLayout instead drags the header
        // with the finger and refreshes only once it has been pulled far enough.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && mContentView != null) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && !mContentView.canScrollVertically(-1)) {
                        beginRefreshing();
                    } else if (dy < -mTouchSlop && !mContentView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface BGARefreshLayoutDelegate {
        /** Starts loading the first page; the delegate calls endRefreshing when done. */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * Starts loading the next page. True shows the loading-more state until endLoadingMore;
         * false means there is nothing to load and no load-more starts.
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
